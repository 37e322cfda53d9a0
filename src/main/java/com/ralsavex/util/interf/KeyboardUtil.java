package com.ralsavex.util.interf;

import android.os.IBinder;
import android.view.View;

/**
 * Service behind ServiceLocator; implemented by app.common.util.KeyboardHelper.
 */
public interface KeyboardUtil {

    void hideKeyboardFromToken(IBinder iBinder);

    void hideKeyboard(View view);
}
