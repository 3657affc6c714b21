package com.b.a.reflect;

/**
 * Unchecked wrapper for a checked exception thrown while reaching a member by reflection.
 */
public class ReflectionException extends RuntimeException {

	public ReflectionException(Throwable cause) {
		super(cause);
	}
}
