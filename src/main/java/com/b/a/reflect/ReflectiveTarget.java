package com.b.a.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Object (or, with a null object, class) whose declared methods are reached by reflection.
 */
public class ReflectiveTarget {

	/** Class whose declared methods are looked up. */
	final Class<?> clazz;
	/** Object the methods are invoked on; null for static methods. */
	final Object object;

	public ReflectiveTarget(Class<?> clazz, Object object) {
		this.clazz = clazz;
		this.object = object;
	}

	/**
	 * Invokes the method on the target's object, private methods included. Unchecked exceptions
	 * pass through; checked ones are wrapped in ReflectionException.
	 */
	static Object invokeMethod(ReflectiveTarget target, Method method, Object[] params) {
		try {
			method.setAccessible(true);
			return method.invoke(target.object, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new ReflectionException(e);
		} catch (Exception e) {
			throw new ReflectionException(e);
		}
	}
}
