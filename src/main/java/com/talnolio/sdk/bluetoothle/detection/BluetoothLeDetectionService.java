package com.talnolio.sdk.bluetoothle.detection;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.talnolio.sdk.bluetoothle.analysis.Analyzer;
import com.talnolio.sdk.bluetoothle.analysis.SimpleAnalyzer;
import com.talnolio.sdk.bluetoothle.receiver.Receiver;
import com.talnolio.sdk.bluetoothle.receiver.ReceiverFactoryImpl;
import com.talnolio.sdk.bluetoothle.scanner.BluetoothScanner;
import com.talnolio.sdk.bluetoothle.scanner.Strategy;
import com.talnolio.sdk.bluetoothle.scanner.api18.JellyBeanBluetoothScanner;
import com.talnolio.sdk.common.TalnoLio;
import com.talnolio.sdk.common.configuration.api.ApiConfiguration;
import com.talnolio.sdk.common.configuration.sdk.SdkConfiguration;
import com.talnolio.sdk.common.detection.AbstractDetectionService;
import com.talnolio.sdk.common.detection.Detector;
import com.talnolio.sdk.common.detection.Proximity;
import com.talnolio.sdk.common.messages.Messenger;
import com.talnolio.sdk.common.model.Signal;
import com.talnolio.sdk.common.utils.Timber;

/**
 * Bluetooth Le detection.</br>
 * This Android service is responsible for Bluetooth LE Signal detection.</br>
 * Starts scanning and every time a device is found in range it analyses it.
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeDetectionService extends AbstractDetectionService
		implements Analyzer.Listener, BluetoothScanner.Listener {

	/**
	 * Static, so it reflects the service state across instances; detectors read it through
	 * isRunning() without binding to the service.
	 */
	private static boolean isRunning = false;

	private TalnoLio talnoLio;
	private SdkConfiguration sdkConfiguration;
	private ApiConfiguration apiConfiguration;
	private BluetoothScanner bluetoothScanner;

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private Messenger messenger;
	private Analyzer analyzer;
	private Receiver receiver;

	public BluetoothLeDetectionService() {
	}

	private boolean initialize() {
		// For API level 18 and above, get a reference to BluetoothAdapter
		// through BluetoothManager.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(
					Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Timber.e("Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Timber.e("Unable to obtain a BluetoothAdapter.");
			return false;
		} else if (!bluetoothAdapter.isEnabled()) {
			Timber.e("Bluetooth is disabled");
			return false;
		}

		return true;
	}

	/**
	 * @return whether the detection service is running
	 */
	public static boolean isRunning() {
		return isRunning;
	}

	/**
	 * Creates the intent to start the Service
	 *
	 * @param context the context
	 * @return the intent
	 */
	public static Intent newIntent(Context context) {
		return new Intent(context, BluetoothLeDetectionService.class);
	}

	private static void setIsRunning(boolean isRunning) {
		BluetoothLeDetectionService.isRunning = isRunning;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		talnoLio = TalnoLio.get();
	}

	@Override
	public void onDestroy() {
		// Scanning is stopped before the reference is dropped so callbacks stop reaching the
		// analyzer.
		if (bluetoothScanner != null) {
			bluetoothScanner.stopScanning();
			bluetoothScanner = null;
		}
		setIsRunning(false);
		Timber.w("BLE detection service stopped.");
		super.onDestroy();
	}

	@Override
	public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
		Timber.v("Device %s found, signal strength: %d", device.getName(), rssi);
		// Scan results are handed to the analyzer, which reports back through onSignalDetected.
		analyzer.analyseScanResult(device, rssi, scanRecord);
	}

	@Override
	public void onSignalDetected(Signal signal, Proximity proximity) {
		messenger.sendOnSignalDetected(Detector.Type.BLUETOOTH_LE, signal, proximity);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// TalnoLio must be ready before configuration and the messenger can be read; otherwise the
		// service bails without setup.
		if (!talnoLio.isReady()) {
			Timber.w("Audio detection service started but TalnoLio is not ready yet. Bailing.");
			return START_NOT_STICKY;
		}

		// Setup runs only on the first successful start command; later commands reuse the scanner
		// and only restart scanning.
		if (sdkConfiguration == null) {
			messenger = talnoLio.getFacade().provideMessenger();
			sdkConfiguration = talnoLio.getSdkConfiguration();
			apiConfiguration = talnoLio.getApiConfiguration();

			// If Bluetooth is off or unavailable, the service is not restarted by the system, and
			// sdkConfiguration is cleared, so the next start runs the setup again.
			if (!initialize()) {
				sdkConfiguration = null;
				return START_NOT_STICKY;
			}

			receiver = new ReceiverFactoryImpl().bestForCurrentAndroid();
			analyzer = new SimpleAnalyzer(apiConfiguration, receiver, this);
			if (bluetoothScanner == null) {
				// On devices below API 18 no scanner is created, so the check below returns
				// START_NOT_STICKY.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					bluetoothScanner = new JellyBeanBluetoothScanner(
							bluetoothAdapter,
							Strategy.DEFAULT_FOREGROUND_STRATEGY,
							this);
				} else {
					bluetoothScanner = null;
				}
			}
		}

		if (bluetoothScanner == null) {
			Timber.w("Bluetooth scanner could not be created.");
			return START_NOT_STICKY;
		}

		bluetoothScanner.startScanning();
		// Set only after scanning has started; onDestroy clears it again.
		setIsRunning(true);

		return START_STICKY;
	}
}
