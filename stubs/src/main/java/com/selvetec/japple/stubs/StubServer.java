package com.selvetec.japple.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in helper (stubs/): what the TLS stand-ins share. They serve the self-signed certificate
 * for localhost and 127.0.0.1 in localhost.p12 on loopback, with the JVM's protocols, and read
 * their data files from the classpath.
 */
final class StubServer {

	static final char[] STORE_PASSWORD = "changeit".toCharArray();

	private StubServer() {
	}

	/** An HTTPS server on loopback; port 0 takes a free port. */
	static HttpsServer https(int port) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		return server;
	}

	/** A TLS context that serves the certificate in localhost.p12. */
	static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = StubServer.class.getResourceAsStream("/localhost.p12")) {
			keyStore.load(in, STORE_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, STORE_PASSWORD);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(kmf.getKeyManagers(), null, null);
		return sslContext;
	}

	/** Basic auth against user name to password; anything else gets 401 with WWW-Authenticate: Basic. */
	static BasicAuthenticator basicAuth(Map<String, String> accounts) {
		return new BasicAuthenticator("stub") {
			@Override
			public boolean checkCredentials(String user, String password) {
				return password.equals(accounts.get(user));
			}
		};
	}

	/** The lines of a data file on the classpath, split at '|', less blank lines and '#' comments. */
	static List<String[]> readData(String resource) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.isBlank() && !line.startsWith("#")) {
					rows.add(line.trim().split("\\|", -1));
				}
			}
		}
		return rows;
	}

	static String readBody(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Escapes text for an XML element or attribute value. */
	static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
