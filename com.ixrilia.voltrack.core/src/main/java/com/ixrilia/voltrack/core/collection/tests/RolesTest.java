/*
 * Runs one JUnit test of the role collection. It adds a role with a sort number and four
 * permission flags, renames it, flags and unflags it as deleted, then removes it. Finally it
 * checks the names and permissions of the three roles stored under ids 0, 1 and 2.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.Roles;
import com.ixrilia.voltrack.core.data.Role;

import org.junit.Assert;
import org.junit.Test;

public class RolesTest
{
	@Test
	public void testGetData()
	{
		Roles r = Roles.createRoleSet();
		
		Assert.assertNull(r.getRole(1000));
		
		// Of the four flags true, true, false, true, only the fifth argument is false, and
		// canModify is the one permission the asserts below expect to be false.
		int rid = r.addRole(5, "Special", true, true, false, true);
		
		Assert.assertNotNull(r.getRole(rid));
		
		Role role = r.getRole(rid);
		
		Assert.assertEquals(5, role.getSortNumber());
		Assert.assertEquals("Special", role.getName());
		
		Assert.assertTrue(role.canRead());
		Assert.assertTrue(role.canCreate());
		Assert.assertFalse(role.canModify());
		Assert.assertTrue(role.canDelete());
		
		role.setName("MyType");
		
		r.updateRole(role);
		
		Role r2 = r.getRole(rid);
		
		Assert.assertEquals("MyType", r2.getName());
		
		Assert.assertTrue(r.getRoleData().size() > 3); //we know that there are more than 3 data elements
		
		
		//test the delete and undelete
		r.delete(rid);
		
		Assert.assertTrue(r.getRole(rid).isDeleted());
		
		r.unDelete(rid);
		
		Assert.assertFalse(r.getRole(rid).isDeleted());
		
		//delete again
		r.delete(rid);
		
		//now we remove it from memory
		
		r.permanentlyDelete(rid);
		
		Assert.assertNull(r.getRole(rid));
		
		// These roles must exist from the start: Administrator has every permission, Contributor
		// may create and read, and Reader may only read.
		Role admin = r.getRole(0);
		Role contributor = r.getRole(1);
		Role reader = r.getRole(2);
		
		Assert.assertEquals("Administrator", admin.getName());
		Assert.assertTrue(admin.canCreate());
		Assert.assertTrue(admin.canDelete());
		Assert.assertTrue(admin.canModify());
		Assert.assertTrue(admin.canRead());
		
		Assert.assertEquals("Contributor", contributor.getName());
		Assert.assertTrue(contributor.canCreate());
		Assert.assertFalse(contributor.canDelete());
		Assert.assertFalse(contributor.canModify());
		Assert.assertTrue(contributor.canRead());
	
		Assert.assertEquals("Reader", reader.getName());
		Assert.assertFalse(reader.canCreate());
		Assert.assertFalse(reader.canDelete());
		Assert.assertFalse(reader.canModify());
		Assert.assertTrue(reader.canRead());
	}
}
