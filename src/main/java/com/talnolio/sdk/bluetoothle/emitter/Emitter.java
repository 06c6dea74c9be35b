package com.talnolio.sdk.bluetoothle.emitter;

/**
 * An emitter represents an abstraction of a Bluetooth beacon
 */
public interface Emitter {
	/**
	 * @return the configured TX power of this beacon. Note that this could be identified as an
	 * at-1-meter of distance. Depending on the protocol, this is normally used for distance estimation compensation
	 */
	public float getTxPower();

	/**
	 * @return an emitter id which is used to identify this emitter uniquely in the range.
	 */
	public String getId();

	/**
	 * This is how an unknown emitter is represented.
	 */
	static final Emitter UNKNWON_EMITTER = new EmitterImpl("", 0);
}
