package com.ixrilia.voltrack.core.export.xml20.tests;

import com.ixrilia.voltrack.core.export.xml20.BuildXmlDataObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * Round-trip test: builds the data object, encodes it to a file, decodes it into a fresh builder
 * and checks the people count survives.
 */
public class BuildXmlDataObjectTest extends TestCase {

	@Test
	public void testBuildXmlDataObject() throws Exception
	{
		//build the data object
		BuildXmlDataObject builder = new BuildXmlDataObject();
		
		builder.buildAll();
		
		//run a couple of checks		
		assertTrue(builder.getDataObject().getPeople().size() > 0);
		
		//save these numbers
		int size = builder.getDataObject().getPeople().size();
		
		//save the stuff out
		File file = new File("test.xml");
		// Printed so the location of test.xml, which is relative to the working directory, can be
		// found after the run.
		System.out.println(file.getAbsolutePath());
		builder.encode(new FileOutputStream(file));
		
		//now load it in
		BuildXmlDataObject builderDecode = new BuildXmlDataObject();
		builderDecode.decode(new FileInputStream(file));
		
		//check that the decoded data matches
		assertNotNull(builderDecode.getDataObject());
		assertNotNull(builderDecode.getDataObject().getPeople());
		// Only the count of people is compared, not their contents.
		assertEquals(size, builderDecode.getDataObject().getPeople().size());
	}

	public void testDecodeRefusesAnotherClass() throws Exception
	{
		// an XML file of another program's object, not an export
		File file = File.createTempFile("other", ".xml");
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<java version=\"17\" class=\"java.beans.XMLDecoder\">\n"
				+ " <object class=\"java.util.Date\">\n  <long>0</long>\n </object>\n</java>\n").getBytes());
		BuildXmlDataObject builder = new BuildXmlDataObject();
		try {
			builder.decode(new FileInputStream(file));
			fail("the file was decoded");
		} catch (SAXException e) {
			// refused before any object was made
		} finally {
			file.delete();
		}
	}

}
