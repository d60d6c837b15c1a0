/*
 * Tests GenericGetClient against an HTTP server on an OS-chosen loopback port. JUnit creates one
 * instance per test, so each test gets a fresh server, started here and stopped after it.
 */
package com.garbeno.chatbox.api.generic;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class GenericGetClientTest {

	private final HttpServer server;
	private String accept;

	public GenericGetClientTest() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records the Accept header sent by the client and replies 200 with the two-byte body {}.
		server.createContext("/data", ex -> {
			accept = ex.getRequestHeaders().getFirst("Accept");
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Copied into a HashMap because Map.of is immutable and rejects nulls, and the failure test
	 * overwrites entries with null.
	 */
	private Map<String, String> props(String path) {
		return new HashMap<>(Map.of("source.config.apiname", "api", "source.config.mediatype", "application/json",
				"source.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + path));
	}

	@Test
	public void fetchesAndReportsOffsets() {
		GenericGetClient client = new GenericGetClient();
		client.config(props("/data"));
		assertEquals("{}", client.send());
		assertEquals("application/json", accept);
		assertEquals(Map.of("apiname", "api"), client.getOffsetKey());
		// Taken after send, so the reported timestamp must not predate the offset request.
		long before = System.currentTimeMillis();
		assertTrue(client.getOffsetValue().get("timestamp") >= before);
	}

	@Test
	public void failsOnMissingSettingOrErrorStatus() {
		GenericGetClient client = new GenericGetClient();
		for (String key : props("").keySet()) {
			for (String value : new String[] { null, "" }) {
				Map<String, String> props = props("");
				props.put(key, value);
				assertThrows(RuntimeException.class, () -> client.config(props));
			}
		}
		// No context matches /missing, so the server replies 404 and send must throw.
		client.config(props("/missing"));
		assertThrows(RuntimeException.class, client::send);
	}
}
