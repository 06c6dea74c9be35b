package com.talnolio.sdk.common.messages;

import com.talnolio.sdk.common.detection.Detector;
import com.talnolio.sdk.common.detection.Proximity;
import com.talnolio.sdk.common.model.Signal;

/**
 * Receives the SDK's messages; the host app implements it.
 */
public interface Messenger {

	/**
	 * A detector has detected a signal.
	 */
	public void sendOnSignalDetected(Detector.Type type, Signal signal, Proximity proximity);

	/**
	 * An error has occurred.
	 */
	public void sendOnTalnoLioError(int code, String message);
}
