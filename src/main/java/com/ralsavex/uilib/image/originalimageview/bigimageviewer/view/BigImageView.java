package com.ralsavex.uilib.image.originalimageview.bigimageviewer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralsavex.uilib.image.viewer.BigImageViewer;
import com.ralsavex.uilib.image.viewer.loader.ImageLoader;

/**
 * Container of a big image: showImage asks the BigImageViewer loader for a view of the image and
 * puts it in place of the previous one.
 */
public class BigImageView extends FrameLayout {

    private View imageView;

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showImage(Uri uri, ImageLoader.ViewLoadCallback callback) {
        if (imageView != null) {
            removeView(imageView);
        }
        imageView = BigImageViewer.getImageLoader().loadInto(this, uri, callback);
        if (imageView != null) {
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
