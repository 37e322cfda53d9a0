package com.ralsavex.hunter.common.view.popup.module;

/**
 * Base of the content modules a custom popup dialog can show (named by its DialogInfo).
 */
public abstract class BasePopupModule {
}
