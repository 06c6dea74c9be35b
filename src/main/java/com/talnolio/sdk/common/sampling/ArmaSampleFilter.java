package com.talnolio.sdk.common.sampling;

/**
 * An ARMA filter: the first sample is taken as it is; each later one moves the value by a fixed
 * share of its difference to the value.
 */
public class ArmaSampleFilter implements SampleFilter {

	private static final float ARMA_SPEED = 0.1f;

	private boolean hasSample;
	private float value;

	@Override
	public void addSample(float sample) {
		// With speed 0.1, a value of -60 and a sample of -80 give -62. Before any sample the value
		// is 0.
		value = hasSample ? value + ARMA_SPEED * (sample - value) : sample;
		hasSample = true;
	}

	@Override
	public float getFilteredValue() {
		return value;
	}
}
