package com.alivc.component.player.backend;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches a class that may be absent at runtime (the outside player SDK) by name. A missing class,
 * method or field is logged and gives null (0 for numbers), so callers need no SDK at build time.
 */
public class ReflectionUtility {
    private static final String TAG = "ReflectionUtility";

    /**
     * Class.forName also initializes the class, so its static initializer may run during this
     * check. Any Throwable, including linkage errors, counts as absent.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Object newObject(String className) {
        try {
            // Needs a no-argument constructor. A non-public one is found but not made accessible,
            // so newInstance fails and null is returned.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Log.e(TAG, "newObject failed, " + className + ": " + e);
            return null;
        }
    }

    /**
     * A proxy implementing the named interface; the target is null when the interface is absent.
     */
    public static ReflectTarget newProxyContext(String interfaceName, InvocationHandler handler) {
        // The result is returned even on failure, with target left null. Callers must test target,
        // not the result.
        ReflectTarget result = new ReflectTarget();
        try {
            result.targetClass = Class.forName(interfaceName);
            // The proxy is defined in the interface's own class loader, so it can be cast to that
            // interface.
            result.target = Proxy.newProxyInstance(result.targetClass.getClassLoader(),
                    new Class<?>[] { result.targetClass }, handler);
        } catch (Throwable e) {
            Log.e(TAG, "newProxyContext failed, " + interfaceName + ": " + e);
        }
        return result;
    }

    public static Object invokeMethod(Object target, String className, String methodName) {
        return invokeMethod(target, className, methodName, new Class<?>[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String className, String methodName,
                                      Class<?> parameterType, Object argument) {
        return invokeMethod(target, className, methodName, new Class<?>[] { parameterType }, new Object[] { argument });
    }

    /**
     * Calls a public method, inherited ones included, on target, or a static one when target is
     * null. Any exception, including one thrown by the method itself, is logged and gives null. A
     * void method also gives null.
     */
    public static Object invokeMethod(Object target, String className, String methodName,
                                      Class<?>[] parameterTypes, Object[] arguments) {
        ReflectMethodSpec spec = new ReflectMethodSpec();
        spec.className = className;
        spec.methodName = methodName;
        spec.parameterTypes = parameterTypes;
        spec.arguments = arguments;
        spec.target = target;
        return invoke(spec);
    }

    public static int getIntField(Object target, String className, String fieldName) {
        Object value = getObjectField(target, className, fieldName);
        // A missing field and a null value both read as 0. The field must hold an Integer; any
        // other type throws ClassCastException here rather than giving 0.
        return value == null ? 0 : (Integer) value;
    }

    public static long getLongField(Object target, String className, String fieldName) {
        Object value = getObjectField(target, className, fieldName);
        return value == null ? 0 : (Long) value;
    }

    public static Object getObjectField(Object target, String className, String fieldName) {
        ReflectFieldSpec spec = new ReflectFieldSpec();
        spec.className = className;
        spec.fieldName = fieldName;
        try {
            // getDeclaredField finds only fields declared by that class itself, not inherited
            // ones. setAccessible lets private ones be read.
            Field field = Class.forName(spec.className).getDeclaredField(spec.fieldName);
            field.setAccessible(true);
            // With a null target only a static field can be read; an instance field then throws
            // and gives null.
            return field.get(target);
        } catch (Throwable e) {
            Log.e(TAG, "getField failed, " + spec + ": " + e);
            return null;
        }
    }

    private static Object invoke(ReflectMethodSpec spec) {
        try {
            Method method = Class.forName(spec.className).getMethod(spec.methodName, spec.parameterTypes);
            return method.invoke(spec.target, spec.arguments);
        } catch (Throwable e) {
            Log.e(TAG, "invoke failed, " + spec + ": " + e);
            return null;
        }
    }
}
