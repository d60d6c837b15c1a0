package com.garbeno.chatbox.web.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * HTTP client for REST requests
 */
public class RestClient {

	/**
	 * GET url accepting mediaType and return the body; throws on failure or a non-2xx answer
	 */
	public String doGet(String url, String mediaType) {
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setRequestProperty("Accept", mediaType);
			// An HTTP 4xx or 5xx status makes getInputStream throw IOException, which is wrapped
			// below.
			try (InputStream in = conn.getInputStream()) {
				// The body is always decoded as UTF-8, whatever charset the answer declares.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new RuntimeException("GET " + url + " failed", e);
		}
	}
}
