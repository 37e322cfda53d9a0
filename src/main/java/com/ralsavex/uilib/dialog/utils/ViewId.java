package com.ralsavex.uilib.dialog.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that {@link ViewInjector} fills from the content view by id; with
 * needClickListener the owner, when it is an OnClickListener, gets the view's clicks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int id();

    boolean needClickListener() default false;
}
