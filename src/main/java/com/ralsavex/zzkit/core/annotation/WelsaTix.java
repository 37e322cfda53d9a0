package com.ralsavex.zzkit.core.annotation;

import com.ralsavex.lib.autofound.AutoFoundMark;
import com.ralsavex.zzkit.core.kit.KitType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers a debug kit: the group it sits under, its name, place (sortNum) and type.
 */
@AutoFoundMark
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WelsaTix {
    Class<?> group();

    String name() default "";

    int sortNum() default 0;

    KitType type() default KitType.UNKNOW;
}
