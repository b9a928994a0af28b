/*
 * Exercises ActiveDirectory against an LdapStub directory started once on a free port. It covers
 * binds, closing a context, listing OUs and users, and the add, password, enable, rename and
 * remove changes. Each helper builds a new client with domain corp.example, while the server keeps
 * every change until the class ends. The tests that change data each touch a user or attribute
 * that the other tests do not check, so their order does not matter.
 */
package com.selvetec.japple.util.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvetec.japple.stubs.LdapStub;
import com.selvetec.japple.util.ldap.bean.ResultLdapBean;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ActiveDirectoryTest {

	/**
	 * The OU holding the test users; findByUser and findAllUser search from it.
	 */
	private static final String JABBER = "ou=jabber,dc=corp,dc=example";
	private static InMemoryDirectoryServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = LdapStub.start(0);
	}

	@AfterClass
	public static void stopStub() {
		server.shutDown(true);
	}

	private static ActiveDirectory login(String user, String password) {
		// The port is read from the running server because it was started on port 0.
		return new ActiveDirectory("localhost", String.valueOf(server.getListenPort()), user, password, "corp.example", "simple", "3");
	}

	private static ActiveDirectory admin() {
		return login("ldapadmin", "secret");
	}

	private static Map<String, String> user(String name) {
		// Returns the first match, or null when the search finds nothing; the removal test uses
		// that null to show the entry is gone.
		List<Map<String, String>> found = admin().findByUser(JABBER, name).getLdapResultMap();
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void connectChecksThePassword() {
		assertTrue(admin().connectLdapServerTest().getResultFlag());
		ResultLdapBean refused = login("ldapadmin", "wrong").connectLdapServerTest();
		assertFalse(refused.getResultFlag());
		// LDAP result code 49 means invalid credentials, and the check looks for it in the error
		// text.
		assertTrue(refused.getResultText(), refused.getResultText().contains("error code 49"));
	}

	@Test
	public void closeLdapConnectionClosesTheOpenedContext() throws Exception {
		ActiveDirectory ad = admin();
		assertTrue(ad.connectLdap().getResultFlag());
		ad.closeLdapConnection();
		try {
			// ctx is read directly from the same package. After closing, any call on it must throw
			// NamingException, which the empty catch accepts.
			ad.ctx.getAttributes(JABBER);
			fail("the context is still open");
		} catch (NamingException expected) {
		}
	}

	@Test
	public void findAllOrgUnitListsTheOus() {
		List<String> units = admin().findAllOrgUnit().getLdapResultList();
		// The names read back mix the server's lower-case ou with the upper-case DC= base that
		// getDomainBase builds from corp.example.
		assertTrue(units.toString(), units.contains("ou=jabber,DC=corp,DC=example"));
		assertTrue(units.toString(), units.contains("ou=staff,DC=corp,DC=example"));
	}

	@Test
	public void findAllUserReadsTheAskedAttributes() {
		List<Map<String, String>> users = admin().findAllUser(JABBER, new String[] { "sAMAccountName", "mail" }).getLdapResultMap();
		// Each map must hold exactly the asked attributes, so equality with a two-entry map fails
		// if extra attributes come back.
		assertTrue(users.toString(), users.contains(Map.of("sAMAccountName", "jsmith", "mail", "jsmith@corp.example")));
	}

	@Test
	public void findByUserFindsOneUser() {
		Map<String, String> hkim = user("hkim");
		assertEquals("Manager", hkim.get("title"));
		assertEquals("1002", hkim.get("telephoneNumber"));
	}

	@Test
	public void addUserThenUpdatePasswordLetsTheUserBind() throws Exception {
		assertTrue(admin().addUser().getResultFlag());
		// addUser takes no arguments and creates test05 under the jabber OU, as the entry read
		// below shows.
		assertEquals("test05", user("test05").get("cn"));
		assertTrue(admin().updatePassword("test05", "n3w-pass").getResultFlag());
		// The new password is read straight from the server's entry, not through the client, and
		// must be stored hashed with the {SSHA} prefix.
		assertTrue(server.getEntry("cn=test05," + JABBER).getAttributeValue("userPassword").startsWith("{SSHA}"));
		// Binding as the user with the new password shows that the stored value is accepted, not
		// just written.
		assertTrue(login("test05", "n3w-pass").connectLdapServerTest().getResultFlag());
		// jsmith, an entry that was loaded with the directory, gets the same check.
		assertTrue(admin().updatePassword("jsmith", "js-pass").getResultFlag());
		assertTrue(login("jsmith", "js-pass").connectLdapServerTest().getResultFlag());
	}

	@Test
	public void enableUserClearsTheDisabledBit() {
		assertTrue(admin().enableUser("gdhong").getResultFlag());
		List<Map<String, String>> users = admin().findAllUser(JABBER, new String[] { "sAMAccountName", "userAccountControl" }).getLdapResultMap();
		// 512 is the normal-account value with no other flag, so the disabled bit (2) has been
		// cleared for gdhong.
		assertTrue(users.toString(), users.contains(Map.of("sAMAccountName", "gdhong", "userAccountControl", "512")));
	}

	@Test
	public void updateUserReplacesTheNames() {
		assertTrue(admin().updateUser("hkim", "Park", "Hana").getResultFlag());
		List<Map<String, String>> users = admin().findAllUser(JABBER, new String[] { "cn", "sn", "givenName", "displayName" }).getLdapResultMap();
		// displayName joins the given name and surname with no space: Hana and Park give HanaPark.
		assertTrue(users.toString(), users.contains(Map.of("cn", "hkim", "sn", "Park", "givenName", "Hana", "displayName", "HanaPark")));
	}

	@Test
	public void removeUserDeletesTheEntryAndAnUnknownUserFails() {
		assertTrue(admin().removeUser("jdoe").getResultFlag());
		assertEquals(null, user("jdoe"));
		// Removing a user that does not exist reports failure rather than being ignored.
		assertFalse(admin().removeUser("nobody").getResultFlag());
	}
}
