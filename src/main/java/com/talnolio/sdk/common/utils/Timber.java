package com.talnolio.sdk.common.utils;

import android.util.Log;

/**
 * Logs the SDK's messages under one tag, formatted with String.format when args are given.
 */
public final class Timber {

	private static final String TAG = "TalnoLio";

	private Timber() {
	}

	public static void v(String message, Object... args) {
		Log.v(TAG, format(message, args));
	}

	public static void w(String message, Object... args) {
		Log.w(TAG, format(message, args));
	}

	public static void e(String message, Object... args) {
		Log.e(TAG, format(message, args));
	}

	private static String format(String message, Object... args) {
		// Without args the message is logged as it is, so a '%' in it is not read as a format
		// specifier.
		return args.length == 0 ? message : String.format(message, args);
	}
}
