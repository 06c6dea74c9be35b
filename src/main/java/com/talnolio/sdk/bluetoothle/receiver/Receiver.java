package com.talnolio.sdk.bluetoothle.receiver;

/**
 * A Bluetooth receiver, which estimates distances by log-distance path loss.
 */
public class Receiver {

	private final float pathLossExponent;

	/**
	 * @param pathLossExponent the path loss exponent, 2 in free space
	 */
	public Receiver(float pathLossExponent) {
		this.pathLossExponent = pathLossExponent;
	}

	/**
	 * Estimates the distance to an emitter.
	 *
	 * @param txPower the emitter's RSSI at 1 m (dBm)
	 * @param rssi    the RSSI received (dBm)
	 * @return the distance in metres
	 */
	public float estimateDistance(float txPower, float rssi) {
		// With exponent 2 and a TX power of -85, an RSSI of -90 gives 10^(5/20) ≈ 1.78 m and -100
		// gives 10^(15/20) ≈ 5.62 m. An RSSI stronger than the TX power gives under 1 m.
		return (float) Math.pow(10, (txPower - rssi) / (10 * pathLossExponent));
	}
}
