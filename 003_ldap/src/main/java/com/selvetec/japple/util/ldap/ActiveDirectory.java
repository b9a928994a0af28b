package com.selvetec.japple.util.ldap;

import com.selvetec.japple.util.ldap.bean.ResultLdapBean;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class ActiveDirectory {
	private static final Logger logger = Logger
			.getLogger(ActiveDirectory.class.getName());

	private Properties properties;

	private DirContext dirContext;

	private SearchControls searchCtls;

	private String[] returnAttributes = { "sAMAccountName", "givenName",
			"cn", "mail" };

	private String domainBase;

	private String baseFilter = "(&((&(objectCategory=Person)(objectClass=User)))";

	public DirContext ctx = null;
	public Hashtable env = null;
	private Attributes attrs = null;

	private String ldapHost = null;
	private String ldapPort = null;

	private String dn = null;
	private String baseDn = null;
	private String ldapDn = null;
	private LdapUtil ldapUtil = new LdapUtil();

	private static final String USER_ACCOUNT_CONTROL_ATTRIBUTE = "userAccountControl";
	private static final int UF_ACCOUNTDISABLE = 2;

	public ActiveDirectory(String ldap_host, String ldap_port,
			String ldap_user, String ldap_pw, String domain,
			String auth_method,String ldap_version) {
		String ldap_dn = ldap_user + "@" + domain;
		baseDn =ldapUtil.getDomainBase(domain);
		ldapHost = ldap_host;
		ldapPort = ldap_port;
		
		Boolean useConnPool =true;
		
		if (env == null) {
			env = new Hashtable<String, String>();
			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, "ldaps://" + ldap_host + ":"
					+ ldap_port);
			env.put(Context.SECURITY_AUTHENTICATION, auth_method);
			env.put(Context.SECURITY_PRINCIPAL, ldap_dn);
			env.put(Context.SECURITY_CREDENTIALS, ldap_pw);

			// Optional : Version
			env.put("java.naming.ldap.version", ldap_version);
			// Optional : Timeout
			env.put("com.sun.jndi.ldap.connect.timeout", "10000");
			env.put("com.sun.jndi.ldap.read.timeout", "10000");
			if(useConnPool)//LDAP 인증접속 풀링사용
				env.put("com.sun.jndi.ldap.connect.pool", "true");
			else
				env.put("com.sun.jndi.ldap.connect.pool", "false");
		}
	}

	public ResultLdapBean connectLdap() throws NamingException {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			System.out.println("Connecting to host " + ldapHost + " at port "
					+ ldapPort + "...");
			System.out.println();
			ctx = new InitialDirContext(env);
			resultLdapBean.setResultFlag(true);
			System.out.println("LDAP authentication successful!");
		} catch (NamingException e) {
			logger.severe(e.getMessage());
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	public ResultLdapBean closeLdapConnection() {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			if ( ctx!=null )
				ctx.close();

		} catch (NamingException e) {
			logger.severe(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	private ResultLdapBean findAllOrgUnitFunc() {
		ResultLdapBean ldapBean = new ResultLdapBean();
		List<String> ldapResultList = new ArrayList<String>();
		Boolean resultFlag = false;
		try {
			NamingEnumeration answer;
			String[] attrIDs = { "memberOf" };
			SearchControls ctls = new SearchControls();

			ctls.setReturningAttributes(attrIDs);
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String filter = "(&(objectClass=organizationalUnit))";
			answer = ctx.search(baseDn, filter, ctls);

			ldapBean.setBaseDn(baseDn);

			while (answer.hasMoreElements()) {
				SearchResult sr = (SearchResult) answer.next();

				dn = sr.getName();
				attrs = sr.getAttributes();

				ldapResultList.add(dn + "," + baseDn);

				if (attrs != null) {

					NamingEnumeration ae = attrs.getAll();
					while (ae.hasMoreElements()) {
						Attribute attr = (Attribute) ae.next();
						Enumeration vals = attr.getAll();

						while (vals.hasMoreElements()) {
							String attr_val = (String) vals.nextElement();
							ldapResultList.add(attr_val);
						}
					}
				}
			}
			ldapBean.setLdapResultList(ldapResultList);
			resultFlag = true;
		} catch (AuthenticationException authEx) {
			ldapBean.setResultText(authEx.getMessage());
			authEx.printStackTrace();
			System.out.println("LDAP authentication failed!");
			closeLdapConnection();
		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			closeLdapConnection();
			namEx.printStackTrace();
			closeLdapConnection();
		} catch (Exception e) {
			e.printStackTrace();
			ldapBean.setResultText(e.getMessage());
			closeLdapConnection();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	// Escapes the characters that have a special meaning in an LDAP search filter value
	private String escapeLdapFilterValue(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\u0000':
				escaped.append("\\00");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private ResultLdapBean findByUserFunc(
			String baseFilter, String sn) {
		String[] attrIDs = { "cn", "dn", "mail",
				"name", "sAMAccountName", "uid", "telephoneNumber", "mobile",
				"title" };
		ResultLdapBean ldapBean = new ResultLdapBean();
		Boolean resultFlag = false;
		try {
			NamingEnumeration answer;
			SearchControls ctls = new SearchControls();
			ctls.setReturningAttributes(attrIDs);
			ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			
			String escapedSn = escapeLdapFilterValue(sn);
			StringBuilder builder = new StringBuilder();
			builder.append("(|(SAMAccountName=");
			builder.append(escapedSn);
			builder.append(")(uid=");
			builder.append(escapedSn);
			builder.append("))");

			String filter = builder.toString();
			answer = ctx.search(baseFilter, filter, ctls);

			ldapBean.setBaseDn(baseDn);
			List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
			Map<String, String> paramStringMap = null;

			while (answer.hasMoreElements()) {
				SearchResult sr = (SearchResult) answer.next();

				dn = sr.getName();
				attrs = sr.getAttributes();

				if (attrs != null) {

					NamingEnumeration ae = attrs.getAll();
					paramStringMap = new HashMap<String, String>();
					while (ae.hasMoreElements()) {
						Attribute attr = (Attribute) ae.next();
						String attrId = attr.getID();
						Enumeration vals = attr.getAll();

						while (vals.hasMoreElements()) {
							String attr_val = (String) vals.nextElement();
							if (null != attrId && !"".equals(attrId))
								paramStringMap.put(attrId, attr_val);
						}
					}
					mapList.add(paramStringMap);
				}
			}
			ldapBean.setLdapResultMap(mapList);
			resultFlag = true;
		} catch (AuthenticationException authEx) {
			ldapBean.setResultText(authEx.getMessage());
			authEx.printStackTrace();
			System.out.println("LDAP authentication failed!");
			closeLdapConnection();
		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			closeLdapConnection();
			namEx.printStackTrace();
			closeLdapConnection();
		} catch (Exception e) {
			e.printStackTrace();
			ldapBean.setResultText(e.getMessage());
			closeLdapConnection();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	private ResultLdapBean findAllUserFunc(String baseFilter,
			String[] attrIDs) {
		ResultLdapBean ldapBean = new ResultLdapBean();
		Boolean resultFlag = false;
		try {
			NamingEnumeration answer;
			SearchControls ctls = new SearchControls();
			ctls.setReturningAttributes(attrIDs);
			ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			String filter = "(&(objectClass=*))";
			answer = ctx.search(baseFilter, filter, ctls);

			ldapBean.setBaseDn(baseDn);
			List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
			Map<String, String> paramStringMap = null;

			while (answer.hasMoreElements()) {
				SearchResult sr = (SearchResult) answer.next();

				dn = sr.getName();
				attrs = sr.getAttributes();

				if (attrs != null) {

					NamingEnumeration ae = attrs.getAll();
					paramStringMap = new HashMap<String, String>();
					while (ae.hasMoreElements()) {
						Attribute attr = (Attribute) ae.next();
						String attrId = attr.getID();
						Enumeration vals = attr.getAll();

						while (vals.hasMoreElements()) {
							String attr_val = (String) vals.nextElement();
							if (null != attrId && !"".equals(attrId))
								paramStringMap.put(attrId, attr_val);
						}
					}
					mapList.add(paramStringMap);
				}
			}
			ldapBean.setLdapResultMap(mapList);
			resultFlag = true;
		} catch (AuthenticationException authEx) {
			ldapBean.setResultText(authEx.getMessage());
			authEx.printStackTrace();
			System.out.println("LDAP authentication failed!");
			closeLdapConnection();
		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			closeLdapConnection();
			namEx.printStackTrace();
			closeLdapConnection();
		} catch (Exception e) {
			e.printStackTrace();
			ldapBean.setResultText(e.getMessage());
			closeLdapConnection();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	public ResultLdapBean connectLdapServerTest() {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			closeLdapConnection();
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	public ResultLdapBean findAllOrgUnit() {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = findAllOrgUnitFunc();
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	public ResultLdapBean findAllUser(String baseFilter,
			String[] attrIDs) {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean =findAllUserFunc(
						baseFilter, attrIDs);
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	public ResultLdapBean findByUser(
			String baseFilter, String sn) {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = findByUserFunc(
						baseFilter, sn);
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	// LDAP 사용자계정 추가함수
	public ResultLdapBean addUser() {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = addUserFunc();
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	private ResultLdapBean addUserFunc() {
		ResultLdapBean ldapBean = new ResultLdapBean();
		String baseName =",ou=jabber,dc=corp,dc=example";
		String username = "test05";
		String surname = "홍";
		String givenName = "길동";
		Boolean resultFlag = false;
		try {
			String distinguishedName = "cn=" + username + baseName;

			Attributes newAttributes = new BasicAttributes(true);

			Attribute oc = new BasicAttribute("objectclass");
			oc.add("top");
			oc.add("person");
			oc.add("organizationalperson");
			oc.add("user");
			newAttributes.put(oc);
			newAttributes
					.put(new BasicAttribute("sAMAccountName", username));
			newAttributes.put(new BasicAttribute("userPrincipalName",
					username + "@" + "corp.example"));
			newAttributes.put(new BasicAttribute("cn", username));

			newAttributes.put(new BasicAttribute("sn", surname));
			newAttributes.put(new BasicAttribute("givenName", givenName));
			newAttributes.put(new BasicAttribute("displayName", givenName
					+ "" + surname));

			// 사용자계정추가 활성화계정

			newAttributes.put(new BasicAttribute(USER_ACCOUNT_CONTROL_ATTRIBUTE, "512"));

			ctx.createSubcontext(distinguishedName, newAttributes);

			resultFlag = true;

		} catch (AuthenticationException authEx) {
			ldapBean.setResultText(authEx.getMessage());
			authEx.printStackTrace();
			System.out.println("LDAP authentication failed!");
			closeLdapConnection();
		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			closeLdapConnection();
			namEx.printStackTrace();
			closeLdapConnection();
		} catch (Exception e) {
			e.printStackTrace();
			ldapBean.setResultText(e.getMessage());
			closeLdapConnection();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	// LDAP 사용자수정 함수
	public ResultLdapBean updateUser(String username, String surname, String givenName) {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = updateUserFunc(username, surname, givenName);
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	private ResultLdapBean updateUserFunc(String username, String surname,
			String givenName) {
		ResultLdapBean ldapBean = new ResultLdapBean();
		String baseName =",ou=jabber,dc=corp,dc=example";
		Boolean resultFlag = false;
		try {
			ModificationItem[] mods = new ModificationItem[3];
			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("sn", surname));
			mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("givenName", givenName));
			mods[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("displayName", givenName
					+ "" + surname));
			ctx.modifyAttributes("cn=" + username + baseName, mods);
			resultFlag = true;

		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			namEx.printStackTrace();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	// LDAP 사용자삭제 함수
	public ResultLdapBean removeUser(String username) {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = removeUserFunc(username);
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	private ResultLdapBean removeUserFunc(String username) {
		ResultLdapBean ldapBean = new ResultLdapBean();
		String baseName =",ou=jabber,dc=corp,dc=example";
		Boolean resultFlag = false;
		try {
			// JNDI 의 삭제는 없는 이름에도 성공하므로, 없는 사용자는 조회에서 NameNotFoundException 으로 실패시킨다.
			ctx.getAttributes("cn=" + username + baseName, new String[0]);
			ctx.destroySubcontext("cn=" + username + baseName);
			resultFlag = true;

		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			namEx.printStackTrace();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	// LDAP 사용자비밀번호 수저 함수
	public ResultLdapBean updatePassword(String username, String password) {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = updatePasswordFunc(username, password);
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	private ResultLdapBean updatePasswordFunc(String username,
			String password) {
		ResultLdapBean ldapBean = new ResultLdapBean();
		String baseName =",ou=jabber,dc=corp,dc=example";
		Boolean resultFlag = false;
		try {
			System.out.println("updating password...\n");
			ModificationItem[] mods = new ModificationItem[1];

			Attribute mod1 = new BasicAttribute("userpassword",
					encryptLdapPassword("SHA", password));

			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod1);
			ctx
					.modifyAttributes(
							"cn=" + username + baseName,
							mods);

			System.out.println("success editing " + username);

			resultFlag = true;

		} catch (AuthenticationException authEx) {
			ldapBean.setResultText(authEx.getMessage());
			authEx.printStackTrace();
			System.out.println("LDAP authentication failed!");
			closeLdapConnection();
		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			closeLdapConnection();
			namEx.printStackTrace();
			closeLdapConnection();
		} catch (Exception e) {
			e.printStackTrace();
			ldapBean.setResultText(e.getMessage());
			closeLdapConnection();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

	private String encryptLdapPassword(String algorithm, String _password) {
		String sEncrypted = _password;

		if (_password != null && _password.length() > 0) {
			boolean bMD5 = algorithm.equalsIgnoreCase("MD5");
			boolean bSHA = algorithm.equalsIgnoreCase("SHA")
					|| algorithm.equalsIgnoreCase("SHA1")
					|| algorithm.equalsIgnoreCase("SHA-1");

			if (bSHA || bMD5) {
				String sAlgorithm = "MD5";
				if (bSHA) {
					sAlgorithm = "SHA";
				}
				try {
					java.security.MessageDigest md = java.security.MessageDigest
							.getInstance(sAlgorithm);
					// Salted form ({SSHA} / {SMD5}): the digest of password and salt, followed by the salt
					byte[] salt = new byte[8];
					new java.security.SecureRandom().nextBytes(salt);
					md.update(_password.getBytes("UTF-8"));
					md.update(salt);
					byte[] digest = md.digest();
					byte[] digestAndSalt = java.util.Arrays.copyOf(digest, digest.length + salt.length);
					System.arraycopy(salt, 0, digestAndSalt, digest.length, salt.length);
					sEncrypted = "{S" + sAlgorithm + "}"
							+ java.util.Base64.getEncoder().encodeToString(digestAndSalt);
				} catch (Exception e) {
					sEncrypted = null;
					System.out.println(e.getCause().toString());
				}
			}
		}

		return sEncrypted;
	}

	// LDAP 사용자계정 활성화
	public ResultLdapBean enableUser(String username) {
		ResultLdapBean resultLdapBean = new ResultLdapBean();
		try {
			resultLdapBean = connectLdap();
			if (resultLdapBean.getResultFlag() && resultLdapBean != null) {
				resultLdapBean = enableUserFunc(username);
				closeLdapConnection();
			} else {
				closeLdapConnection();
			}
		} catch (NamingException e) {
			e.printStackTrace();
			resultLdapBean.setResultFlag(false);
			resultLdapBean.setResultText(e.getMessage());
		} finally {
			return resultLdapBean;
		}
	}

	private ResultLdapBean enableUserFunc(String username) {
		ResultLdapBean ldapBean = new ResultLdapBean();
		String distinguishedName ="cn=" + username + ",ou=jabber,dc=corp,dc=example";
		Boolean resultFlag = false;
		try {
			System.out.println("enableUser...\n");
			
			Attributes attrs = ctx.getAttributes(distinguishedName);
	        // Get the current value of user Account Control.
	        //
			int userAccountControlOrig = Integer.parseInt(attrs.get(USER_ACCOUNT_CONTROL_ATTRIBUTE).get().toString());

			// Set the LDAP attributes (set values)
			//
			ModificationItem[] mods = new ModificationItem[1];

			int userAccountControlValue = userAccountControlOrig & ~UF_ACCOUNTDISABLE;

			Attribute mod1 = new BasicAttribute(USER_ACCOUNT_CONTROL_ATTRIBUTE, ""
					+ userAccountControlValue);

			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod1);

			// Perform the update
			//
			ctx.modifyAttributes(distinguishedName, mods);

			System.out.println("success enableUser : " + username);

			resultFlag = true;

		} catch (AuthenticationException authEx) {
			ldapBean.setResultText(authEx.getMessage());
			authEx.printStackTrace();
			System.out.println("LDAP authentication failed!");
			closeLdapConnection();
		} catch (NamingException namEx) {
			System.out.println("LDAP connection failed!");
			ldapBean.setResultText(namEx.getMessage());
			closeLdapConnection();
			namEx.printStackTrace();
			closeLdapConnection();
		} catch (Exception e) {
			e.printStackTrace();
			ldapBean.setResultText(e.getMessage());
			closeLdapConnection();
		} finally {
			ldapBean.setResultFlag(resultFlag);
			closeLdapConnection();
			return ldapBean;
		}
	}

}
