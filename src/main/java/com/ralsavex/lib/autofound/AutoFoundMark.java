package com.ralsavex.lib.autofound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an annotation whose annotated classes are collected at build time into AbilityRegistry,
 * keyed by that annotation.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface AutoFoundMark {
}
