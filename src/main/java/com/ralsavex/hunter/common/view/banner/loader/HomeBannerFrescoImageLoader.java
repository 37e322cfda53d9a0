/*
 * Renders home-page banner images with Fresco. createImageView routes through createImageView_2,
 * which is overridden here to build a SimpleDraweeView that stretches each image to fill its
 * bounds. displayImage then casts that view to ImageView and loads the URL of a
 * HomeItemModuleVo.LoopBanner item into it. Each method first offers the call to Robust's
 * PatchProxy and returns the patch's result when it reports support.
 */
package com.ralsavex.hunter.common.view.banner.loader;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.common.util.WebCookieUtils;

/**
 * <p>描述：Fresco实现 </p>
 * <ul>
 *     <li>实现Fresco加载首页Banner图片</li>
 * </ul>
 */
public class HomeBannerFrescoImageLoader extends ImageLoader {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createImageView(Context context, Object path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path}, this, changeQuickRedirect, false, 10735, new Class[]{Context.class, Object.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Goes through createImageView_2, so the banner receives the Fresco view built below
            // rather than the base class's plain ImageView.
            return createImageView_2(context, path);
        }
    }

    @Override
    public void displayImage(Context context, Object path, View view) {
        if (PatchProxy.proxy(new Object[]{context, path, view}, this, changeQuickRedirect, false, 10736, new Class[]{Context.class, Object.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast selects the ImageView overload below; a view that is not an ImageView throws
        // ClassCastException here.
        this.displayImage(context, path, (ImageView) view);
    }

    @Override
    public ImageView createImageView_2(Context context, Object path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path}, this, changeQuickRedirect, false, 10734, new Class[]{Context.class, Object.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        } else {
            // Resources come from the application context, not the caller's context; FIT_XY scales
            // each image to fill the view exactly, ignoring its aspect ratio.
            GenericDraweeHierarchy hierarchy = (new GenericDraweeHierarchyBuilder(WebCookieUtils.getAppContext().getResources())).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
            SimpleDraweeView draweeView = new SimpleDraweeView(context);
            draweeView.setHierarchy(hierarchy);
            return draweeView;
        }
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 10733, new Class[]{Context.class, Object.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only LoopBanner items load an image; any other path object, including null, leaves the
        // view untouched.
        if (path instanceof HomeItemModuleVo.LoopBanner) {
            try {
                // On a SimpleDraweeView, setImageURI starts a Fresco load of that URL. Any
                // exception while parsing or setting the URI is printed and swallowed, so one bad
                // item does not stop the banner.
                imageView.setImageURI(Uri.parse(((HomeItemModuleVo.LoopBanner) path).getImageUrl()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
