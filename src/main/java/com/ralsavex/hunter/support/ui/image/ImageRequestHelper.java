package com.ralsavex.hunter.support.ui.image;

import com.facebook.imagepipeline.listener.RequestListener;

/**
 * Holds the image request listener that monitors image loads and uploads (none unless set).
 */
public final class ImageRequestHelper {

    private static final ImageRequestHelper INSTANCE = new ImageRequestHelper();

    private RequestListener requestListener;

    private ImageRequestHelper() {
    }

    public static ImageRequestHelper getInstance() {
        return INSTANCE;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }
}
