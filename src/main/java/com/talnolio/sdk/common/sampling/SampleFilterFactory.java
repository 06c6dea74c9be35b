package com.talnolio.sdk.common.sampling;

/**
 * A factory of {@link SampleFilter} objects
 */
public interface SampleFilterFactory {

	/**
	 * Each emitter's series of samples needs a filter of its own, since filters keep state.
	 */
	public SampleFilter newSampleFilter();
}
