package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator for page place-holder views; implemented by app.common.util.PlaceHolderListener.
 */
public interface PlaceHolderUtil {

    /** Label for the pull-to-refresh header; null keeps the built-in text. */
    default String getText() {
        return null;
    }
}
