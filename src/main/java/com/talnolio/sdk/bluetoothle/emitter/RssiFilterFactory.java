/*
 * Returns a new ArmaSampleFilter on each call, so every emitter log built by the range gets its
 * own smoothing state.
 */
package com.talnolio.sdk.bluetoothle.emitter;

import com.talnolio.sdk.common.sampling.ArmaSampleFilter;
import com.talnolio.sdk.common.sampling.SampleFilter;
import com.talnolio.sdk.common.sampling.SampleFilterFactory;

/**
 * Returns a {@link com.talnolio.sdk.common.sampling.ArmaSampleFilter}
 */
public class RssiFilterFactory implements SampleFilterFactory {

	@Override
	public SampleFilter newSampleFilter() {
		return new ArmaSampleFilter();
	}
}
