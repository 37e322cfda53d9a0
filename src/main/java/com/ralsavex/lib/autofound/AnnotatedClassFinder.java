package com.ralsavex.lib.autofound;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Finds the classes carrying an AutoFoundMark-ed annotation, from AbilityRegistry.
 */
public class AnnotatedClassFinder {

    /** The classes registered under annotation, or null when none are. */
    @Nullable
    public static List<Class<?>> findClasses(@NonNull Class<?> annotation) {
        Set<Class> classes = AbilityRegistry.getAbilities(annotation);
        if (classes == null) {
            return null;
        }
        List<Class<?>> result = new ArrayList<>();
        for (Class c : classes) {
            result.add(c);
        }
        return result;
    }
}
