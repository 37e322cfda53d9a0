/*
 * Shows a shutter button that switches between a camera icon and a count of the shots still
 * allowed, and shrinks slightly while pressed. The icon and count views come from the layout
 * inflated into this view. setMaxShoot should be called before setCaptureCount, because the
 * remaining number is computed from the stored maximum.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;

/**
 * 拍照的按钮
 */
public class CapturePhotoView extends FrameLayout {

    private ImageView capturePhotoImage;
    private TextView captureCountView;
    private OvershootInterpolator scaleInterpolator;

    /**
     * Upper limit used by setCaptureCount; it is 0 until setMaxShoot is called, so an earlier
     * count of 3 would show -3.
     */
    private int maxShoot;

    public CapturePhotoView(Context context) {
        this(context, null);
    }

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this FrameLayout itself, so the two lookups below must run after it or
        // they find nothing and return null.
        FrameLayout.inflate(context, R.layout.layout_capture_photo, this);
        scaleInterpolator = new OvershootInterpolator();
        captureCountView = (TextView) findViewById(R.id.capture_count);
        capturePhotoImage = (ImageView) findViewById(R.id.capture_photo);
    }

    /**
     * Scales both axes to the same factor over 300 ms; the overshoot interpolator lets the scale
     * pass the target briefly before it settles.
     */
    private void animateScale(float toScale) {
        animate().scaleX(toScale).scaleY(toScale)
                .setDuration(300).setInterpolator(scaleInterpolator).start();
    }

    public void showCapturePhoto() {
        capturePhotoImage.setVisibility(VISIBLE);
        captureCountView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press shrinks the button to 88%, and an up or a cancel restores full size, so a finger
        // dragged off the view still springs back. The parent's result is returned, so normal
        // click handling is kept.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateScale(0.88f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateScale(1.0f);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 拍照次数
     *
     * @param count 拍的照片数
     */
    public void setCaptureCount(int count) {
        // With a maximum of 9: a count of 0 shows the camera icon, 3 shows 6 and stays enabled,
        // and 9 shows 0 and disables the text view.
        if (count == 0) {
            showCapturePhoto();
        } else {
            capturePhotoImage.setVisibility(GONE);
            captureCountView.setVisibility(VISIBLE);
            captureCountView.setText(String.valueOf(maxShoot - count));
            captureCountView.setEnabled(count != maxShoot);
        }
    }

    /**
     * 拍照的最大数量
     *
     * @param maxShoot 最大数
     */
    public void setMaxShoot(int maxShoot) {
        this.maxShoot = maxShoot;
    }

}
