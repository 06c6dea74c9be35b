package com.talnolio.sdk.bluetoothle.emitter;

import android.bluetooth.BluetoothDevice;

import com.google.common.base.Optional;

/**
 * A factory of {@link com.talnolio.sdk.bluetoothle.emitter.Emitter} objects
 */
public interface EmitterFactory {

	/**
	 * @return returns a simple {@link com.talnolio.sdk.bluetoothle.emitter.Emitter} object from a {@link android.bluetooth.BluetoothDevice}
	 */
	public Emitter newEmitter(BluetoothDevice device, byte[] scanRecord);

	/** Gets the emitter ID
	 *
	 * @return an emitter id which is used to identify this emitter uniquely in the range.
	 */
	public Optional<String> getEmitterId(BluetoothDevice device, byte[] scanRecord);

}
