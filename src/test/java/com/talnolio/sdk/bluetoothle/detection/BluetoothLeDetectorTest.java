/*
 * Checks the detector's answers and actions for a host app. Support follows the LE feature flag,
 * and readiness follows the adapter state, reporting an error while Bluetooth is off. Starting
 * emits a start-service intent for the detection service, and stopping emits a stop-service
 * intent. isDetecting is checked once after the service has been created and started, and once
 * after it has been destroyed.
 */
package com.talnolio.sdk.bluetoothle.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talnolio.sdk.common.Facade;
import com.talnolio.sdk.common.TalnoLio;
import com.talnolio.sdk.common.configuration.api.ApiConfiguration;
import com.talnolio.sdk.common.configuration.sdk.SdkConfiguration;
import com.talnolio.sdk.common.detection.Detector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeDetectorTest {

	@Test
	public void answersAndActsForTheHostApp() {
		final Application application = RuntimeEnvironment.getApplication();
		final RecordingMessenger messenger = new RecordingMessenger();
		final BluetoothLeDetector detector = new BluetoothLeDetector(application, messenger);
		assertEquals(Detector.Type.BLUETOOTH_LE, detector.getType());

		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		assertFalse(detector.isSupported());
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		assertTrue(detector.isSupported());

		// TalnoLio is not yet initialized here, so the error arrives through the messenger the
		// detector was built with. Exactly one error with that code must be recorded.
		assertFalse(detector.isReady());
		assertEquals(Arrays.asList("error 8449"), messenger.messages);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		assertTrue(detector.isReady());

		TalnoLio.get().initialize(new Facade(messenger), new SdkConfiguration(), new ApiConfiguration(0.5f, 3));
		detector.start();
		// Robolectric only records the start request; the service is built from that intent below.
		final Intent started = shadowOf(application).getNextStartedService();
		assertEquals(BluetoothLeDetectionService.class.getName(), started.getComponent().getClassName());
		final ServiceController<BluetoothLeDetectionService> service =
				Robolectric.buildService(BluetoothLeDetectionService.class, started).create().startCommand(0, 1);
		// isDetecting becomes true once the service has run its start command.
		assertTrue(detector.isDetecting());

		detector.stop();
		// stop must emit a stop request for the same service class.
		assertEquals(BluetoothLeDetectionService.class.getName(),
				shadowOf(application).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// isDetecting is checked only after the service is destroyed.
		assertFalse(detector.isDetecting());
	}
}
