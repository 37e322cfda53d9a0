/*
 * Builds a TCWordBubbleView by inflating layout_default_bubble_view with no parent, unless a
 * Robust hot-fix patch reached through changeQuickRedirect handles the call and returns the view.
 */
package com.ralsavex.shortvideo.editor;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.view.effect.TCWordBubbleView;

public class WordBubbleViewInflater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TCWordBubbleView inflateWordBubbleView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34122, new Class[]{Context.class}, TCWordBubbleView.class);
        if (result.isSupported) {
            return (TCWordBubbleView) result.result;
        }
        // The null root leaves the view unattached for the caller to place; the cast fails if the
        // layout's root element is not a TCWordBubbleView.
        return (TCWordBubbleView) View.inflate(context, R.layout.layout_default_bubble_view,null);
    }
}
