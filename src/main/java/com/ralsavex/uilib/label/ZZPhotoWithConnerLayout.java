package com.ralsavex.uilib.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

/**
 * A user photo with an optional small label picture in its bottom-right corner.
 */
public class ZZPhotoWithConnerLayout extends FrameLayout {

    /** Round photo. */
    public static final int DEFAULT_STYLE = 0;

    private final SimpleDraweeView photoView;
    private final SimpleDraweeView cornerView;

    public ZZPhotoWithConnerLayout(Context context) {
        this(context, null);
    }

    public ZZPhotoWithConnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoView = new SimpleDraweeView(context);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cornerView = new SimpleDraweeView(context);
        int cornerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        addView(cornerView, new LayoutParams(cornerSize, cornerSize, Gravity.BOTTOM | Gravity.END));
        cornerView.setVisibility(View.GONE);
    }

    /**
     * Shows the photo, round for DEFAULT_STYLE and square otherwise, and the corner label when a
     * url is given.
     */
    public void setPhoto(String photoUrl, String cornerUrl, int style) {
        photoView.getHierarchy().setRoundingParams(style == DEFAULT_STYLE ? RoundingParams.asCircle() : null);
        FrescoImageUtils.setImageUrl(photoView, photoUrl);
        if (TextUtils.isEmpty(cornerUrl)) {
            cornerView.setVisibility(View.GONE);
        } else {
            cornerView.setVisibility(View.VISIBLE);
            FrescoImageUtils.setImageUrl(cornerView, cornerUrl);
        }
    }
}
