/*
 * Marks a handler method with the three parts that ActionManager joins into its lookup key.
 */
package com.ralsavex.hunter.common.util.action;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is what lets method.getAnnotation(Action.class) find it while the app runs;
 * with any shorter retention, registerActions would skip every method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Keep
public @interface Action {
    String pageType();

    String tradeLine();

    String actionName();
}
