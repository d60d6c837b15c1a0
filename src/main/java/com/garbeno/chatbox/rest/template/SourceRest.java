package com.garbeno.chatbox.rest.template;

import java.util.Map;

import javax.management.RuntimeErrorException;

/**
 * A REST source that is configured, fetched and polled for its offsets
 */
public interface SourceRest {

	/**
	 * Fetch the raw body from the source
	 */
	String send();

	/**
	 * Source partition of this source
	 */
	Map<String, String> getOffsetKey();

	/**
	 * Source offset of this source
	 */
	Map<String, Long> getOffsetValue();

	/**
	 * Set up the source from configuration parameters
	 */
	void config(Map<String, String> props) throws RuntimeErrorException;
}
