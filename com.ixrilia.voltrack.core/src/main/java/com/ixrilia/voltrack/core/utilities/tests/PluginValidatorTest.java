/*
 * JUnit 4 creates a fresh test instance per method, so each test gets its own validator; every
 * call is checked through its return value and often getLastError too.
 */
package com.ixrilia.voltrack.core.utilities.tests;

import com.ixrilia.licenser.common.VersionRange;
import com.ixrilia.voltrack.core.ErrorCodes;
import com.ixrilia.voltrack.core.data.VTPlugin;
import com.ixrilia.voltrack.core.utilities.PluginValidator;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Test;

public class PluginValidatorTest {

	private PluginValidator v;
	
	public PluginValidatorTest() {
		
		v = new PluginValidator();
	}
	
	@Test
	public void testIsValid() {

		Calendar rightNow = Calendar.getInstance();
		
		VTPlugin p = new VTPlugin();
		
		p.setMaxQuantity(1);
		
		// null fails first, before any plugin field is read.
		Assert.assertFalse(v.isValid(null));
		Assert.assertEquals(ErrorCodes.MissingPlugin, v.getLastError());
		
		
		// An expiration already past fails as Expired; the date check runs before the quantity
		// check.
		p.setExpirationDateTime(rightNow.getTimeInMillis()-1296000L);
		Assert.assertFalse(v.isValid(p));
		Assert.assertEquals(ErrorCodes.Expired, v.getLastError());
		
		// An expiration still ahead of the validator's own clock reading passes.
		p.setExpirationDateTime(rightNow.getTimeInMillis()+172800L);
		Assert.assertTrue(v.isValid(p));
		Assert.assertEquals(ErrorCodes.None, v.getLastError());

		
		
		// Quantity must be strictly below the maximum, so 1 of 1 fails.
		p.setQuantity(1);
		Assert.assertFalse(v.isValid(p));
		Assert.assertEquals(ErrorCodes.MaxQuantiyExceeded, v.getLastError());
		

		// A negative maximum removes the limit, so 6 passes.
		p.setMaxQuantity(-1);
		p.setQuantity(6);
		Assert.assertTrue(v.isValid(p));
	}
	
	@Test
	public void testCheckVersion() {
		
		VTPlugin validateAgainst1 = new VTPlugin();
		VTPlugin validateAgainst2 = new VTPlugin();
		List<VTPlugin> pluginList = new Vector<VTPlugin>();
		String pluginID = "com.ixrilia.voltrack.core";
		VTPlugin result;
		
		validateAgainst1.setPluginID(pluginID);
		validateAgainst1.setVersionRange(new VersionRange("1.1.1,1.1.2"));
		
		validateAgainst2.setPluginID(pluginID);
		validateAgainst2.setVersionRange(new VersionRange("2.0.3,2.0.4"));
		

		pluginList.add(validateAgainst1);
		pluginList.add(validateAgainst2);
		
		// The first plugin's range rejects 2.0.3.3456 and sets VersionMismatch; the scan moves on,
		// the second accepts, and the code resets to None.
		result = v.checkVersion(pluginList, "2.0.3.3456");
		
		Assert.assertNotNull(result);
		Assert.assertEquals("2.0.3,2.0.4", result.getVersionRange().toString());
		
		// Only non-null is asserted; the first matching plugin in list order is returned.
		result = v.checkVersion(pluginList, "1.1.1.1");
		
		Assert.assertNotNull(result);
		
		
		result = v.checkVersion(pluginList, "1.1.1");
		Assert.assertNotNull(result);
		Assert.assertEquals("1.1.1,1.1.2", result.getVersionRange().toString());
	}
	
}
