/*
 * Holds the rows of each Vol-Track table as a list of Object[] in select * column order, as a bean
 * that XMLEncoder and XMLDecoder can write and rebuild through its getters and setters.
 * importAllData writes every list back into its table through AgentCommander, with one importTable
 * call per table. Each call compares the incoming rows' keys with the keys the table holds now
 * and, by the chosen policy, skips, replaces or adds each row.
 */
package com.ixrilia.voltrack.core.export.xml20;

import com.ixrilia.voltrack.core.AgentCommander;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class XMLDataObject {
	/**
	 * These are the policies for a row whose key is already in the table. importTable tests only
	 * SKIP and OVERWRITE, so ADD and any other value insert the row anyway, and that insert can
	 * then fail on the repeated key.
	 */
	public static final int OVERWRITE = 0;
	public static final int SKIP = 1;
	public static final int ADD = 2;
	
	
	
	/**
	 * Each list holds one table's rows with no header entries. Null means the table was never
	 * loaded, and importTable then writes nothing for it.
	 */
	List<Object[]> people = null;
	List<Object[]> volunteer = null;
	List<Object[]> volunteering = null;
	List<Object[]> personalSkill = null;
	List<Object[]> personInterest = null;
	List<Object[]> training = null;
	List<Object[]> education = null;
	List<Object[]> user = null;
	List<Object[]> organization = null;
	List<Object[]> organizationContactPerson = null;
	List<Object[]> role = null;
	List<Object[]> race = null;
	List<Object[]> religion = null;
	List<Object[]> major = null;
	List<Object[]> report = null;
	List<Object[]> reportParameter = null;
	List<Object[]> status = null;
	List<Object[]> interest = null;
	List<Object[]> skill = null;
	List<Object[]> educationType = null;
	
	/**
	 * Writes every list back into its table.
	 * 
	 * @param importPolicy OVERWRITE, SKIP or ADD: what to do with a row whose key already exists
	 * @return true if every row that was to go in went in
	 */
	public boolean importAllData(int importPolicy){
		// &= does not short-circuit, so every table is still written after an earlier one fails.
		// The number passed with each table is how many of its leading columns form the key.
		boolean result = true;
		result &= importTable("VTPerson", 1, people, importPolicy);
		result &= importTable("VTVolunteer", 2, volunteer, importPolicy);
		result &= importTable("VTVolunteering", 1, volunteering, importPolicy);
		result &= importTable("VTPersonSkill", 2, personalSkill, importPolicy);
		result &= importTable("VTPersonInterest", 2, personInterest, importPolicy);
		result &= importTable("VTTraining", 1, training, importPolicy);
		result &= importTable("VTEducation", 1, education, importPolicy);
		result &= importTable("VTUser", 1, user, importPolicy);
		result &= importTable("VTOrganization", 1, organization, importPolicy);
		result &= importTable("VTOrganizationContactPerson", 2, organizationContactPerson, importPolicy);
		result &= importTable("VTRole", 1, role, importPolicy);
		result &= importTable("VTRace", 1, race, importPolicy);
		result &= importTable("VTReligion", 1, religion, importPolicy);
		result &= importTable("VTMajor", 1, major, importPolicy);
		result &= importTable("VTReport", 1, report, importPolicy);
		result &= importTable("VTReportParameter", 1, reportParameter, importPolicy);
		result &= importTable("VTStatus", 1, status, importPolicy);
		result &= importTable("VTInterest", 1, interest, importPolicy);
		result &= importTable("VTSkill", 1, skill, importPolicy);
		result &= importTable("VTEducationType", 1, educationType, importPolicy);
		return result;
	}
	
	/**
	 * Writes the rows (select * order) into the table. A row's key is its first keyColumns values.
	 */
	private boolean importTable(String table, int keyColumns, List<Object[]> rows, int importPolicy){
		if (rows == null)
			return true;
		boolean result = true;
		
		// The keys the table holds now; the first two entries are the column names and types
		Set<List<Object>> keys = new HashSet<List<Object>>();
		// Built from the header entry's column names: with a key of 2 and a header starting {a, b,
		// ...}, it reads DELETE FROM T WHERE a=? AND b=?.
		StringBuilder delete = new StringBuilder("DELETE FROM " + table + " WHERE ");
		Vector<Object[]> current = AgentCommander.AgentCommander.executeQuery("select * from " + table);
		// If the query returns null, the DELETE gets no conditions and keys stays empty, so every
		// row is treated as new and inserted.
		if (current != null){
			for (int i=0; i<keyColumns; i++)
				delete.append(i > 0 ? " AND " : "").append(current.get(0)[i]).append("=?");
			// The loop starts at 2 to pass the names and types. Each key is a subList view whose
			// equals and hashCode follow its values, so the set matches keys by value; a value
			// must also be of the same type to match, since Integer 5 does not equal Long 5.
			for (int i=2; i<current.size(); i++)
				keys.add(Arrays.asList(current.get(i)).subList(0, keyColumns));
		}
		
		for (Object[] row : rows){
			List<Object> key = Arrays.asList(row).subList(0, keyColumns);
			if (keys.contains(key)){
				if (importPolicy == SKIP)
					continue;
				// OVERWRITE deletes the old row first. A negative result from executeNonQuery
				// counts as failure, and the row is then not inserted.
				if (importPolicy == OVERWRITE && AgentCommander.AgentCommander.executeNonQuery(delete.toString(), key.toArray()) < 0){
					result = false;
					continue;
				}
			}
			// There is no column list, so the values must be in the table's column order, as
			// select * gave them; a row of four values gives INSERT INTO T VALUES (?, ?, ?, ?).
			StringBuilder insert = new StringBuilder("INSERT INTO " + table + " VALUES (?");
			for (int i=1; i<row.length; i++)
				insert.append(", ?");
			insert.append(")");
			if (AgentCommander.AgentCommander.executeNonQuery(insert.toString(), row) < 0)
				result = false;
		}
		return result;
	}
	
	public List<Object[]> getPeople() {
		return people;
	}
	public void setPeople(List<Object[]> people) {
		this.people = people;
	}
	public List<Object[]> getTraining() {
		return training;
	}
	public void setTraining(List<Object[]> training) {
		this.training = training;
	}
	public List<Object[]> getOrganization() {
		return organization;
	}
	public void setOrganization(List<Object[]> organization) {
		this.organization = organization;
	}
	public List<Object[]> getVolunteering() {
		return volunteering;
	}
	public void setVolunteering(List<Object[]> volunteering) {
		this.volunteering = volunteering;
	}
	public List<Object[]> getRole() {
		return role;
	}
	public void setRole(List<Object[]> role) {
		this.role = role;
	}
	public List<Object[]> getVolunteer() {
		return volunteer;
	}
	public void setVolunteer(List<Object[]> volunteer) {
		this.volunteer = volunteer;
	}
	public List<Object[]> getOrganizationContactPerson() {
		return organizationContactPerson;
	}
	public void setOrganizationContactPerson(List<Object[]> organizationContactPerson) {
		this.organizationContactPerson = organizationContactPerson;
	}
	public List<Object[]> getRace() {
		return race;
	}
	public void setRace(List<Object[]> race) {
		this.race = race;
	}
	public List<Object[]> getReligion() {
		return religion;
	}
	public void setReligion(List<Object[]> religion) {
		this.religion = religion;
	}
	public List<Object[]> getMajor() {
		return major;
	}
	public void setMajor(List<Object[]> major) {
		this.major = major;
	}
	public List<Object[]> getUser() {
		return user;
	}
	public void setUser(List<Object[]> user) {
		this.user = user;
	}
	public List<Object[]> getReport() {
		return report;
	}
	public void setReport(List<Object[]> report) {
		this.report = report;
	}
	public List<Object[]> getReportParameter() {
		return reportParameter;
	}
	public void setReportParameter(List<Object[]> reportParameter) {
		this.reportParameter = reportParameter;
	}
	public List<Object[]> getStatus() {
		return status;
	}
	public void setStatus(List<Object[]> status) {
		this.status = status;
	}
	public List<Object[]> getInterest() {
		return interest;
	}
	public void setInterest(List<Object[]> interest) {
		this.interest = interest;
	}
	public List<Object[]> getSkill() {
		return skill;
	}
	public void setSkill(List<Object[]> skill) {
		this.skill = skill;
	}
	public List<Object[]> getEducationType() {
		return educationType;
	}
	public void setEducationType(List<Object[]> educationType) {
		this.educationType = educationType;
	}
	public List<Object[]> getEducation() {
		return education;
	}
	public void setEducation(List<Object[]> education) {
		this.education = education;
	}
	public List<Object[]> getPersonalSkill() {
		return personalSkill;
	}
	public void setPersonalSkill(List<Object[]> personalSkill) {
		this.personalSkill = personalSkill;
	}
	public List<Object[]> getPersonInterest() {
		return personInterest;
	}
	public void setPersonInterest(List<Object[]> personInterest) {
		this.personInterest = personInterest;
	}
	
	
}
