package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator for page place-holder views; implemented by app.common.util.PlaceHolderListener.
 */
public interface PlaceHolderUtil {
}
