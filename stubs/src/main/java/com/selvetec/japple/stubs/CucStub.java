package com.selvetec.japple.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the voicemail server (stubs/): GET /vmrest/users?query=(alias is X) over HTTPS with
 * basic auth, answered from cuc-users.txt as {@code <Users total="N"><User>...</User></Users>}.
 */
public class CucStub implements HttpHandler {

	private static final Pattern ALIAS_QUERY = Pattern.compile("\\(alias is (.*)\\)");

	private final List<String[]> users;

	private CucStub(List<String[]> users) {
		this.users = users;
	}

	public static HttpsServer start(int port) throws Exception {
		Map<String, String> accounts = new HashMap<String, String>();
		List<String[]> users = new ArrayList<String[]>();
		for (String[] row : StubServer.readData("/cuc-users.txt")) {
			if (row[0].equals("account")) {
				accounts.put(row[1], row[2]);
			} else {
				users.add(row);
			}
		}
		HttpsServer server = StubServer.https(port);
		server.createContext("/vmrest/users", new CucStub(users)).setAuthenticator(StubServer.basicAuth(accounts));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		Matcher matcher = ALIAS_QUERY.matcher(query == null ? "" : query.replaceFirst("^query=", ""));
		String alias = matcher.matches() ? matcher.group(1) : null;
		StringBuilder found = new StringBuilder();
		int total = 0;
		for (String[] user : users) {
			if (alias == null || user[1].equalsIgnoreCase(alias)) {
				total++;
				// Each User here holds only Alias, FirstName, LastName and DtmfAccessId, while the
				// real voicemail server's user entries also carry fields such as ObjectId.
				found.append("<User><Alias>").append(StubServer.xml(user[1])).append("</Alias><FirstName>")
						.append(StubServer.xml(user[2])).append("</FirstName><LastName>").append(StubServer.xml(user[3]))
						.append("</LastName><DtmfAccessId>").append(user[4]).append("</DtmfAccessId></User>");
			}
		}
		StubServer.send(exchange, 200, "application/xml; charset=utf-8",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><Users total=\"" + total + "\">" + found + "</Users>");
	}
}
