package com.talnolio.sdk.bluetoothle.emitter;

import android.bluetooth.BluetoothDevice;

import com.google.common.base.Optional;

/**
 * An emitter range represents a collection of all the emitters in the observable range with their current status.<br/>
 * This interface does not offer analysis capabilities, instead it stores references to the emitters and deals with
 * removal based on timeouts
 */
public interface EmitterRange {

	/**
	 * Gets the emitter log.
	 *
	 * @param id the id
	 * @return the emitter log
	 */
	public Optional<EmitterLog> getEmitterLog(String id);

	/**
	 * Update emitter range and return an optional {@link EmitterLog}
	 *
	 * @param device          the device to be updated
	 * @param rssi            the RSSI for this update
	 * @param advertisingData the advertising data of the device updated
	 * @return an EmitterLog if and only if the device has been identified as an emitter
	 */
	public Optional<EmitterLog> update(BluetoothDevice device, int rssi, byte[] advertisingData);

}
