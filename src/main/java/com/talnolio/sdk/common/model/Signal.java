package com.talnolio.sdk.common.model;

/**
 * A detected signal.
 */
public class Signal {

	private final String id;

	/**
	 * @param id the id of the emitter detected
	 */
	public Signal(String id) {
		// For a beacon named "Shop STS_1A2", the id is "1A2".
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
