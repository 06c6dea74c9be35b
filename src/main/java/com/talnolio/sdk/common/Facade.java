package com.talnolio.sdk.common;

import com.talnolio.sdk.common.messages.Messenger;

/**
 * Provides the SDK with what the host app hands in.
 */
public class Facade {

	private final Messenger messenger;

	/**
	 * @param messenger the host app's messenger
	 */
	public Facade(Messenger messenger) {
		// provideMessenger returns this same object.
		this.messenger = messenger;
	}

	/**
	 * @return the messenger that receives the SDK's signals and errors
	 */
	public Messenger provideMessenger() {
		return messenger;
	}
}
