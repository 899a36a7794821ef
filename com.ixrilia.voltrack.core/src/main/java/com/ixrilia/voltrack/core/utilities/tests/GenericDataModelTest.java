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
	
	boolean recieveEvent = false;
	
	@Test
	public void testGenericDataModel() {
		
		GenericDataModel d = new GenericDataModel();
		
		d.addModelListener(this);
		
		d.add(property1, data1);
		
		Assert.assertTrue(recieveEvent);

		// A null value is stored as an empty string, checked below.
		d.add(property2, data2);
		d.add(property3, data3);
		d.add(property4, data4);
		d.add(property5, data5);
		d.add(property6, data6);
		
		recieveEvent = false;
		// A null property is ignored and must fire no event.
		d.add(null, null);
		
		Assert.assertFalse(recieveEvent);
		
		Assert.assertEquals(data1, d.get(property1));
		Assert.assertEquals("", d.get(property2));
		Assert.assertEquals(data3, d.get(property3));
		Assert.assertEquals(data4, d.get(property4));
		Assert.assertEquals(data5, d.get(property5));
		Assert.assertEquals(data6, d.get(property6));
		
		recieveEvent = false;
		
		d.remove(property1);
		
		Assert.assertTrue(recieveEvent);
		Assert.assertNull(d.get(property1));
		
		Assert.assertTrue(d.getBoolean(property3));
		Assert.assertTrue(d.getBoolean(property4));
		Assert.assertFalse(d.getBoolean(property5));
		
		try {
			
			// The empty string stored for a null value is neither "true" nor "false", so
			// getBoolean throws.
			d.getBoolean(property2);
			Assert.assertTrue("Should have thrown an exception", false);
		}
		catch (Exception e) {
			
			//We want to throw an exception at this point
		}
		
		try {
		
			// A Boolean value cannot be cast to Integer.
			d.getInteger(property3);
			Assert.fail("This should have thrown an exception.");
		}
		catch (Exception e) {
			
			//We expect an exception.
		}
		
		Assert.assertEquals(10, (int) d.getInteger(property6));
		
		recieveEvent = false;
		
		// After removal this listener must get no event from the remove that follows.
		d.removeModelListener(this);
		d.remove(property6);
		
		Assert.assertFalse(recieveEvent);
	}

	@Override
	public void modelChanged(ModelChangeState type, String property, Object previousData, Object newData) { 

		recieveEvent = true;
	}
}
