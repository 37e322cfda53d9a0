/*
 * Base class for banner loaders. createImageView delegates to createImageView_2, which by default
 * returns a plain ImageView, so a subclass can change the view type by overriding
 * createImageView_2 alone, as the Fresco loader does. displayImage is left for subclasses to
 * implement. Each method first tries Robust's PatchProxy and uses its result when it reports
 * support.
 */
package com.ralsavex.hunter.common.view.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ImageLoader implements ImageLoaderInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createImageView(Context context, Object bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bean}, this, changeQuickRedirect, false, 10738, new Class[]{Context.class, Object.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Called through this, so a subclass override of createImageView_2 decides which view
            // is returned.
            return this.createImageView_2(context, bean);
        }
    }

    public ImageView createImageView_2(Context context, Object bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bean}, this, changeQuickRedirect, false, 10737, new Class[]{Context.class, Object.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        } else {
            // Built with the caller's context, with no image or scale type set.
            return new ImageView(context);
        }
    }
}
