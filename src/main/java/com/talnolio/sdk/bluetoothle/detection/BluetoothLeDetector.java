/*
 * Lets the SDK drive Bluetooth LE detection through the Detector interface by controlling
 * BluetoothLeDetectionService. start and stop send the same explicit service intent, and
 * isDetecting reads the service's static running flag, so this class holds no detection state of
 * its own. isSupported checks the Android version, BLE hardware, both Bluetooth permissions and
 * the manifest entry for the service. isReady checks that the default adapter exists and is on,
 * and reports an error through the messenger when it is not.
 */
package com.talnolio.sdk.bluetoothle.detection;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.talnolio.sdk.common.detection.Detector;
import com.talnolio.sdk.common.messages.Messenger;
import com.talnolio.sdk.common.utils.Timber;

import java.util.List;

/**
 * Bluetooth LE signal detector implementation.</br>
 * Requires the BLUETOOTH and BLUETOOTH_ADMIN permissions and bluetooth low energy to be supported by the hardware (4.3+).
 */
public class BluetoothLeDetector implements Detector {

	private Context context;
	private Messenger messenger;

	/**
	 * Instantiates a new BluetoothLeDetector.
	 *
	 * @param context   the context
	 * @param messenger the messenger used to pass messages to the FACADE
	 */
	public BluetoothLeDetector(Context context, Messenger messenger) {
		this.context = context;
		this.messenger = messenger;
	}

	@Override
	public Type getType() {
		return Type.BLUETOOTH_LE;
	}

	@Override
	public boolean isDetecting() {
		// The service sets this flag only after scanning starts in onStartCommand and clears it in
		// onDestroy, so it stays false if the service was started but bailed during setup.
		return BluetoothLeDetectionService.isRunning();
	}

	@Override
	public boolean isReady() {
		// getDefaultAdapter returns null on devices without Bluetooth, and that case shares one
		// error code with an adapter that is switched off.
		final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			messenger.sendOnTalnoLioError(
					8449,
					"The bluetooth detector is not ready because Bluetooth is currently OFF");
			return false;
		}
		return true;
	}

	@Override
	public boolean isSupported() {
		final PackageManager pm = context.getPackageManager();
		// Each check logs its own reason and returns false at the first failure, so only one cause
		// is reported per call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Timber.w("Bluetooth LE is supported only since Android 4.3");
			return false;
		}

		if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Timber.w("Bluetooth LE is not supported by this device");
			return false;
		}

		if (pm.checkPermission(Manifest.permission.BLUETOOTH_ADMIN, context.getPackageName())
				!= PackageManager.PERMISSION_GRANTED) {
			Timber.w("Bluetooth LE detector needs the android.permission.BLUETOOTH_ADMIN permission");
			return false;
		}

		if (pm.checkPermission(Manifest.permission.BLUETOOTH, context.getPackageName())
				!= PackageManager.PERMISSION_GRANTED) {
			Timber.w("Bluetooth LE detector needs the android.permission.BLUETOOTH permission");
			return false;
		}

		// An empty result means no manifest entry matches the explicit intent, so start would
		// launch nothing.
		final Intent serviceIntent = new Intent(context, BluetoothLeDetectionService.class);
		final List<ResolveInfo> services =
				pm.queryIntentServices(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (services.size() == 0) {
			Timber.w("The BluetoothLeDetectionService is not properly declared in the AndroidManifest.xml");
			return false;
		}

		return true;
	}

	@Override
	public void start() {
		Intent startIntent = BluetoothLeDetectionService.newIntent(context);
		// Calling this while the service runs triggers onStartCommand again, which reuses the
		// existing setup and calls startScanning again.
		context.startService(startIntent);
	}

	@Override
	public void stop() {
		Intent stopIntent = BluetoothLeDetectionService.newIntent(context);
		context.stopService(stopIntent);
	}
}
