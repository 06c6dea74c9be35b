package com.talnolio.sdk.bluetoothle.emitter;

/**
 * A simple emitter data implementation.
 */
public class EmitterImpl implements Emitter {

	String id;
	float txPower;

	/**
	 * Instantiates a simple emitter.
	 *
	 * @param id      the emitter id
	 * @param txPower the TX power of the emitter, could be the at-1-meter RSSI estimation/configuration
	 */
	public EmitterImpl(String id, float txPower) {
		// Values are stored as given; the id is the key used by EmitterRangeImpl.
		this.id = id;
		this.txPower = txPower;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public float getTxPower() {
		return this.txPower;
	}
}
