/*
 * Gives the image pipeline one fixed request listener whose callbacks can be passed on to a
 * swappable delegate. The pipeline config registers the single instance once, so whatever delegate
 * is set later receives start, success and failure events without rebuilding the pipeline. Each
 * callback first lets the patch proxy take over; if it does not, the callback runs the base
 * listener where it does so and then forwards to the delegate when one is present.
 */
package com.ralsavex.uilib.image;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可代理处理的请求监听器
 */

public class DelegatingRequestListener extends BaseRequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means events stop at this listener; each callback checks it before forwarding.
     */
    private RequestListener delegate;

    private DelegatingRequestListener() {
    }


    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares the
     * same delegate slot.
     */
    private final static DelegatingRequestListener instance = new DelegatingRequestListener();

    public static DelegatingRequestListener getInstance() {
        return instance;
    }

    public RequestListener getDelegate() {
        return delegate;
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContextObject,
                               String requestId, boolean isPrefetch) {
        // When the patch proxy reports the call as supported, the original body is skipped;
        // isPrefetch is boxed as byte 1 or 0 for the proxy's argument array, and the same pattern
        // opens the other callbacks.
        if (PatchProxy.proxy(new Object[]{request, callerContextObject, requestId, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37966, new Class[]{ImageRequest.class, Object.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestStart(request, callerContextObject, requestId, isPrefetch);
        if (null != delegate) {
            delegate.onRequestStart(request, callerContextObject, requestId, isPrefetch);
        }
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        if (PatchProxy.proxy(new Object[]{request, requestId, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37967, new Class[]{ImageRequest.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestSuccess(request, requestId, isPrefetch);
        if (null != delegate) {
            delegate.onRequestSuccess(request, requestId, isPrefetch);
        }


    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        if (PatchProxy.proxy(new Object[]{request, requestId, throwable, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37965, new Class[]{ImageRequest.class, String.class, Throwable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != delegate) {
            delegate.onRequestFailure(request, requestId, throwable, isPrefetch);
        }

    }
}
