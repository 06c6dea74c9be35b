package com.talnolio.sdk.bluetoothle.emitter;

import android.bluetooth.BluetoothDevice;

import com.google.common.base.Optional;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates emitters from devices whose name matches the TalnoLio beacon name pattern.
 */
public class EmitterFactoryImpl implements EmitterFactory {

	/**
	 * The default TalnoLio TX power in dBm
	 */
	public static final int DEFAULT_TALNOLIO_BEACON_TX_POWER = -85;
	/**
	 * Names must end with "STS_" followed by one to five uppercase hex digits; e.g. "Shop STS_1A2"
	 * matches.
	 */
	private static final Pattern NAME_PATTERN = Pattern.compile(".*STS_([0-9A-F]{1,5})$");

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Optional<String> getEmitterId(BluetoothDevice device, byte[] scanRecord) {

		final String deviceName = device.getName();
		if (deviceName == null) {
			return Optional.absent();
		}
		final Matcher m = NAME_PATTERN.matcher(deviceName);

		if (!m.matches() || m.groupCount() != 1) {
			return Optional.absent();
		}

		// group(1) is the hex suffix alone, so "Shop STS_1A2" gives the id "1A2".
		return Optional.of(m.group(1));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Emitter newEmitter(BluetoothDevice device, byte[] scanRecord) {
		final Optional<String> emitterId = getEmitterId(device, scanRecord);

		if (!emitterId.isPresent()) {
			return Emitter.UNKNWON_EMITTER;
		}

		// Every recognised beacon gets the same fixed TX power, since none is read from the scan
		// record.
		return new EmitterImpl(emitterId.get(), DEFAULT_TALNOLIO_BEACON_TX_POWER);
	}
}
