package com.ralsavex.base.page;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the pages' busy ("loading") dialogs.
 */
public abstract class ILoadingDialog extends Dialog {

    public ILoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
