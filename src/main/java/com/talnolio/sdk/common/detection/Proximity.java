package com.talnolio.sdk.common.detection;

/**
 * How close a detected signal is.
 */
public enum Proximity {
	/**
	 * Ordered from closest to farthest. ApiConfiguration bounds the first two, and FAR takes the
	 * rest.
	 */
	IMMEDIATE, NEAR, FAR
}
