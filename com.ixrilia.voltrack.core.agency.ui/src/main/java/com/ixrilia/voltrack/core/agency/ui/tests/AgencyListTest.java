package com.ixrilia.voltrack.core.agency.ui.tests;

import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;
import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.data.Address;

import org.junit.Assert;
import org.junit.Test;

public class AgencyListTest {

	@Test
	public void listShowsStoredAgenciesAndFollowsTheSet() throws Exception {
		AgencyList list = UiSupport.showList();
		// The test database holds "Test Agency" (id 1).
		Assert.assertTrue(UiSupport.listedNames(list).contains("Test Agency"));

		Agencies.createAgencySet().addAgency("Listed Later", new Address("", "", "", "", ""), "", "", "", "");
		// No refresh is called here; the list picks up the addition through the agency set's
		// change notification.
		Assert.assertTrue(UiSupport.listedNames(list).contains("Listed Later"));

		// a closed list no longer hears the agency set, so an agency is still added
		UiSupport.page().hideView(list);
		// No assertion follows. The test passes if adding an agency does not fail after the view
		// has stopped listening.
		Agencies.createAgencySet().addAgency("Added After Close", new Address("", "", "", "", ""), "", "", "", "");
	}
}
