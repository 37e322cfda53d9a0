package com.ralsavex.hunter.support.page.dnka;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is always kept when its owner's state is written as JSON, even where a page's {@link StrategyProvider#getStrategy() strategy} would leave it out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IncludeAnnotation {
}
