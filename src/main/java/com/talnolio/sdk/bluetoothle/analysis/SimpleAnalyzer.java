/*
 * Turns each scan result into at most one signal. The emitter range records the RSSI and yields
 * the emitter's log only when the device is recognised. The receiver turns that emitter's TX power
 * and filtered RSSI into metres. proximityOf then maps the metres to a proximity with the
 * configured bounds before the listener is called. Filtering history lives in this analyzer's own
 * range, so a new analyzer starts every emitter afresh.
 */
package com.talnolio.sdk.bluetoothle.analysis;

import android.bluetooth.BluetoothDevice;

import com.google.common.base.Optional;
import com.talnolio.sdk.bluetoothle.emitter.EmitterFactoryImpl;
import com.talnolio.sdk.bluetoothle.emitter.EmitterLog;
import com.talnolio.sdk.bluetoothle.emitter.EmitterRange;
import com.talnolio.sdk.bluetoothle.emitter.EmitterRangeImpl;
import com.talnolio.sdk.bluetoothle.emitter.RssiFilterFactory;
import com.talnolio.sdk.bluetoothle.receiver.Receiver;
import com.talnolio.sdk.common.configuration.api.ApiConfiguration;
import com.talnolio.sdk.common.detection.Proximity;
import com.talnolio.sdk.common.model.Signal;

/**
 * Reports each recognised emitter with the proximity of its filtered RSSI.
 */
public class SimpleAnalyzer implements Analyzer {

	private final ApiConfiguration apiConfiguration;
	private final Receiver receiver;
	private final Listener listener;
	/**
	 * One range per analyzer, shared by every call, so successive results for the same emitter id
	 * accumulate into one filtered log.
	 */
	private final EmitterRange emitterRange =
			new EmitterRangeImpl(new EmitterFactoryImpl(), new RssiFilterFactory());

	/**
	 * @param apiConfiguration the configuration that bounds the proximities
	 * @param receiver         the receiver that estimates distances
	 * @param listener         the listener of the signals detected
	 */
	public SimpleAnalyzer(ApiConfiguration apiConfiguration, Receiver receiver, Listener listener) {
		this.apiConfiguration = apiConfiguration;
		this.receiver = receiver;
		this.listener = listener;
	}

	@Override
	public void analyseScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
		final Optional<EmitterLog> log = emitterRange.update(device, rssi, scanRecord);
		// An unrecognised device yields no log, so nothing is reported for it.
		if (!log.isPresent()) {
			return;
		}
		final String id = log.get().getEmitter().getId();
		// The filtered RSSI is used rather than the latest one, so a single outlying reading
		// shifts the distance only by the filter's share.
		final float distance = receiver.estimateDistance(
				log.get().getEmitter().getTxPower(), log.get().getFilteredRssi());
		listener.onSignalDetected(new Signal(id), proximityOf(distance));
	}

	/**
	 * Both bounds are inclusive and checked in order: with bounds 1 and 3, 1 m is IMMEDIATE, 3 m
	 * is NEAR and 3.01 m is FAR; a NaN distance fails both checks and is FAR.
	 */
	private Proximity proximityOf(float distance) {
		if (distance <= apiConfiguration.getImmediateDistance()) {
			return Proximity.IMMEDIATE;
		}
		if (distance <= apiConfiguration.getNearDistance()) {
			return Proximity.NEAR;
		}
		return Proximity.FAR;
	}
}
