package com.selvetec.japple.stubs;

import java.net.InetAddress;
import java.security.MessageDigest;

import javax.net.ssl.SSLContext;

import com.unboundid.ldap.listener.Base64PasswordEncoderOutputFormatter;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SaltedMessageDigestInMemoryPasswordEncoder;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

/**
 * Stand-in for the directory server (stubs/): UnboundID's in-memory directory server on loopback,
 * over LDAPS with the stand-ins' certificate, loaded from ldap-data.ldif, with schema checking off.
 * As the real directory does, a simple bind as user@domain binds as the entry with that
 * userPrincipalName; userPassword values are kept as {SSHA} digests (8 bytes of salt after the
 * password and after the digest), so a password that the client writes as {SSHA} can be used to bind.
 */
public class LdapStub extends InMemoryOperationInterceptor {

	public static final String BASE_DN = "dc=corp,dc=example";

	private InMemoryDirectoryServer server;

	public static InMemoryDirectoryServer start(int port) throws Exception {
		LdapStub interceptor = new LdapStub();
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		config.setSchema(null);
		SSLContext sslContext = StubServer.sslContext();
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", InetAddress.getLoopbackAddress(), port,
				sslContext.getServerSocketFactory(), sslContext.getSocketFactory()));
		config.setPasswordEncoders(new SaltedMessageDigestInMemoryPasswordEncoder("{SSHA}",
				Base64PasswordEncoderOutputFormatter.getInstance(), MessageDigest.getInstance("SHA-1"), 8, true, true));
		config.addInMemoryOperationInterceptor(interceptor);
		interceptor.server = new InMemoryDirectoryServer(config);
		interceptor.server.importFromLDIF(true, new LDIFReader(LdapStub.class.getResourceAsStream("/ldap-data.ldif")));
		interceptor.server.startListening();
		return interceptor.server;
	}

	@Override
	public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
		SimpleBindRequest bind = request.getRequest();
		if (bind.getBindDN().contains("@")) {
			SearchResultEntry entry = server.searchForEntry(BASE_DN, SearchScope.SUB,
					Filter.createEqualityFilter("userPrincipalName", bind.getBindDN()));
			if (entry != null) {
				request.setRequest(new SimpleBindRequest(entry.getDN(), bind.getPassword().getValue(), bind.getControls()));
			}
		}
	}
}
