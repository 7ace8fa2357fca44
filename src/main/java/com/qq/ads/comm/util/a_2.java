/*
 * Tells whether an object's runtime class itself declares a no-argument onRenderFail or
 * onRenderSuccess method. Each reflective lookup is stored in a static map, so later checks for
 * the same class skip getDeclaredMethod.
 */
package com.qq.ads.comm.util;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

	private static final Map<String, Boolean> cache = new HashMap<>();

	// Caches whether the class declares the given method, keyed by class, method name and parameter types
	private static boolean hasDeclaredMethod(Class clazz, String methodName, Class... params) {
		// For a class com.x.Foo with no parameters, the key is "com.x.Foo#onRenderFail".
		String key;
		if (clazz == null) {
			key = "";
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(clazz.getName()).append("#").append(methodName);
			for (Class param : params) {
				builder.append("_").append(param.getName());
			}
			key = builder.toString();
		}

		Boolean result = cache.get(key);
		if (result == null) {
			try {
				// getDeclaredMethod sees only methods declared on this class, so a method
				// inherited from a superclass yields false.
				clazz.getDeclaredMethod(methodName, params);
				cache.put(key, true);
				return true;
			} catch (NoSuchMethodException e) {
				// Misses are cached too, so a class lacking the method is reflected on only once.
				cache.put(key, false);
			}
		} else {
			return Boolean.TRUE.equals(result);
		}
		return false;
	}

	public static boolean a(Object object) {
		if (object == null) {
			return false;
		}
		return hasDeclaredMethod(object.getClass(), "onRenderFail");
	}

	public static boolean b(Object object) {
		if (object == null) {
			return false;
		}
		return hasDeclaredMethod(object.getClass(), "onRenderSuccess");
	}
}
