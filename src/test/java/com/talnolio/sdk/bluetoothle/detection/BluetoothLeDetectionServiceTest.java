/*
 * Checks the detection service and the pieces it drives against Robolectric's Bluetooth shadow.
 * The first two tests start the service with Bluetooth on or off and inspect its return code, scan
 * callbacks and messages. The third test traces distances through the analyzer to proximities. The
 * last test steps the main looper's clock through the scanner's scan and wait cycle, including a
 * restart and a stop mid-cycle.
 */
package com.talnolio.sdk.bluetoothle.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.talnolio.sdk.bluetoothle.analysis.SimpleAnalyzer;
import com.talnolio.sdk.bluetoothle.receiver.ReceiverFactoryImpl;
import com.talnolio.sdk.bluetoothle.scanner.Strategy;
import com.talnolio.sdk.bluetoothle.scanner.api18.JellyBeanBluetoothScanner;
import com.talnolio.sdk.common.Facade;
import com.talnolio.sdk.common.TalnoLio;
import com.talnolio.sdk.common.configuration.api.ApiConfiguration;
import com.talnolio.sdk.common.configuration.sdk.SdkConfiguration;
import com.talnolio.sdk.common.detection.Proximity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeDetectionServiceTest {

	private final RecordingMessenger messenger = new RecordingMessenger();
	/**
	 * This shadows the default adapter, the one the service and scanner use, so its callback list
	 * shows whether a scan is running.
	 */
	private final ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());

	@Test
	public void scansAnalysesAndReportsBeacons() {
		// The 1 m and 3 m bounds are set before the service starts.
		TalnoLio.get().initialize(new Facade(messenger), new SdkConfiguration(), new ApiConfiguration(1, 3));
		adapter.setEnabled(true);
		final ServiceController<BluetoothLeDetectionService> service =
				Robolectric.buildService(BluetoothLeDetectionService.class).create();
		// onStartCommand is called directly so its return value can be checked; with Bluetooth on
		// it is START_STICKY.
		assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
		assertTrue(BluetoothLeDetectionService.isRunning());

		scan("Shop STS_1A2", -85);
		scan("Headphones", -60);
		// -85 dBm equals the -85 dBm TX power of recognised emitters, so the estimate is 10^0 = 1
		// m, which meets the inclusive 1 m bound. Headphones is unrecognised and adds nothing.
		assertEquals(Arrays.asList("BLUETOOTH_LE 1A2 IMMEDIATE"), messenger.messages);

		service.destroy();
		// Destroying the service must unregister its scan callback and clear the running flag.
		assertTrue(adapter.getLeScanCallbacks().isEmpty());
		assertFalse(BluetoothLeDetectionService.isRunning());
	}

	@Test
	public void startWithBluetoothOffLeavesSetupToTheNextStart() {
		TalnoLio.get().initialize(new Facade(messenger), new SdkConfiguration(), new ApiConfiguration(1, 3));
		adapter.setEnabled(false);
		final BluetoothLeDetectionService service =
				Robolectric.buildService(BluetoothLeDetectionService.class).create().get();
		// With Bluetooth off, the start returns START_NOT_STICKY and registers no scan.
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
		assertTrue(adapter.getLeScanCallbacks().isEmpty());

		adapter.setEnabled(true);
		// A later start, once Bluetooth is on, does the setup and registers exactly one callback.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
		assertEquals(1, adapter.getLeScanCallbacks().size());
		// The service was not kept in a controller, so onDestroy is called directly to tear it
		// down.
		service.onDestroy();
	}

	@Test
	public void proximityIsBoundedByTheApiConfiguration() {
		final List<Proximity> proximities = new ArrayList<Proximity>();
		final SimpleAnalyzer analyzer = new SimpleAnalyzer(new ApiConfiguration(1, 3),
				new ReceiverFactoryImpl().bestForCurrentAndroid(), (signal, proximity) -> proximities.add(proximity));
		// TX power -85 dBm: 1 m at -85, 1.8 m at -90, 5.6 m at -100.
		analyzer.analyseScanResult(device("STS_1"), -85, null);
		analyzer.analyseScanResult(device("STS_2"), -90, null);
		analyzer.analyseScanResult(device("STS_3"), -100, null);
		// Each device has its own id, so each log holds one sample and the filtered RSSI is that
		// sample. 1 m is IMMEDIATE, 1.8 m is within 3 m and so NEAR, and 5.6 m is FAR.
		assertEquals(Arrays.asList(Proximity.IMMEDIATE, Proximity.NEAR, Proximity.FAR), proximities);
	}

	@Test
	public void scannerRunsOneCycleOfScanAndWait() {
		final JellyBeanBluetoothScanner scanner = new JellyBeanBluetoothScanner(
				BluetoothAdapter.getDefaultAdapter(), new Strategy(1000, 500), null);
		// Timeline: start at 0, stop at 1000, restart at 1500 with its stop due at 2500.
		scanner.startScanning();
		assertEquals(1, adapter.getLeScanCallbacks().size());
		idle(1000);
		assertTrue(adapter.getLeScanCallbacks().isEmpty());
		idle(500);
		assertEquals(1, adapter.getLeScanCallbacks().size());

		// At 2100, startScanning drops the stop due at 2500 and restarts, so the scan is still
		// running at 2600 and stops at 3100.
		idle(600);
		scanner.startScanning();
		idle(500);
		assertEquals(1, adapter.getLeScanCallbacks().size());
		idle(500);
		assertTrue(adapter.getLeScanCallbacks().isEmpty());

		// At 3600 the next scan starts. stopScanning removes it together with its pending stop, so
		// nothing restarts within the next 5 s.
		idle(500);
		scanner.stopScanning();
		idle(5000);
		assertTrue(adapter.getLeScanCallbacks().isEmpty());
	}

	private void scan(String name, int rssi) {
		// Only callbacks registered at that moment receive the result.
		for (BluetoothAdapter.LeScanCallback callback : adapter.getLeScanCallbacks()) {
			callback.onLeScan(device(name), rssi, new byte[0]);
		}
	}

	private static BluetoothDevice device(String name) {
		final BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		return device;
	}

	private static void idle(long ms) {
		// The scanner's handler posts to the main looper, so advancing its clock runs the due
		// start and stop tasks, including those due exactly at the new time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
