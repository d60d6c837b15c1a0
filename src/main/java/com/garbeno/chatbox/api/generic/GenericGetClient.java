package com.garbeno.chatbox.api.generic;

import com.garbeno.chatbox.rest.template.SourceRest;
import com.garbeno.chatbox.web.client.RestClient;

import java.util.Collections;
import java.util.Map;

import javax.management.RuntimeErrorException;

/**
 * Generic RestClient query mechanism for GET requests to a configured endpoint
 *
 */
public class GenericGetClient implements SourceRest {

	public static final String APINAME_FIELD = "apiname";
	public static final String TIMESTAMP_FIELD = "timestamp";
	
	private String endpointname = null;
	private String endpointurl = null;
	private String mediaType = null;

	/**
	 * Make Get request to endpoint url
	 */
	@Override
	public String send() {
		// A new RestClient is built per call, so no client state is kept between requests.
		RestClient restClient = new RestClient();
		return restClient.doGet(endpointurl, mediaType);
	}

	/**
	 * Offset key is 'source partition' record, as source offset is single timestamp value
	 */
	@Override
	public Map<String, String> getOffsetKey() {
		// Keyed by endpoint name alone, so two clients configured with the same apiname share one
		// offset partition.
		return Collections.singletonMap(APINAME_FIELD, endpointname);
	}

	/**
	 * Each call reads the clock afresh, so the offset records when this call ran, not when the
	 * data was fetched by send().
	 */
	@Override
	public Map<String, Long> getOffsetValue() {
		return Collections.singletonMap(TIMESTAMP_FIELD, System.currentTimeMillis());
	}

	/**
	 * Init sequence to set endpoint name, url and media type from passed in configuration parameters
	 */
	@Override
	public void config(Map<String, String> props) throws RuntimeErrorException {
		// All three settings are required; config() stops at the first missing or empty one,
		// leaving any earlier fields already set.
		endpointname = props.get("source.config.apiname");
		if (endpointname == null || endpointname.isEmpty()) {
			throw new RuntimeException("GenericGetClient config missing endpointname setting");
		}
		endpointurl = props.get("source.config.url");
		if (endpointurl == null || endpointurl.isEmpty()) {
			throw new RuntimeException("GenericGetClient config missing endpointurl setting");
		}
		mediaType = props.get("source.config.mediatype");
		if (mediaType == null || mediaType.isEmpty()) {
			throw new RuntimeException("GenericGetClient config missing mediaType setting");
		}
	}

}
