package com.talnolio.sdk.bluetoothle.detection;

import com.talnolio.sdk.common.detection.Detector;
import com.talnolio.sdk.common.detection.Proximity;
import com.talnolio.sdk.common.messages.Messenger;
import com.talnolio.sdk.common.model.Signal;

import java.util.ArrayList;
import java.util.List;

/**
 * A host app's messenger that records each message as "type id proximity" or "error code".
 */
class RecordingMessenger implements Messenger {

	final List<String> messages = new ArrayList<String>();

	@Override
	public void sendOnSignalDetected(Detector.Type type, Signal signal, Proximity proximity) {
		// Recorded as, for example, "BLUETOOTH_LE 1A2 IMMEDIATE", the form the tests compare.
		messages.add(type + " " + signal.getId() + " " + proximity);
	}

	@Override
	public void sendOnTalnoLioError(int code, String message) {
		// The message text is dropped, so assertions depend only on the code.
		messages.add("error " + code);
	}
}
