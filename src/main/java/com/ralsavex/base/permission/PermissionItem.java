package com.ralsavex.base.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One permission of a @Permission: description is the Android permission name; block keeps the
 * page from opening while it is denied.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PermissionItem {
    String description();

    boolean block() default true;
}
