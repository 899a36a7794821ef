package com.ixrilia.voltrack.core.export.xml20;

import java.util.List;

public class XMLDataObject {
	public static final int OVERWRITE = 0;
	public static final int SKIP = 1;
	public static final int ADD = 2;
	
	
	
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
	
	public void importAllData(int importPolicy){
		// Not implemented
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
