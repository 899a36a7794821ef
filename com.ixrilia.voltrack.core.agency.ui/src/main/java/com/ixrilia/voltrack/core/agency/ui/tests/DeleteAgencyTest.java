/*
 * Runs DeleteAgency twice on one selected agency: a cancelled confirmation keeps the agency, and a
 * confirmed one marks it deleted and removes it from the list.
 */
package com.ixrilia.voltrack.core.agency.ui.tests;

import com.ixrilia.voltrack.core.agency.ui.actions.DeleteAgency;
import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;
import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Assert;
import org.junit.Test;

public class DeleteAgencyTest {

	@Test
	public void confirmedDeleteMarksAgencyAndDropsItFromList() throws Exception {
		int aid = Agencies.createAgencySet().addAgency("Doomed Agency", new Address("", "", "", "", ""), "", "", "", "");
		Agency agency = Agencies.createAgencySet().getAgency(aid);
		AgencyList list = UiSupport.showList();
		list.getViewer().setSelection(new StructuredSelection(agency));

		// The answer is queued before run, because the confirm dialog blocks until a button is
		// pressed.
		UiSupport.answerDialog("Delete Agency?", "Cancel");
		new DeleteAgency(list).run();
		Assert.assertFalse(agency.isDeleted());

		UiSupport.answerDialog("Delete Agency?", "OK");
		new DeleteAgency(list).run();
		// The Agency object fetched before deleting reports the change itself.
		Assert.assertTrue(agency.isDeleted());
		Assert.assertFalse(UiSupport.listedNames(list).contains("Doomed Agency"));
	}
}
