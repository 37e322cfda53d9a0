package com.ralsavex.uilib.dialog.utils;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Parameter types of the first method named {@code name} that {@code clazz} declares, or an
     * empty array when it declares none.
     */
    public static Class<?>[] getParameterTypes(Class<?> clazz, String name) {
        if (clazz != null && name != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (name.equals(method.getName())) {
                    return method.getParameterTypes();
                }
            }
        }
        return new Class<?>[0];
    }
}
