package com.google.a.a;

import com.google.common.base.Optional;

/**
 * Stand-in for the shrunk name of Guava's Optional; hands on to com.google.common.base.Optional.
 */
public final class f<T> {

	private final Optional<T> optional;

	private f(Optional<T> optional) {
		this.optional = optional;
	}

	/**
	 * @return an absent value
	 */
	public static <T> f<T> d() {
		return new f<T>(Optional.<T>absent());
	}

	/**
	 * @return the present, non-null value
	 */
	public static <T> f<T> a(T value) {
		return new f<T>(Optional.of(value));
	}

	/**
	 * @return the value if not null, else an absent value
	 */
	public static <T> f<T> b(T value) {
		return new f<T>(Optional.fromNullable(value));
	}

	/**
	 * @return whether a value is present
	 */
	public boolean b() {
		return optional.isPresent();
	}

	/**
	 * @return the value, which must be present
	 */
	public T c() {
		return optional.get();
	}
}
