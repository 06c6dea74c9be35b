/*
 * Checks how emitters are recognised from device names and how the emitter range keeps one
 * filtered RSSI log per emitter id. Recognised names yield the id after STS_ and a -85 dBm TX
 * power. Rejected names yield no id and the shared unknown emitter. Updates from differently named
 * devices with the same id share a log, and unrecognised devices get none.
 */
package com.talnolio.sdk.bluetoothle.emitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class EmitterTest {

	private final EmitterFactoryImpl factory = new EmitterFactoryImpl();

	@Test
	public void recognisesBeaconsByName() {
		final Emitter emitter = factory.newEmitter(device("Shop STS_1A2"), null);
		assertEquals("1A2", emitter.getId());
		assertEquals(-85, emitter.getTxPower(), 0);

		// Rejected cases are a lowercase id, a six-character id, a missing STS_ marker and a null
		// name.
		for (String name : new String[] {"Shop STS_1a2", "Shop STS_1A2B3C", "Shop 1A2", null}) {
			assertFalse(factory.getEmitterId(device(name), null).isPresent());
			assertSame(Emitter.UNKNWON_EMITTER, factory.newEmitter(device(name), null));
		}
	}

	@Test
	public void keepsOneFilteredLogPerEmitter() {
		final EmitterRangeImpl range = new EmitterRangeImpl(factory, new RssiFilterFactory());
		range.update(device("Shop STS_1A2"), -60, null);
		// Cafe STS_1A2 carries the same id as Shop STS_1A2, so this update lands in the log the
		// first one created.
		final EmitterLog log = range.update(device("Cafe STS_1A2"), -80, null).get();
		assertSame(log, range.getEmitterLog("1A2").get());
		assertEquals(-80, log.getLatestRssi());
		// -60 moved by 0.1 of (-80 - -60)
		assertEquals(-62, log.getFilteredRssi(), 0.001);

		// An unrecognised device gets no log, not even under its own name.
		assertFalse(range.update(device("Headphones"), -50, null).isPresent());
		assertFalse(range.getEmitterLog("Headphones").isPresent());
	}

	private static BluetoothDevice device(String name) {
		final BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		return device;
	}
}
