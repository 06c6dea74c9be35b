package com.google.a.b;

import com.google.common.collect.Maps;

import java.util.HashMap;

/**
 * Stand-in for the shrunk name of Guava's Maps; hands on to com.google.common.collect.Maps.
 */
public final class j {

	private j() {
	}

	/**
	 * @return a new, empty, mutable HashMap
	 */
	public static <K, V> HashMap<K, V> a() {
		return Maps.newHashMap();
	}
}
