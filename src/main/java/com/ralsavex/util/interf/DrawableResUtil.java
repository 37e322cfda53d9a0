package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator for drawable resources; implemented by app.common.util.DrawableRes2.
 */
public interface DrawableResUtil {
}
