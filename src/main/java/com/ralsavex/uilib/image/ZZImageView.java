package com.ralsavex.uilib.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view for local drawables and bitmaps (remote pictures use ZZSimpleDraweeView).
 */
public class ZZImageView extends ImageView {

    public ZZImageView(Context context) {
        super(context);
    }

    public ZZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
