/*
 * Switches a drawee view between playing a bundled animated resource and being hidden.
 * `setPlaying` stores the flag, and `updatePlayState` applies it. When playing, the view becomes
 * visible and gets a new controller that auto-plays the animation. Otherwise the image is cleared
 * and the view is set to GONE.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

public class RedPackage64Image extends ZZSimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false, but nothing is applied until `setPlaying` is called, so the view keeps its
     * inflated visibility until then.
     */
    private boolean playing = false;

    public RedPackage64Image(Context context) {
        super(context);
    }

    public RedPackage64Image(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaying(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35501, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playing = isPlaying;
        updatePlayState();
    }

    private void updatePlayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("RedPackage64Image show playing=%s", Boolean.valueOf(playing));
        if (playing) {
            setVisibility(VISIBLE);
            DraweeController oldController = getController();
            setController(Fresco.newDraweeControllerBuilder().setOldController(oldController).setUri(Uri.parse("res:///" + R.drawable.ic_red_package_64_animation)).setAutoPlayAnimations(true).build());
        } else {
            // The image is cleared before hiding, so a stopped animation does not keep its frames
            // attached to the view.
            FrescoImageUtils.setImageUrl(this, null);
            setVisibility(GONE);
        }
    }
}
