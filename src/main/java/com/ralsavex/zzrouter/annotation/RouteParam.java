package com.ralsavex.zzrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field: filled from the route's extras under name (the field name when empty).
 * On a class: marks it for injection; checkSuper also fills marked superclasses of the same package.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface RouteParam {
    String name() default "";

    boolean checkSuper() default false;
}
