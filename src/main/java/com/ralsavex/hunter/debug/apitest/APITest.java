/*
 * Runtime-retained method annotation that marks a method for the API test list; every element
 * defaults to a non-empty string.
 */
package com.ralsavex.hunter.debug.apitest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface APITest {
    String name() default "name";
    String param() default "param1|param2";
    String testParam() default "[{jsonObj}, {jsonObj}]";
}
