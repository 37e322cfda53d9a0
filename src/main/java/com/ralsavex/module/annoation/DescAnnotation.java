/*
 * Declares a field annotation carrying a title and a description; CLASS retention keeps it in
 * class files but not readable by reflection at run time.
 */
package com.ralsavex.module.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface DescAnnotation {

    String title();

    String desc();
}
