package com.talnolio.sdk.bluetoothle.receiver;

/**
 * Creates the receiver for this device.
 */
public class ReceiverFactoryImpl {

	/**
	 * With exponent 2, each extra 20 dB of loss multiplies the distance by ten.
	 */
	private static final float FREE_SPACE_PATH_LOSS_EXPONENT = 2;

	/**
	 * @return the receiver for this device; with no data per model, the free-space one
	 */
	public Receiver bestForCurrentAndroid() {
		return new Receiver(FREE_SPACE_PATH_LOSS_EXPONENT);
	}
}
