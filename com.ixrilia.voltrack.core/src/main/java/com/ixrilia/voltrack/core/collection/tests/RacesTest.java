/*
 * Runs one JUnit test of the race collection: add a race, read it back, rename it through
 * updateRace, confirm the new name on a fresh lookup and check that the full list holds more than
 * six entries.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.Races;
import com.ixrilia.voltrack.core.data.Race;

import org.junit.Assert;
import org.junit.Test;

public class RacesTest
{
	@Test
	public void testGetData()
	{
		Races r = Races.createRaceSet();
		
		Assert.assertNull(r.getRace(1000));
		
		int rid = r.addRace("MySpecialRace");
		
		Assert.assertNotNull(r.getRace(rid));
		
		Race race = r.getRace(rid);
		
		Assert.assertEquals("MySpecialRace", race.getName());
		
		race.setName("MyRace");
		
		r.updateRace(race);
		
		Race r2 = r.getRace(rid);
		
		Assert.assertEquals("MyRace", r2.getName());
		
		Assert.assertTrue(r.getRaceData().size() > 6); //we know that there are more than 6 data elements
	}
}
