-- Test data for the test databases only: an agency with one contact person, which ContactPersonTest
-- expects to remain in organization 1 after it removes its own contact.
INSERT INTO VTOrganization (id, name) VALUES (1, 'Test Agency');
INSERT INTO VTPerson (id, firstname, lastname) VALUES (1, 'Standing', 'Contact');
INSERT INTO VTOrganizationContactPerson (personID, organizationID) VALUES (1, 1);
