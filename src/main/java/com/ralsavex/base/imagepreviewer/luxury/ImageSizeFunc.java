/*
 * Maps an image file path to its pixel size for an RxJava map step, passing the lookup to
 * FrescoImageUtils.getImageSize. Both methods first offer the call to PatchProxy and return the
 * patched result when isSupported is set. Every return is bracketed by NBSRunnableInstrumentation
 * preRunMethod and sufRunMethod.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.uilib.util.FrescoImageUtils;

import rx.functions.Func1;

@NBSInstrumented
public class ImageSizeFunc implements Func1 {
    final PreviewImageListener listener;

    ImageSizeFunc(PreviewImageListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the stream item to String, so an item of any other type throws ClassCastException
     * here, before any lookup.
     */
    @Override
    public Object call(Object filePath) {
        NBSRunnableInstrumentation.preRunMethod(this);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 554, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            Object result = proxyResult.result;
            // sufRunMethod is repeated on the patched path so it stays paired with the
            // preRunMethod above on every return.
            NBSRunnableInstrumentation.sufRunMethod(this);
            return result;
        }
        int[] imageSize = loadImageSize((String) filePath);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return imageSize;
    }


    public int[] loadImageSize(String filePath) {
        NBSRunnableInstrumentation.preRunMethod(this);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 553, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported) {
            int[] result = (int[]) proxyResult.result;
            NBSRunnableInstrumentation.sufRunMethod(this);
            return result;
        }
        // LayoutAdjustAction reads element 0 as width and element 1 as height, and treats values
        // of zero or below as unknown.
        int[] imageSize = FrescoImageUtils.getImageSize(filePath);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return imageSize;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
