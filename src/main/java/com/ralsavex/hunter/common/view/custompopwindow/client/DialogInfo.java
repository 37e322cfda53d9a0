/*
 * Method annotation kept at runtime that describes a custom popup: where it sits, which
 * BasePopupModule subclass builds it, and flags for closing on a background tap, covering
 * everything, resizing and animating a middle view.
 */
package com.ralsavex.hunter.common.view.custompopwindow.client;

import com.ralsavex.hunter.common.view.popup.module.BasePopupModule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义的弹窗info对象
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DialogInfo {

    DialogPosition position();

    Class<? extends BasePopupModule> className();

    boolean needInterceptDownWhenOut() default false; // 如果是点击外面消失，是否拦截本次操作

    boolean closeByClickBg() default  true;

    boolean needCoverAll() default false;

    boolean needDialogResize() default  true;

    boolean needAnimationForMiddleView() default  true;
}
