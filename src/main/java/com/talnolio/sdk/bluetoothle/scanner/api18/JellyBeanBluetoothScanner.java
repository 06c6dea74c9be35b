package com.talnolio.sdk.bluetoothle.scanner.api18;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talnolio.sdk.bluetoothle.scanner.BluetoothScanner;
import com.talnolio.sdk.bluetoothle.scanner.Strategy;

/**
 * Scans with the API 18 LE scan in the cycles of its strategy, since one scan may report a
 * device only once.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JellyBeanBluetoothScanner implements BluetoothScanner, BluetoothAdapter.LeScanCallback {

	private final BluetoothAdapter bluetoothAdapter;
	private final Strategy strategy;
	private final Listener listener;
	/**
	 * Only the first scan starts on the caller's thread. Every later start and stop step runs on
	 * the main looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable startScan = new Runnable() {
		@Override
		public void run() {
			bluetoothAdapter.startLeScan(JellyBeanBluetoothScanner.this);
			// Each step posts the other, so the cycle repeats until stopScanning removes both.
			handler.postDelayed(stopScan, strategy.getScanPeriodMs());
		}
	};

	private final Runnable stopScan = new Runnable() {
		@Override
		public void run() {
			bluetoothAdapter.stopLeScan(JellyBeanBluetoothScanner.this);
			// With the default strategy of 1100 and 0, a fresh scan starts right after each stop.
			handler.postDelayed(startScan, strategy.getWaitPeriodMs());
		}
	};

	/**
	 * @param bluetoothAdapter the adapter that scans
	 * @param strategy         the scan and wait periods
	 * @param listener         the listener of the devices found
	 */
	public JellyBeanBluetoothScanner(BluetoothAdapter bluetoothAdapter, Strategy strategy,
			Listener listener) {
		this.bluetoothAdapter = bluetoothAdapter;
		this.strategy = strategy;
		this.listener = listener;
	}

	@Override
	public void startScanning() {
		// A running cycle is ended first, so that two never run.
		stopScanning();
		startScan.run();
	}

	@Override
	public void stopScanning() {
		// Both steps are removed because either may be pending, depending on the phase. stopLeScan
		// is then called even when no scan is running.
		handler.removeCallbacks(startScan);
		handler.removeCallbacks(stopScan);
		bluetoothAdapter.stopLeScan(this);
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Every result is passed on as it comes, with no filtering here.
		listener.onDeviceFound(device, rssi, scanRecord);
	}
}
