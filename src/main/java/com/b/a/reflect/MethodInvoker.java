package com.b.a.reflect;

import java.lang.reflect.Method;

/**
 * Object that encapsulates a declared method of a reflective target.
 */
public class MethodInvoker {

	/** Target method to invoke. */
	private final Method method;
	/** Target object to invoke the method on. */
	final ReflectiveTarget target;

	/**
	 * Creates a new invoker for the specified method.
	 * 
	 * @param target the target object.
	 * @param name the name of the method.
	 * @param params the parameters of the method.
	 */
	public MethodInvoker(ReflectiveTarget target, String name, Class... params) {
		this.target = target;
		try {
			// Finds only methods declared on this exact class, not inherited ones.
			this.method = target.clazz.getDeclaredMethod(name, params);
		} catch (RuntimeException e) {
			// Unchecked exceptions pass through unchanged; only checked ones, such as
			// NoSuchMethodException, are wrapped below.
			throw e;
		} catch (Exception e) {
			throw new ReflectionException(e);
		}
	}

	/**
	 * Invokes the method with the specified parameters.
	 * 
	 * @param params the parameters.
	 *
	 * @return the result.
	 */
	public <T> T invoke(Object... params) {
		return (T) ReflectiveTarget.invokeMethod( this.target, this.method, params );
	}

}
