/*
 * Fragment that inflates a layout holding one SimpleDraweeView and loads a fixed resource image
 * into it through Fresco with animation autoplay. A listener on that image stretches the view to
 * the full screen width and derives its height from the image's aspect ratio once the final image
 * arrives. Each method first asks PatchProxy and, when the reply reports isSupported, uses its
 * result instead of the body. NBSFragmentSession begin and end calls bracket onCreateView, onStart
 * and onResume, and every exit path calls the end half.
 */
package com.ralsavex.hunter.bussiness.launch.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;

import app.lib.util.AppHolder;

/**
 * Desc：引导页fragment
 */
@NBSInstrumented
@Deprecated
public class LaunchDefaultFragment extends CheckSupportBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String className = getClass().getSimpleName();

    private SimpleDraweeView splashImage;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin call is matched by fragmentOnCreateViewEnd on both return paths below, so the
        // early return must keep its own end call.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // When the proxy handles the call, its view is returned and nothing below runs, so
        // rootView and splashImage stay unset.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4983, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        rootView = inflater.inflate(R.layout.kj, container, false);
        splashImage = rootView.findViewById(R.id.a17);

        // Fresco calls this listener back after the image decodes; sizing waits for that callback
        // because the image's real dimensions are unknown until then.
        BaseControllerListener listener = new BaseControllerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 4985, new Class[]{String.class, Object.class, Animatable.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // The untyped callback casts its argument to ImageInfo and hands off to the typed
                // overload, so all sizing logic lives in one place.
                onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
            }

            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 4984, new Class[]{String.class, ImageInfo.class, Animatable.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                super.onFinalImageSet(id, imageInfo, anim);
                // A missing image or a zero dimension ends the callback without resizing, which
                // keeps the ratio below from dividing by a zero width.
                if (imageInfo == null || imageInfo.getWidth() == 0 || imageInfo.getHeight() == 0) {
                    return;
                }
                // The cast assumes splashImage sits directly inside a FrameLayout; any other
                // parent makes this line throw ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) splashImage.getLayoutParams();
                layoutParams.width = AppHolder.screen.getScreenWidth();
                // Height is the image's height-to-width ratio times the screen width, cast to int
                // by truncation: a 750x1334 image on a 1080-wide screen gives 1334/750*1080 =
                // 1920.96, stored as 1920.
                layoutParams.height = (int) ((float) imageInfo.getHeight() * 1.0f / imageInfo.getWidth() * (float) layoutParams.width);
                splashImage.setLayoutParams(layoutParams);
            }
        };

        // Passing the view's current controller to setOldController lets the builder reuse it
        // instead of always creating a new one; the URI loads an image from the app's resources.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(splashImage.getController())
                .setUri("res:///2131232139")
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .build();
        splashImage.setController(controller);

        // Ends the session timing only on the normal path; the proxied path ended it before its
        // own return.
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public StatusBarTheme useDarkStatusBar() {
        return StatusBarTheme.LIGHT;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onResume() {
        // Begin and end wrap super.onResume so the measured span covers just the base class's
        // resume work; onStart below follows the same pattern.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
