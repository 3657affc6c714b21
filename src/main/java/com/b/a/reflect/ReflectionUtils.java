package com.b.a.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides extra utility methods for accessing information that is already available via reflection API.
 */
public final class ReflectionUtils {

	/**
	 * Returns the first declared constructor whose parameter types equal the given ones exactly
	 * and in order, or null if none match. Subtypes do not count as a match.
	 */
	public static Constructor<?> findConstructor(String className, Class<?>[] parameterTypes)
			throws ClassNotFoundException {
		Class<?> objectClass = Class.forName( className );
		for (Constructor<?> constructor : objectClass.getDeclaredConstructors()) {
			Class<?>[] constructorParameterTypes = constructor.getParameterTypes();
			if (constructorParameterTypes.length == parameterTypes.length) {
				boolean match = true;
				for (int i = 0; i < constructorParameterTypes.length; i++) {
					if (!constructorParameterTypes[i].equals( parameterTypes[i] )) {
						match = false;
					}
				}
				if (match) {
					return constructor;
				}
			}
		}
		return null;
	}

	
	/***
	 * 
	 * @param clazz
	 * @return the class itself with all of its parent classes and interfaces.
	 */
	public static Set<Class<?>> getAllSupertypes(Class<?> clazz) {
		// Collects the class, its superclasses and all interfaces recursively. Object and null are
		// left out, which stops the recursion. The set merges interfaces reached by more than one
		// path.
		Set<Class<?>> supertypes = new HashSet<Class<?>>();

		// Object itself and null are not collected
		boolean notObject = (clazz != null && !clazz.equals( Object.class ));
		if (notObject) {
			supertypes.add( clazz );
			
			Class<?> superclass = clazz.getSuperclass();
			supertypes.addAll( getAllSupertypes( superclass ) );
			
			// get interface
			Class<?>[] interfaces = clazz.getInterfaces();
			for (Class<?> interfaze : interfaces) {
				supertypes.addAll( getAllSupertypes( interfaze ) );
			}
		}

		return supertypes;
	}

	/***
	 * @param clazz
	 * @return the methods declared by the class and all of its supertypes.
	 */
	public static Set<Method> getAllMethods(Class<?> clazz) {
		// An overriding method and the method it overrides are separate Method objects, so both
		// appear. Methods declared on Object never appear.
		Set<Method> allMethods = new HashSet<Method>();
		for (Class<?> c : getAllSupertypes( clazz )) {
			Method[] methods = c.getDeclaredMethods();
			for (Method m : methods) {
				allMethods.add( m );
			}
		}
		return allMethods;
	}

	/**
	 * Finds the first stack frame whose class name does not start with one of the given prefixes.
	 * 
	 * @param prefixToIgnore
	 * @return String class name + "." + method name + ":" + line number
	 */
	public static String getCallerLocation(String[] prefixToIgnore) {

		// The first frame is this method itself, so the prefixes must cover this class. Otherwise
		// its own location is returned. Gives null when every frame matches.
		StackTraceElement[] elements = (new Throwable()).getStackTrace();

		for (StackTraceElement el : elements) {
			if (!startsWithAny(el.getClassName(), prefixToIgnore)) {
				return el.getClassName() + "." + el.getMethodName() + ":" + el.getLineNumber();
			}
		}

		return null;
	}

	/**
	 * @param prefixToIgnore
	 * @return true if a class name in the current call stack contains one of the provided strings.
	 */
	public static boolean callerMatchesAny(String[] prefixToIgnore) {

		// The frames include this method's own, so a string found in this class's name always
		// gives true. This matches substrings, not prefixes.
		StackTraceElement[] elements = (new Throwable()).getStackTrace();

		for (StackTraceElement el : elements) {
			if (containsAny(el.getClassName(), prefixToIgnore)) {
				return true;
			}
		}

		return false;
	}

	/***
	 * @param classname
	 * @param properties
	 * @return true if class name contains one of the provided strings.
	 */
	public static final boolean containsAny(String classname, String[] properties) {
		// An empty string in the array matches every class name.
		for (String s : properties) {
			if (classname.contains( s )) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param classname
	 * @param properties
	 * @return true if class name starts with one of the provided prefixes.
	 */
	private static final boolean startsWithAny(String classname, String[] properties) {
		for (String s : properties) {
			if (classname.startsWith( s )) {
				return true;
			}
		}
		return false;
	}
}
