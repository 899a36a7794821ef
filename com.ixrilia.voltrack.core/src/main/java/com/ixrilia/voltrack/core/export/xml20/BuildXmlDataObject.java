/*
 * Copies each Vol-Track table into an XMLDataObject and moves that object to and from a file as
 * java.beans XML. Each build method runs a select * through AgentCommander, strips the two header
 * entries the query result starts with, and stores the rows in the shared dataObject field;
 * buildAll runs all twenty. encode then writes dataObject with XMLEncoder. decode replaces
 * dataObject with the object read back, after a SAX pass has checked every element and attribute
 * in the file. Callers read the result through getDataObject, for example to call importAllData on
 * it.
 */
package com.ixrilia.voltrack.core.export.xml20;

import com.ixrilia.voltrack.core.AgentCommander;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BuildXmlDataObject {

	/**
	 * Holds the rows built or decoded. It starts with every list null, and decode replaces it only
	 * when the file yields an XMLDataObject.
	 */
	XMLDataObject dataObject = new XMLDataObject();

	public XMLDataObject getDataObject() {
		return dataObject;
	}
	
	/**
	 * XMLEncoder writes dataObject as setter calls, one for each list property whose value differs
	 * from a new XMLDataObject, so lists left null are not written. Closing the encoder flushes
	 * the document and also closes out, so the stream can't be reused afterwards.
	 */
	public void encode(FileOutputStream out){
		XMLEncoder xmlEncode = new XMLEncoder(out);
		// BigDecimal (the education GPA) has no no-argument constructor: write it as new BigDecimal(String)
		xmlEncode.setPersistenceDelegate(BigDecimal.class, new PersistenceDelegate() {
			protected Expression instantiate(Object oldInstance, Encoder out) {
				// The string form keeps the scale: a value of 3.50 is written as new
				// BigDecimal("3.50") and reads back with two decimal places.
				return new Expression(oldInstance, BigDecimal.class, "new", new Object[] { oldInstance.toString() });
			}
		});
		xmlEncode.writeObject(dataObject);
		xmlEncode.close();
		
	}
	
	/**
	 * The whole file is read into memory first because it is parsed twice, once by the checking
	 * SAX pass and once by XMLDecoder. If the check fails, a SAXException is thrown and dataObject
	 * is left as it was.
	 */
	public void decode(FileInputStream in) throws Exception {
		byte[] data = in.readAllBytes();
		// the decoder makes any class and calls any method a file names: first check that the file
		// holds only what encode writes (the data object's lists of rows, vectors, values)
		final List<String> elements = Arrays.asList("java", "object", "void", "array", "null", "boolean", "byte", "char", "short", "int", "long", "float", "double", "string");
		// A class attribute may name only the decoder itself, the data object, the Vector lists
		// the rows arrive in, java.lang.Object for the row arrays, and BigDecimal. Other values
		// inside a row use the element names in the list above.
		final List<String> classes = Arrays.asList("java.beans.XMLDecoder", XMLDataObject.class.getName(), "java.util.Vector", "java.lang.Object", "java.math.BigDecimal");
		final List<String> properties = new ArrayList<String>();
		// Names allowed in a property attribute come from the setters, so a new list property
		// needs only its setter: setOrganizationContactPerson gives organizationContactPerson, and
		// setPeople gives people.
		for (Method m : XMLDataObject.class.getMethods())
			if (m.getName().startsWith("set"))
				properties.add(Introspector.decapitalize(m.getName().substring(3)));
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With this feature on, any document carrying a DOCTYPE declaration fails to parse.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
				// An element is rejected when its name is not listed, when it has a field
				// attribute at all, or when its class, method or property attribute names
				// something outside the lists. The method attribute is limited to add, which is
				// how XMLEncoder writes list entries.
				if (!elements.contains(qName) || a.getValue("field") != null || (a.getValue("class") != null && !classes.contains(a.getValue("class")))
						|| (a.getValue("method") != null && !a.getValue("method").equals("add")) || (a.getValue("property") != null && !properties.contains(a.getValue("property"))))
					throw new SAXException("Not a Vol-Track XML export: <" + qName + "> is not allowed");
			}
		});
		// under OSGi the thread's context class loader may not see XMLDataObject: use this bundle's
		XMLDecoder xmlDecode = new XMLDecoder(new ByteArrayInputStream(data), null, null, XMLDataObject.class.getClassLoader());
		Object result = xmlDecode.readObject();
		// A file whose top object is something else leaves dataObject unchanged, and no error is
		// raised.
		if (result instanceof XMLDataObject) {
			dataObject = (XMLDataObject) result;
		}
		xmlDecode.close();
	}

	/**
	 * Each call replaces one list of dataObject and none reads another, so the calls do not depend
	 * on one another.
	 */
	public void buildAll(){
		buildPeopleData();
		buildTrainingData();
		buildOrganizationData();
		buildVolunteeringData();
		buildRoleData();
		buildVolunteerData();
		buildOrganizationContactPersonData();
		buildRaceData();
		buildReligionData();
		buildMajorData();
		buildUserData();
		buildReportData();
		buildReportParameterData();
		buildStatusData();
		buildInterestData();
		buildSkillData();
		buildEducationTypeData();
		buildEducationData();
		buildPersonSkillData();
		buildPersonInterestData();
	}



	/**
	 * The query result starts with the column names and then the column types (importTable reads
	 * names from entry 0), so the two removals leave only data rows. A result with fewer than two
	 * entries makes remove(0) throw IndexOutOfBoundsException.
	 */
	public void buildPeopleData() {
		dataObject.setPeople(AgentCommander.AgentCommander.executeQuery("select * from VTPerson"));

		// Drop the first two entries of the query result
		if (dataObject.getPeople() != null){
			dataObject.getPeople().remove(0);
			dataObject.getPeople().remove(0);
		}

	}
	
	/**
	 * Every method below follows the same pattern as buildPeopleData: query, then drop the two
	 * header entries when the result is not null. A null result leaves the list null, so encode
	 * omits it and importTable skips it.
	 */
	public void buildTrainingData(){
		dataObject.setTraining(AgentCommander.AgentCommander.executeQuery("select * from VTTraining"));
		if (dataObject.getTraining() != null){
			dataObject.getTraining().remove(0);
			dataObject.getTraining().remove(0);
		}
	}
	
	public void buildOrganizationData(){
		dataObject.setOrganization(AgentCommander.AgentCommander.executeQuery("select * from VTOrganization"));
		if (dataObject.getOrganization() != null){
			dataObject.getOrganization().remove(0);
			dataObject.getOrganization().remove(0);
		}
	}
	
	public void buildVolunteeringData(){
		dataObject.setVolunteering(AgentCommander.AgentCommander.executeQuery("select * from VTVolunteering"));
		if (dataObject.getVolunteering() != null){
			dataObject.getVolunteering().remove(0);
			dataObject.getVolunteering().remove(0);
		}
	}

	public void buildRoleData(){
		dataObject.setRole(AgentCommander.AgentCommander.executeQuery("select * from VTRole"));
		if (dataObject.getRole() != null){
			dataObject.getRole().remove(0);
			dataObject.getRole().remove(0);
		}
	}

	public void buildVolunteerData(){
		dataObject.setVolunteer(AgentCommander.AgentCommander.executeQuery("select * from VTVolunteer"));
		if (dataObject.getVolunteer() != null){
			dataObject.getVolunteer().remove(0);
			dataObject.getVolunteer().remove(0);
		}
	}
	
	public void buildOrganizationContactPersonData(){
		dataObject.setOrganizationContactPerson(AgentCommander.AgentCommander.executeQuery("select * from VTOrganizationContactPerson"));
		if (dataObject.getOrganizationContactPerson() != null){
			dataObject.getOrganizationContactPerson().remove(0);
			dataObject.getOrganizationContactPerson().remove(0);
		}
	}

	public void buildRaceData(){
		dataObject.setRace(AgentCommander.AgentCommander.executeQuery("select * from VTRace"));
		if (dataObject.getRace() != null){
			dataObject.getRace().remove(0);
			dataObject.getRace().remove(0);
		}
	}

	public void buildReligionData(){
		dataObject.setReligion(AgentCommander.AgentCommander.executeQuery("select * from VTReligion"));
		if (dataObject.getReligion() != null){
			dataObject.getReligion().remove(0);
			dataObject.getReligion().remove(0);
		}
	}

	public void buildMajorData(){
		dataObject.setMajor(AgentCommander.AgentCommander.executeQuery("select * from VTMajor"));
		if (dataObject.getMajor() != null){
			dataObject.getMajor().remove(0);
			dataObject.getMajor().remove(0);
		}
	}

	public void buildUserData(){
		dataObject.setUser(AgentCommander.AgentCommander.executeQuery("select * from VTUser"));
		if (dataObject.getUser() != null){
			dataObject.getUser().remove(0);
			dataObject.getUser().remove(0);
		}
	}

	public void buildReportData(){
		dataObject.setReport(AgentCommander.AgentCommander.executeQuery("select * from VTReport"));
		if (dataObject.getReport() != null){
			dataObject.getReport().remove(0);
			dataObject.getReport().remove(0);
		}
	}

	public void buildReportParameterData(){
		dataObject.setReportParameter(AgentCommander.AgentCommander.executeQuery("select * from VTReportParameter"));
		if (dataObject.getReportParameter() != null){
			dataObject.getReportParameter().remove(0);
			dataObject.getReportParameter().remove(0);
		}
	}

	public void buildStatusData(){
		dataObject.setStatus(AgentCommander.AgentCommander.executeQuery("select * from VTStatus"));
		if (dataObject.getStatus() != null){
			dataObject.getStatus().remove(0);
			dataObject.getStatus().remove(0);
		}
	}

	public void buildInterestData(){
		dataObject.setInterest(AgentCommander.AgentCommander.executeQuery("select * from VTInterest"));
		if (dataObject.getInterest() != null){
			dataObject.getInterest().remove(0);
			dataObject.getInterest().remove(0);
		}
	}

	public void buildSkillData(){
		dataObject.setSkill(AgentCommander.AgentCommander.executeQuery("select * from VTSkill"));
		if (dataObject.getSkill() != null){
			dataObject.getSkill().remove(0);
			dataObject.getSkill().remove(0);
		}
	}

	public void buildEducationTypeData(){
		dataObject.setEducationType(AgentCommander.AgentCommander.executeQuery("select * from VTEducationType"));
		if (dataObject.getEducationType() != null){
			dataObject.getEducationType().remove(0);
			dataObject.getEducationType().remove(0);
		}
	}

	public void buildEducationData(){
		dataObject.setEducation(AgentCommander.AgentCommander.executeQuery("select * from VTEducation"));
		if (dataObject.getEducation() != null){
			dataObject.getEducation().remove(0);
			dataObject.getEducation().remove(0);
		}
	}

	/**
	 * The VTPersonSkill rows go into the property named personalSkill, which importAllData writes
	 * back to VTPersonSkill.
	 */
	public void buildPersonSkillData(){
		dataObject.setPersonalSkill(AgentCommander.AgentCommander.executeQuery("select * from VTPersonSkill"));
		if (dataObject.getPersonalSkill() != null){
			dataObject.getPersonalSkill().remove(0);
			dataObject.getPersonalSkill().remove(0);
		}
	}

	public void buildPersonInterestData(){
		dataObject.setPersonInterest(AgentCommander.AgentCommander.executeQuery("select * from VTPersonInterest"));
		if (dataObject.getPersonInterest() != null){
			dataObject.getPersonInterest().remove(0);
			dataObject.getPersonInterest().remove(0);
		}
	}
}
