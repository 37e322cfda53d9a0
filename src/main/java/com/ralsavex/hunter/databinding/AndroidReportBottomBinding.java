package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

/**
 * Binding with only a bind method and no inflate. The root is a LinearLayout that contains the
 * message TextView.
 */
public final class AndroidReportBottomBinding implements ViewBinding {
	/**
	 * Robust hook. Methods run their own body only when PatchProxy.proxy reports the call as not
	 * supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    /**
     * The root view itself, cast to its layout type.
     */
    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final TextView messageText;

    private AndroidReportBottomBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bodyLayout, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.messageText = messageText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    // #region Interface methods

    @Override
    @NonNull
    public View getRoot() {
        // A supported redirect result is returned instead of the held root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11301, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    // #endregion Interface methods

    // #region Inflaters and binders

    /**
     * Binds the given {@code view} to a new instance of {@link AndroidReportBottomBinding}.
     *
     * @param rootView The root of the inflated hierarchy. This view will also be
     *     the root of the returned binding.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
	public static AndroidReportBottomBinding bind(@NonNull View rootView) {
        // If a redirect supports bind, its binding is returned and no lookup happens.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11300, new Class[]{View.class}, AndroidReportBottomBinding.class);
        if (result.isSupported) {
            return (AndroidReportBottomBinding) result.result;
        }
        // bodyLayout is the root itself, so bodyLayout and rootView always refer to the same
        // object. A non-LinearLayout root throws ClassCastException here.
        LinearLayout bodyLayout = (LinearLayout)rootView;
        TextView messageText = rootView.findViewById(R.id.bsq);
        // messageText is the only view that is looked up. Without it, bind throws
        // NullPointerException with the resource name of R.id.bsq.
        if (messageText == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.bsq);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new AndroidReportBottomBinding((LinearLayout)rootView, bodyLayout, messageText
            );
    }

    // #endregion Inflaters and binders
}
