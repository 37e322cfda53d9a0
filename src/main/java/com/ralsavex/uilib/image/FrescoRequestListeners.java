package com.ralsavex.uilib.image;

import com.facebook.imagepipeline.listener.ForwardingRequestListener2;
import com.facebook.imagepipeline.listener.RequestListener2;

import java.util.HashSet;

/**
 * The one RequestListener2 given to the image pipeline; it forwards every request event to the
 * listeners added with {@link #addRequestListener}.
 */
public final class FrescoRequestListeners extends ForwardingRequestListener2 {

    public static final FrescoRequestListeners INSTANCE = new FrescoRequestListeners();

    private FrescoRequestListeners() {
        super(new HashSet<RequestListener2>());
    }
}
