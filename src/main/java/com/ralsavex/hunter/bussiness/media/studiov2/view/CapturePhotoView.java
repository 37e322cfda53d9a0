/*
 * A frame layout that shows either a capture icon or a remaining-shot counter, and gives press
 * feedback by scaling itself. Touch events drive animateScale, shrinking the view on press and
 * restoring it on release or cancel. setCaptureCount switches between the icon and the counter,
 * and the counter's number is maxShoot minus the count. maxShoot stays 0 until setMaxShoot is
 * called, so that call should come before counts arrive.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

/**
 * 照片拍摄控制View
 */
public class CapturePhotoView extends FrameLayout {

    /**
     * Patch redirect shared by all instances and checked at the start of each method; when the
     * proxy call reports the call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView countText;
    private ImageView captureIcon;
    /**
     * A single interpolator, created in initView, is reused by every scale animation.
     */
    private OvershootInterpolator scaleInterpolator;
    private int maxShoot;

    public CapturePhotoView(Context context) {
        this(context, null);
    }

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so initView runs once per instance whichever
     * constructor is used.
     */
    public CapturePhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7709, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // The layout is inflated with this view as its root, so its children become children of
        // this frame; the findViewById lookups below depend on this step coming first.
        inflate(context, R.layout.ph, this);
        scaleInterpolator = new OvershootInterpolator();
        countText = findViewById(R.id.ja);
        captureIcon = findViewById(R.id.jb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7710, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing shrinks the view to 88%; lifting or a cancel restores full size. Other
                // actions leave the scale unchanged.
                animateScale(0.88f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateScale(1f);
                break;
        }
        // The return value comes from FrameLayout's own handling, so the scale effect never
        // decides whether the touch is consumed.
        return super.onTouchEvent(event);
    }

    private void animateScale(float scale) {
        if (PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 7711, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both axes animate over 300 ms. A new call on the same properties replaces the running
        // animation, so a quick release animates back from whatever partial scale was reached.
        animate().scaleX(scale).scaleY(scale).setDuration(300).setInterpolator(scaleInterpolator).start();
    }

    public void showCaptureIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        captureIcon.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden counter takes no layout space.
        countText.setVisibility(View.GONE);
    }

    public void setCaptureCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 7713, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A count of zero shows the icon instead of a counter.
        if (count == 0) {
            showCaptureIcon();
        } else {
            captureIcon.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            // The counter shows the shots left. For example, with maxShoot 9 and count 3 the text
            // is "6"; at count 9 it is "0" and the counter is disabled by the next line.
            countText.setText(String.valueOf(maxShoot - count));
            countText.setEnabled(count != maxShoot);
        }
    }

    /**
     * 设置最大可拍照数
     *
     * @param maxShoot 拍照数量
     */
    public void setMaxShoot(int maxShoot) {
        this.maxShoot = maxShoot;
    }
}
