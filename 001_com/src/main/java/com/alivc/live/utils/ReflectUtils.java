package com.alivc.live.utils;

import java.lang.reflect.Constructor;

/**
 * Creates classes named at run time, such as the pusher and player implementations that only some
 * builds package.
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Creates className with the constructor taking parameterTypes (no-argument when null).
     * Non-public classes and constructors are reached too. Returns null when the class is absent or
     * cannot be created.
     */
    public static Object newInstance(String className, Object[] args, Class<?>[] parameterTypes) {
        try {
            Class<?> clazz = Class.forName(className);
            // A null parameterTypes selects the no-argument constructor. args must then match in
            // count and type, or newInstance throws.
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes == null ? new Class<?>[0] : parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
