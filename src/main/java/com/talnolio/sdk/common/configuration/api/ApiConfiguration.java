package com.talnolio.sdk.common.configuration.api;

/**
 * The API configuration: the distances in metres that bound each proximity.
 */
public class ApiConfiguration {

	private final float immediateDistance;
	private final float nearDistance;

	/**
	 * @param immediateDistance the largest distance that is IMMEDIATE
	 * @param nearDistance      the largest distance that is NEAR
	 */
	public ApiConfiguration(float immediateDistance, float nearDistance) {
		// The bounds are not checked. With an immediate bound above the near one, SimpleAnalyzer
		// never reports NEAR.
		this.immediateDistance = immediateDistance;
		this.nearDistance = nearDistance;
	}

	public float getImmediateDistance() {
		return immediateDistance;
	}

	public float getNearDistance() {
		return nearDistance;
	}
}
