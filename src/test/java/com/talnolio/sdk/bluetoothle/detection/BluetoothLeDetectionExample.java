/*
 * Runs the SDK as a host app would, with Robolectric standing in for Android and its Bluetooth
 * shadow for the radio. It turns on LE support and the adapter, initializes TalnoLio, then starts
 * the detector. Because Robolectric only records the start request, it builds the service from the
 * recorded intent itself. Advertisements are pushed straight into the adapter's registered scan
 * callbacks, and each message the messenger receives is printed.
 */
package com.talnolio.sdk.bluetoothle.detection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;

import com.talnolio.sdk.common.Facade;
import com.talnolio.sdk.common.TalnoLio;
import com.talnolio.sdk.common.configuration.api.ApiConfiguration;
import com.talnolio.sdk.common.configuration.sdk.SdkConfiguration;
import com.talnolio.sdk.common.detection.Detector;
import com.talnolio.sdk.common.detection.Proximity;
import com.talnolio.sdk.common.messages.Messenger;
import com.talnolio.sdk.common.model.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The SDK in a host app, with Robolectric as Android and its Bluetooth shadow as the radio.</br>
 * Run with mvn test -Dtest=BluetoothLeDetectionExample.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeDetectionExample {

	@Test
	public void run() {
		final Application application = RuntimeEnvironment.getApplication();
		// Without the LE feature flag, isSupported reports false.
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// With the adapter off, isReady is false and the detector sends an error through the
		// messenger.
		shadowOf(adapter).setEnabled(true);

		final Messenger messenger = new Messenger() {
			@Override
			public void sendOnSignalDetected(Detector.Type type, Signal signal, Proximity proximity) {
				System.out.println("signal " + type + " " + signal.getId() + " " + proximity);
			}

			@Override
			public void sendOnTalnoLioError(int code, String message) {
				System.out.println("error " + code + " " + message);
			}
		};
		// 0.6 m lies between the 0.56 m that the free-space estimate gives for -80 dBm against the
		// -85 dBm TX power and the 0.63 m it gives for a filtered -81 dBm. So the first sample
		// prints IMMEDIATE and later ones can print NEAR.
		TalnoLio.get().initialize(new Facade(messenger), new SdkConfiguration(), new ApiConfiguration(0.6f, 3));
		final BluetoothLeDetector detector = new BluetoothLeDetector(application, messenger);
		System.out.println("supported " + detector.isSupported() + ", ready " + detector.isReady());

		detector.start();
		// detector.start only records a started-service intent. Creating the service and running
		// its start command here is what registers the scan callback that advertise relies on.
		final ServiceController<BluetoothLeDetectionService> service = Robolectric.buildService(
				BluetoothLeDetectionService.class, shadowOf(application).getNextStartedService())
				.create().startCommand(0, 1);
		System.out.println("detecting " + detector.isDetecting());

		// With the ARMA step of 0.1, the filtered RSSI runs -80, then -81, then -82.9, about 0.56,
		// 0.63 and 0.79 m.
		for (int rssi : new int[] {-80, -90, -100}) {
			advertise(adapter, "Shop STS_1A2", rssi);
		}
		// A name without the STS_ marker is not recognised, so only its advertisement line is
		// printed.
		advertise(adapter, "Headphones", -60);

		detector.stop();
		// Destroying the service is what ends detection; stop alone only requests it.
		service.destroy();
		System.out.println("detecting " + detector.isDetecting());
	}

	/**
	 * Every advertisement uses the same address; the emitter id comes from the name.
	 */
	private static void advertise(BluetoothAdapter adapter, String name, int rssi) {
		final BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		System.out.println("advertisement " + name + " " + rssi + " dBm");
		// Advertisements delivered before any callback is registered reach nobody.
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
			callback.onLeScan(device, rssi, new byte[0]);
		}
	}
}
