/*
 * A placeholder layout built on LottiePlaceHolderLayout that installs a DefaultPlaceHolderVo at
 * construction and lets callers change its loading and error text. Each text setter writes into
 * whatever vo getLottiePlaceHolderVo returns, and skips the text when that is null.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.DefaultPlaceHolderVo;

public class SimplePlaceHolderLayout extends LottiePlaceHolderLayout {

    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimplePlaceHolderLayout(@NonNull Context context) {
        this(context, null);
    }

    public SimplePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All constructors chain to this one, so every instance starts with a default vo.
        setLottiePlaceHolderVo(new DefaultPlaceHolderVo());
    }

    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 36100, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getLottiePlaceHolderVo() != null) {
            getLottiePlaceHolderVo().setLoadingText(hint);
        }
    }

    public void showErrorWithText(String desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 36101, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getLottiePlaceHolderVo() != null) {
            getLottiePlaceHolderVo().setErrorText(desc);
        }
        // The error text is written first, then showError switches the layout to its error state;
        // the switch still happens when no vo was present to take the text.
        showError();
    }
}
