package com.ralsavex.hunter.support.page.dnka;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Saves the {@link ZZAutoSave} fields of a page into its saved state and puts them back after
 * recreation. Only values a Bundle can hold (Parcelable, Serializable, primitives) are kept.
 */
public final class BundleAutoSaver {

    private static final String PREFIX = "zz_auto_save:";

    private BundleAutoSaver() {
    }

    public static void saveToBundle(Object target, Bundle outState) {
        if (target == null || outState == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(ZZAutoSave.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    String key = key(c, field);
                    if (value instanceof Parcelable) {
                        outState.putParcelable(key, (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        outState.putSerializable(key, (Serializable) value);
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a field that cannot be read is not kept
                }
            }
        }
    }

    public static void restoreFromBundle(Object target, Bundle savedState) {
        if (target == null || savedState == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = key(c, field);
                if (!field.isAnnotationPresent(ZZAutoSave.class) || !savedState.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = savedState.get(key);
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(target, value);
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a value of another type is not put back
                }
            }
        }
    }

    private static String key(Class<?> c, Field field) {
        return PREFIX + c.getName() + "#" + field.getName();
    }
}
