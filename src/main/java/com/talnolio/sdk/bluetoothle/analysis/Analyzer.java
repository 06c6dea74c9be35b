package com.talnolio.sdk.bluetoothle.analysis;

import android.bluetooth.BluetoothDevice;

import com.talnolio.sdk.common.detection.Proximity;
import com.talnolio.sdk.common.model.Signal;

/**
 * Analyses scan results and reports the signals detected.
 */
public interface Analyzer {

	/**
	 * Takes one scan result: the device found, its RSSI in dBm and the raw scan record.
	 */
	public void analyseScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

	/**
	 * Receives the signals detected.
	 */
	public interface Listener {
		public void onSignalDetected(Signal signal, Proximity proximity);
	}
}
