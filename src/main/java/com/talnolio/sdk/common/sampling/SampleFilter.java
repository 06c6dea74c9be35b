package com.talnolio.sdk.common.sampling;

/**
 * Filters a series of samples.
 */
public interface SampleFilter {

	/**
	 * Filters keep state across samples, so separate series need separate filters.
	 */
	public void addSample(float sample);

	/**
	 * @return the value filtered from the samples added
	 */
	public float getFilteredValue();
}
