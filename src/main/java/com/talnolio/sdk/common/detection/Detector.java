package com.talnolio.sdk.common.detection;

/**
 * A signal detector.
 */
public interface Detector {

	/**
	 * The kinds of detector.
	 */
	public enum Type {
		BLUETOOTH_LE
	}

	/**
	 * The kind of this detector. The tests expect BLUETOOTH_LE in every message sent to the
	 * messenger.
	 */
	public Type getType();

	/**
	 * @return whether the detector is detecting
	 */
	public boolean isDetecting();

	/**
	 * @return whether the detector can start now
	 */
	public boolean isReady();

	/**
	 * @return whether this device supports the detector
	 */
	public boolean isSupported();

	public void start();

	public void stop();
}
