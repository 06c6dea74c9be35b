package com.talnolio.sdk.bluetoothle.scanner;

/**
 * How long a scanner scans and then waits in each cycle.
 */
public class Strategy {

	/**
	 * Scans 1.1 s and starts again at once, so devices are reported in every cycle.
	 */
	public static final Strategy DEFAULT_FOREGROUND_STRATEGY = new Strategy(1100, 0);

	/**
	 * Both periods are delays for Handler.postDelayed. A wait of 0 queues the next scan on the
	 * main looper at once.
	 */
	private final long scanPeriodMs;
	private final long waitPeriodMs;

	/**
	 * @param scanPeriodMs how long each scan lasts, in ms
	 * @param waitPeriodMs how long to wait between scans, in ms
	 */
	public Strategy(long scanPeriodMs, long waitPeriodMs) {
		this.scanPeriodMs = scanPeriodMs;
		this.waitPeriodMs = waitPeriodMs;
	}

	public long getScanPeriodMs() {
		return scanPeriodMs;
	}

	public long getWaitPeriodMs() {
		return waitPeriodMs;
	}
}
