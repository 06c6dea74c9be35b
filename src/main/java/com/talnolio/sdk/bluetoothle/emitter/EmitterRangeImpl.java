package com.talnolio.sdk.bluetoothle.emitter;

import android.bluetooth.BluetoothDevice;

import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.talnolio.sdk.common.sampling.SampleFilterFactory;
import com.talnolio.sdk.common.utils.Timber;

import java.util.Iterator;
import java.util.Map;

/**
 * Default implementation of the {@link com.talnolio.sdk.bluetoothle.emitter.EmitterRange}. </br>
 * Stores the emitters in a map keyed by emitter id
 */
public class EmitterRangeImpl implements EmitterRange {

	private final EmitterFactory emitterFactory;
	private Map<String, EmitterLog> logs;
	/**
	 * Emitters not updated for more than 45 seconds, i.e. 45000 ms, are dropped.
	 */
	private static final long DEFAULT_EXPIRATION_MS = 45 * 1000;
	private final SampleFilterFactory rssiFilterFactory;

	/**
	 * Instantiates a new EmitterRangeImpl.
	 * 
	 * @param emitterFactory the emitter factory
	 * @param rssiFilterFactory the rssi filter factory
	 */
	public EmitterRangeImpl(EmitterFactory emitterFactory, SampleFilterFactory rssiFilterFactory) {
		this.emitterFactory = emitterFactory;
		this.rssiFilterFactory = rssiFilterFactory;
		this.logs = Maps.newHashMap();
	}

	@Override
	public Optional<EmitterLog> getEmitterLog(String id) {
		return Optional.fromNullable(logs.get(id));
	}


	@Override
	public Optional<EmitterLog> update(BluetoothDevice device, int rssi, byte[] advertisingData) {

		Optional<String> emitterId = emitterFactory.getEmitterId(device, advertisingData);

		if (!emitterId.isPresent()) {
			Timber.v("Device %s is not recognised by the TalnoLio SDK", device.getName());
			return Optional.absent();
		}

		// Logs are keyed by the emitter id, so devices with the same hex id share one log and
		// filter.
		EmitterLog log = logs.get(emitterId.get());
		if (log == null) {
			log = new EmitterLog(emitterFactory.newEmitter(device, advertisingData), rssiFilterFactory.newSampleFilter());
			logs.put(emitterId.get(), log);
		}

		// Updated before the sweep so the current emitter's timestamp equals now and is never
		// removed in this pass.
		log.update(rssi);
		final long now = System.currentTimeMillis();

		// remove stale entries
		for (Iterator<Map.Entry<String, EmitterLog>> it = logs.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, EmitterLog> l = it.next();
			if (now - l.getValue().getLastUpdateTime() > DEFAULT_EXPIRATION_MS) {
				it.remove();
			}
		}

		return Optional.of(log);
	}

}
