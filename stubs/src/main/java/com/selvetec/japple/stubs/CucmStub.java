package com.selvetec.japple.stubs;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the call manager's AXL SOAP service (stubs/): POST /axl/ over HTTPS with basic auth.
 * An H2 in-memory database loaded from cucm-data.sql answers executeSQLQuery (Informix's
 * "skip N first M" turned into H2's paging), listUser, getLine and getLdapSystem, and applies
 * updatePhone and removePhone to it; an empty body gets an empty envelope.
 */
public class CucmStub implements HttpHandler {

	private static final Pattern SKIP_FIRST = Pattern.compile("(?is)^\\s*select\\s+skip\\s+(\\d+)\\s+first\\s+(\\d+)\\s+(.*)$");

	private final Connection db;

	private CucmStub(Connection db) {
		this.db = db;
	}

	public static HttpsServer start(int port) throws Exception {
		Connection db = DriverManager.getConnection("jdbc:h2:mem:cucm-" + UUID.randomUUID());
		Map<String, String> accounts = new HashMap<String, String>();
		try (Statement statement = db.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/cucm-data.sql' CHARSET 'UTF-8'");
			ResultSet rs = statement.executeQuery("SELECT name, password FROM applicationuser");
			while (rs.next()) {
				accounts.put(rs.getString(1), rs.getString(2));
			}
		}
		HttpsServer server = StubServer.https(port);
		server.createContext("/axl/", new CucmStub(db)).setAuthenticator(StubServer.basicAuth(accounts));
		server.start();
		return server;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String body = StubServer.readBody(exchange);
		if (body.isBlank()) {
			StubServer.send(exchange, 200, "text/xml; charset=utf-8", envelope(""));
			return;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body)));
			Element soapBody = firstChildElement(doc.getDocumentElement());
			while (!soapBody.getNodeName().endsWith("Body")) {
				soapBody = nextElement(soapBody);
			}
			Element request = firstChildElement(soapBody);
			String operation = request.getNodeName().substring(request.getNodeName().indexOf(':') + 1);
			String answer = answer(operation, request);
			StubServer.send(exchange, 200, "text/xml; charset=utf-8", envelope("<ns:" + operation
					+ "Response xmlns:ns=\"http://www.cisco.com/AXL/API/9.0\"><return>" + answer + "</return></ns:" + operation + "Response>"));
		} catch (Exception e) {
			// The fault holds only faultcode and faultstring; the real call manager also puts an
			// axlError detail, with a code and a message, in its faults.
			StubServer.send(exchange, 500, "text/xml; charset=utf-8", envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
					+ StubServer.xml(String.valueOf(e.getMessage())) + "</faultstring></soapenv:Fault>"));
		}
	}

	private String answer(String operation, Element request) throws Exception {
		switch (operation) {
		case "executeSQLQuery":
			String sql = text(request, "sql");
			Matcher matcher = SKIP_FIRST.matcher(sql);
			// Only this one Informix paging form is rewritten, and any other SQL goes to H2 as
			// written, while the real call manager runs every query as Informix SQL.
			if (matcher.matches()) {
				sql = "SELECT " + matcher.group(3) + " OFFSET " + matcher.group(1) + " ROWS FETCH NEXT " + matcher.group(2) + " ROWS ONLY";
			}
			try (Statement statement = db.createStatement()) {
				return rows(statement.executeQuery(sql), "row", null);
			}
		case "listUser":
			Element searchCriteria = (Element) request.getElementsByTagName("searchCriteria").item(0);
			Element returnedTags = (Element) request.getElementsByTagName("returnedTags").item(0);
			StringBuilder columns = new StringBuilder("pkid");
			for (Element tag = firstChildElement(returnedTags); tag != null; tag = nextElement(tag)) {
				columns.append(", ").append(tag.getNodeName().replaceAll("\\W", ""));
			}
			// Only the userid criterion is read, while the real listUser also filters by other
			// search criteria such as lastName.
			try (PreparedStatement statement = db.prepareStatement("SELECT " + columns + " FROM enduser WHERE userid LIKE ? ORDER BY userid")) {
				statement.setString(1, text(searchCriteria, "userid"));
				return rows(statement.executeQuery(), "user", returnedTags);
			}
		case "getLine":
			try (PreparedStatement statement = db.prepareStatement("SELECT forwardtovoicemail, duration FROM line WHERE pattern = ?")) {
				statement.setString(1, text(request, "pattern"));
				ResultSet rs = statement.executeQuery();
				if (!rs.next()) {
					throw new SQLException("Item not valid: The specified Line was not found");
				}
				// Only forwardToVoiceMail and duration of callForwardNoAnswer come back, while the
				// real getLine returns the whole line with its other settings.
				return "<line><callForwardNoAnswer><forwardToVoiceMail>" + StubServer.xml(rs.getString(1))
						+ "</forwardToVoiceMail><duration>" + StubServer.xml(rs.getString(2)) + "</duration></callForwardNoAnswer></line>";
			}
		case "getLdapSystem":
			try (Statement statement = db.createStatement()) {
				ResultSet rs = statement.executeQuery("SELECT syncenabled, ldapserver, useridattribute FROM ldapsystem");
				rs.next();
				return "<ldapSystem><syncEnabled>" + StubServer.xml(rs.getString(1)) + "</syncEnabled><ldapServer>" + StubServer.xml(rs.getString(2))
						+ "</ldapServer><userIdAttribute>" + StubServer.xml(rs.getString(3)) + "</userIdAttribute></ldapSystem>";
			}
		case "updatePhone":
		case "removePhone":
			String pkid = select("SELECT pkid FROM device WHERE name = ?", text(request, "name"), "Item not valid: The specified Device was not found");
			if (operation.equals("removePhone")) {
				update("DELETE FROM device WHERE pkid = ?", pkid);
			}
			if (request.getElementsByTagName("description").getLength() != 0) {
				update("UPDATE device SET description = ? WHERE pkid = ?", text(request, "description"), pkid);
			}
			if (request.getElementsByTagName("ownerUserName").getLength() != 0) {
				String owner = select("SELECT pkid FROM enduser WHERE userid = ?", text(request, "ownerUserName"), "Item not valid: The specified User was not found");
				update("UPDATE device SET fkenduser = ? WHERE pkid = ?", owner, pkid);
			}
			return "{" + pkid.toUpperCase() + "}";
		default:
			throw new IllegalArgumentException("Unknown operation " + operation);
		}
	}

	/** The first column of the first row, or an SQLException with the fault's text when there is none. */
	private String select(String sql, String value, String notFound) throws SQLException {
		try (PreparedStatement statement = db.prepareStatement(sql)) {
			statement.setString(1, value);
			ResultSet rs = statement.executeQuery();
			if (!rs.next()) {
				throw new SQLException(notFound);
			}
			return rs.getString(1);
		}
	}

	private void update(String sql, String... values) throws SQLException {
		try (PreparedStatement statement = db.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			statement.executeUpdate();
		}
	}

	/**
	 * Each row as an element; columns as lower-case elements (a count as "count"), or, for listUser,
	 * under the returnedTags' names with the first column as the uuid attribute.
	 */
	private static String rows(ResultSet rs, String rowTag, Element returnedTags) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		StringBuilder out = new StringBuilder();
		while (rs.next()) {
			int first = 1;
			Element tag = null;
			if (returnedTags != null) {
				out.append('<').append(rowTag).append(" uuid=\"{").append(StubServer.xml(rs.getString(1)).toUpperCase()).append("}\">");
				first = 2;
				tag = firstChildElement(returnedTags);
			} else {
				out.append('<').append(rowTag).append('>');
			}
			for (int i = first; i <= meta.getColumnCount(); i++) {
				String name = tag != null ? tag.getNodeName() : meta.getColumnLabel(i).toLowerCase();
				if (name.startsWith("count(")) {
					name = "count";
				}
				String value = rs.getString(i);
				out.append('<').append(name).append('>').append(value == null ? "" : StubServer.xml(value)).append("</").append(name).append('>');
				tag = tag != null ? nextElement(tag) : null;
			}
			out.append("</").append(rowTag).append('>');
		}
		return out.toString();
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>";
	}

	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static Element firstChildElement(Element parent) {
		Node node = parent.getFirstChild();
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextElement(Element element) {
		Node node = element.getNextSibling();
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
