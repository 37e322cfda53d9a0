package lib.base.ui.image;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/** Image url helpers for drawee views. */
public final class ImageUtils {

    /** Host of the images that the server names by a relative path. */
    public static final String IMAGE_HOST = "https://pic1.example/images/";

    private ImageUtils() {
    }

    /**
     * Full url of an image: absolute urls stay as they are, relative paths get the image host.
     * A positive size asks for a copy scaled to that width.
     */
    public static String convertImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String full = url.startsWith("http://") || url.startsWith("https://") ? url
                : IMAGE_HOST + (url.startsWith("/") ? url.substring(1) : url);
        if (size > 0) {
            full = full + (full.contains("?") ? "&" : "?") + "w=" + size;
        }
        return full;
    }

    public static void setImageUrl(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        view.setImageURI(TextUtils.isEmpty(url) ? null : android.net.Uri.parse(url));
    }
}
