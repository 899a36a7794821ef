/*
 * Exercises GenericDataModel in one test: the class registers itself as listener and records in
 * eventReceived whether modelChanged ran, so each step resets the flag, acts, then checks it.
 */
package com.ixrilia.voltrack.core.utilities.tests;

import com.ixrilia.voltrack.core.utilities.GenericDataModel;
import com.ixrilia.voltrack.core.utilities.IModelListener;
import com.ixrilia.voltrack.core.utilities.ModelChangeState;

import org.junit.Assert;
import org.junit.Test;

public class GenericDataModelTest implements IModelListener {

	static String property1 = "TestProperty1";
	static String property2 = "TestProperty2";
	static String property3 = "TestProperty3";
	static String property4 = "TestProperty4";
	static String property5 = "TestProperty5";
	static String property6 = "TestProperty6";
	static String data1 = "Data1";
	static Object data2 = null;
	static Boolean data3 = Boolean.TRUE;
	static String data4 = "true";
	static String data5 = "false";
	static Integer data6 = 10;
	
	boolean eventReceived = false;
	
	@Test
	public void testGenericDataModel() {
		
		GenericDataModel model = new GenericDataModel();
		
		model.addModelListener(this);
		
		model.add(property1, data1);
		
		Assert.assertTrue(eventReceived);

		// data2 is null, so property2 is stored as an empty string.
		model.add(property2, data2);
		model.add(property3, data3);
		model.add(property4, data4);
		model.add(property5, data5);
		model.add(property6, data6);
		
		eventReceived = false;
		// A null key is rejected before notification, so no event fires.
		model.add(null, null);
		
		Assert.assertFalse(eventReceived);
		
		Assert.assertEquals(data1, model.get(property1));
		Assert.assertEquals("", model.get(property2));
		Assert.assertEquals(data3, model.get(property3));
		Assert.assertEquals(data4, model.get(property4));
		Assert.assertEquals(data5, model.get(property5));
		Assert.assertEquals(data6, model.get(property6));
		
		eventReceived = false;
		
		model.remove(property1);
		
		Assert.assertTrue(eventReceived);
		Assert.assertNull(model.get(property1));
		
		// property3 holds a Boolean; property4 and property5 hold text that getBoolean parses
		// ignoring case.
		Assert.assertTrue(model.getBoolean(property3));
		Assert.assertTrue(model.getBoolean(property4));
		Assert.assertFalse(model.getBoolean(property5));
		
		try {
			
			// property2 holds "", neither "true" nor "false", so getBoolean throws
			// ClassCastException; the AssertionError from a missing exception is an Error, which
			// catch (Exception) does not swallow.
			model.getBoolean(property2);
			Assert.assertTrue("Should have thrown an exception", false);
		}
		catch (Exception e) {
			
			//We want to throw an exception at this point
		}
		
		try {
		
			// property3 holds a Boolean, so the Integer cast throws.
			model.getInteger(property3);
			Assert.fail("This should have thrown an exception.");
		}
		catch (Exception e) {
			
			//We expect an exception.
		}
		
		Assert.assertEquals(10, (int) model.getInteger(property6));
		
		eventReceived = false;
		
		// With the listener removed, remove still deletes the key but notifies no one.
		model.removeModelListener(this);
		model.remove(property6);
		
		Assert.assertFalse(eventReceived);
	}

	@Override
	public void modelChanged(ModelChangeState type, String property, Object previousData, Object newData) { 

		eventReceived = true;
	}
}
