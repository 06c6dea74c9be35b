package com.talnolio.sdk.bluetoothle.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Scans for Bluetooth LE devices.
 */
public interface BluetoothScanner {

	/**
	 * Starts scanning, or restarts it when it runs.
	 */
	public void startScanning();

	public void stopScanning();

	/**
	 * Receives the devices found.
	 */
	public interface Listener {
		/**
		 * Called for each advertisement heard, with its RSSI in dBm and its raw scan record.
		 */
		public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
	}
}
