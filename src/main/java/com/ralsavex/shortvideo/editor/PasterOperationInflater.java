/*
 * Builds a PasterOperationView by inflating layout_paster_operation_view with no parent, unless a
 * Robust hot-fix patch reached through changeQuickRedirect handles the call and its result is
 * returned instead.
 */
package com.ralsavex.shortvideo.editor;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.view.effect.PasterOperationView;

public class PasterOperationInflater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static PasterOperationView inflatePasterOperationView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34110, new Class[]{Context.class}, PasterOperationView.class);
        if (result.isSupported) {
            return (PasterOperationView) result.result;
        }
        // With a null root the view comes back unattached, so the caller must add it to a parent;
        // the cast holds only if the layout's root element is a PasterOperationView.
        return (PasterOperationView) View.inflate(context,R.layout.layout_paster_operation_view,null);
    }

}
