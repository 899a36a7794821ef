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

	XMLDataObject dataObject = new XMLDataObject();

	public XMLDataObject getDataObject() {
		return dataObject;
	}
	
	public void encode(FileOutputStream out){
		XMLEncoder xmlEncode = new XMLEncoder(out);
		// BigDecimal (the education GPA) has no no-argument constructor: write it as new BigDecimal(String)
		xmlEncode.setPersistenceDelegate(BigDecimal.class, new PersistenceDelegate() {
			protected Expression instantiate(Object oldInstance, Encoder out) {
				return new Expression(oldInstance, BigDecimal.class, "new", new Object[] { oldInstance.toString() });
			}
		});
		xmlEncode.writeObject(dataObject);
		xmlEncode.close();
		
	}
	
	public void decode(FileInputStream in) throws Exception {
		byte[] data = in.readAllBytes();
		// the decoder makes any class and calls any method a file names: first check that the file
		// holds only what encode writes (the data object's lists of rows, vectors, values)
		final List<String> elements = Arrays.asList("java", "object", "void", "array", "null", "boolean", "byte", "char", "short", "int", "long", "float", "double", "string");
		final List<String> classes = Arrays.asList("java.beans.XMLDecoder", XMLDataObject.class.getName(), "java.util.Vector", "java.lang.Object", "java.math.BigDecimal");
		final List<String> properties = new ArrayList<String>();
		for (Method m : XMLDataObject.class.getMethods())
			if (m.getName().startsWith("set"))
				properties.add(Introspector.decapitalize(m.getName().substring(3)));
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
				if (!elements.contains(qName) || a.getValue("field") != null || (a.getValue("class") != null && !classes.contains(a.getValue("class")))
						|| (a.getValue("method") != null && !a.getValue("method").equals("add")) || (a.getValue("property") != null && !properties.contains(a.getValue("property"))))
					throw new SAXException("Not a Vol-Track XML export: <" + qName + "> is not allowed");
			}
		});
		// under OSGi the thread's context class loader may not see XMLDataObject: use this bundle's
		XMLDecoder xmlDecode = new XMLDecoder(new ByteArrayInputStream(data), null, null, XMLDataObject.class.getClassLoader());
		Object result = xmlDecode.readObject();
		if (result instanceof XMLDataObject) {
			dataObject = (XMLDataObject) result;
		}
		xmlDecode.close();
	}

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



	public void buildPeopleData() {
		String ss = "select * from VTPerson";
		dataObject.setPeople(AgentCommander.AgentCommander.executeQuery(ss));

		// Drop the first two entries of the query result
		if (dataObject.getPeople() != null){
			dataObject.getPeople().remove(0);
			dataObject.getPeople().remove(0);
		}

	}
	
	public void buildTrainingData(){
		String s = "select * from VTTraining";
		dataObject.setTraining(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getTraining() != null){
			dataObject.getTraining().remove(0);
			dataObject.getTraining().remove(0);
		}
	}
	
	public void buildOrganizationData(){
		String s = "select * from VTOrganization";
		dataObject.setOrganization(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getOrganization() != null){
			dataObject.getOrganization().remove(0);
			dataObject.getOrganization().remove(0);
		}
	}
	
	public void buildVolunteeringData(){
		String s = "select * from VTVolunteering";
		dataObject.setVolunteering(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getVolunteering() != null){
			dataObject.getVolunteering().remove(0);
			dataObject.getVolunteering().remove(0);
		}
	}

	public void buildRoleData(){
		String s = "select * from VTRole";
		dataObject.setRole(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getRole() != null){
			dataObject.getRole().remove(0);
			dataObject.getRole().remove(0);
		}
	}

	public void buildVolunteerData(){
		String s = "select * from VTVolunteer";
		dataObject.setVolunteer(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getVolunteer() != null){
			dataObject.getVolunteer().remove(0);
			dataObject.getVolunteer().remove(0);
		}
	}
	
	public void buildOrganizationContactPersonData(){
		String s = "select * from VTOrganizationContactPerson";
		dataObject.setOrganizationContactPerson(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getOrganizationContactPerson() != null){
			dataObject.getOrganizationContactPerson().remove(0);
			dataObject.getOrganizationContactPerson().remove(0);
		}
	}

	public void buildRaceData(){
		String s = "select * from VTRace";
		dataObject.setRace(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getRace() != null){
			dataObject.getRace().remove(0);
			dataObject.getRace().remove(0);
		}
	}

	public void buildReligionData(){
		String s = "select * from VTReligion";
		dataObject.setReligion(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getReligion() != null){
			dataObject.getReligion().remove(0);
			dataObject.getReligion().remove(0);
		}
	}

	public void buildMajorData(){
		String s = "select * from VTMajor";
		dataObject.setMajor(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getMajor() != null){
			dataObject.getMajor().remove(0);
			dataObject.getMajor().remove(0);
		}
	}

	public void buildUserData(){
		String s = "select * from VTUser";
		dataObject.setUser(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getUser() != null){
			dataObject.getUser().remove(0);
			dataObject.getUser().remove(0);
		}
	}

	public void buildReportData(){
		String s = "select * from VTReport";
		dataObject.setReport(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getReport() != null){
			dataObject.getReport().remove(0);
			dataObject.getReport().remove(0);
		}
	}

	public void buildReportParameterData(){
		String s = "select * from VTReportParameter";
		dataObject.setReportParameter(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getReportParameter() != null){
			dataObject.getReportParameter().remove(0);
			dataObject.getReportParameter().remove(0);
		}
	}

	public void buildStatusData(){
		String s = "select * from VTStatus";
		dataObject.setStatus(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getStatus() != null){
			dataObject.getStatus().remove(0);
			dataObject.getStatus().remove(0);
		}
	}

	public void buildInterestData(){
		String s = "select * from VTInterest";
		dataObject.setInterest(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getInterest() != null){
			dataObject.getInterest().remove(0);
			dataObject.getInterest().remove(0);
		}
	}

	public void buildSkillData(){
		String s = "select * from VTSkill";
		dataObject.setSkill(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getSkill() != null){
			dataObject.getSkill().remove(0);
			dataObject.getSkill().remove(0);
		}
	}

	public void buildEducationTypeData(){
		String s = "select * from VTEducationType";
		dataObject.setEducationType(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getEducationType() != null){
			dataObject.getEducationType().remove(0);
			dataObject.getEducationType().remove(0);
		}
	}

	public void buildEducationData(){
		String s = "select * from VTEducation";
		dataObject.setEducation(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getEducation() != null){
			dataObject.getEducation().remove(0);
			dataObject.getEducation().remove(0);
		}
	}

	public void buildPersonSkillData(){
		String s = "select * from VTPersonSkill";
		dataObject.setPersonalSkill(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getPersonalSkill() != null){
			dataObject.getPersonalSkill().remove(0);
			dataObject.getPersonalSkill().remove(0);
		}
	}

	public void buildPersonInterestData(){
		String s = "select * from VTPersonInterest";
		dataObject.setPersonInterest(AgentCommander.AgentCommander.executeQuery(s));
		if (dataObject.getPersonInterest() != null){
			dataObject.getPersonInterest().remove(0);
			dataObject.getPersonInterest().remove(0);
		}
	}
}
