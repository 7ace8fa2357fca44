package com.hz.lib.xutil.common;

/**
 * Creates objects from class names.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * A new instance of the named class through its no-argument constructor, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className) {
        try {
            Class<?> cls = Class.forName(className);
            java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return (T) c.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
