package com.velrirel.utils;

import com.velrirel.utils.log.VelriRelLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls static methods by name, so optional libraries need no compile-time dependency.
 */
public class ReflectHelper {

    /**
     * Finds the public static method whose parameters accept the arguments and invokes it.
     * Returns null when the class or method is missing or the call fails.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
        if (args == null) {
            args = new Object[0];
        }
        try {
            Class<?> clazz = Class.forName(className);
            for (Method method : clazz.getMethods()) {
                if (!method.getName().equals(methodName) || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                if (matches(method.getParameterTypes(), args)) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(className + "." + methodName);
        } catch (Throwable e) {
            VelriRelLog.getInstance().e(e);
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (args[i] == null) {
                // null fits any reference type
                if (type.isPrimitive()) {
                    return false;
                }
            } else if (!wrap(type).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    // Boxed class for a primitive type, so an Integer matches an int parameter
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}
