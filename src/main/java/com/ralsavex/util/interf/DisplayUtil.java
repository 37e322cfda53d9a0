package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator; implemented by app.common.util.DisplayHelper2.
 */
public interface DisplayUtil {

    int randomInt(int min, int max);

    int dpToPx(float f);

    float pxToDp(int px);
}
