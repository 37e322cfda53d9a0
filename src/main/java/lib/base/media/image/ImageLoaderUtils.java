package lib.base.media.image;

import com.facebook.drawee.view.SimpleDraweeView;

import lib.base.ui.image.ImageUtils;

/** Loads images into drawee views. */
public final class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static String convertImageUrl(String url, int size) {
        return ImageUtils.convertImageUrl(url, size);
    }

    public static void display(SimpleDraweeView view, String url) {
        ImageUtils.setImageUrl(view, url);
    }
}
