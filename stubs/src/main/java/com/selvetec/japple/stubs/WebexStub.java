package com.selvetec.japple.stubs;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the meetings server (stubs/): POST /cwmsapi/v1/tokens over HTTPS checks the userName
 * and password headers against webex-accounts.txt and answers a fresh random token as JSON, or 401.
 */
public class WebexStub implements HttpHandler {

	private final Map<String, String> accounts;
	private final SecureRandom random = new SecureRandom();

	private WebexStub(Map<String, String> accounts) {
		this.accounts = accounts;
	}

	public static HttpsServer start(int port) throws Exception {
		Map<String, String> accounts = new HashMap<String, String>();
		for (String[] row : StubServer.readData("/webex-accounts.txt")) {
			accounts.put(row[0], row[1]);
		}
		HttpsServer server = StubServer.https(port);
		server.createContext("/cwmsapi/v1/tokens", new WebexStub(accounts));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		StubServer.readBody(exchange);
		String password = exchange.getRequestHeaders().getFirst("password");
		if (password != null && password.equals(accounts.get(exchange.getRequestHeaders().getFirst("userName")))) {
			byte[] token = new byte[24];
			random.nextBytes(token);
			StubServer.send(exchange, 200, "application/json", "{\"token\":\"" + HexFormat.of().formatHex(token) + "\"}");
		} else {
			StubServer.send(exchange, 401, "application/json", "{\"message\":\"Invalid user name or password\"}");
		}
	}
}
