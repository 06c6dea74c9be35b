package com.talnolio.sdk.bluetoothle.emitter;

import com.talnolio.sdk.common.sampling.SampleFilter;

/**
 * An EmitterLog is a log of information about an emitter with applied filters.
 */
public class EmitterLog {

	private Emitter emitter;
	private final SampleFilter rssiFilter;
	private int latestRssi;
	private long lastUpdateTime;

	/**
	 * Instantiates a new EmitterLog.
	 *
	 * @param emitter    the emitter
	 * @param rssiFilter the rssi filter
	 */
	public EmitterLog(Emitter emitter, SampleFilter rssiFilter) {
		this.emitter = emitter;
		this.rssiFilter = rssiFilter;

	}

	/**
	 * Gets the emitter
	 *
	 * @return the Emitter
	 */
	public Emitter getEmitter() {
		return emitter;
	}

	/**
	 * Gets the filtered RSSI value (dBm) for the Emitter
	 *
	 * @return the RSSI
	 */
	public float getFilteredRssi() {
		return rssiFilter.getFilteredValue();
	}

	/**
	 * Gets last update time.
	 *
	 * @return the last update time in millis
	 */
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Gets the latest RSSI value (dBm) for the Emitter
	 *
	 * @return the RSSI
	 */
	public int getLatestRssi() {
		return latestRssi;
	}

	/**
	 * Updates this emitter log with a single RSSI value (dBm)
	 *
	 * @param rssi the rssi
	 */
	public void update(int rssi) {
		// The timestamp drives expiry in EmitterRangeImpl, so each update keeps the emitter in
		// range for another 45 seconds.
		lastUpdateTime = System.currentTimeMillis();
		latestRssi = rssi;
		// The latest value is kept raw alongside the filtered value, which depends on every sample
		// added.
		rssiFilter.addSample(rssi);
	}

}
