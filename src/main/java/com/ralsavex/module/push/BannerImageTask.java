/*
 * Loads one image off the main thread, then posts a notification built on the packaged banner
 * layout with that image. The caller passes the image source to execute, and doInBackground hands
 * the first argument to PushImageLoader. onPostExecute runs on the main thread and passes the
 * payload's title and description, together with the bitmap, to
 * NotificationHelper.postNotificationWithBitmaps. Each method first asks PatchProxy for a result
 * and skips its own body when one is supported.
 */
package com.ralsavex.module.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.push.core.NotificationPayload;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class BannerImageTask extends AsyncTask<String, Integer, Bitmap> {

    /**
     * Static redirect that PatchProxy.proxy reads at the start of each method here; while it
     * reports no supported result, the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final NotificationPayload payload;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Context and payload are kept until onPostExecute, which reads the notification id, channel
     * and flags from the payload.
     */
    BannerImageTask(Context context, NotificationPayload payload) {
        this.context = context;
        this.payload = payload;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Object[] objects = {params};
        // preRunMethod opens the instrumentation bracket before anything else, so every return
        // path below must call sufRunMethod before leaving.
        NBSRunnableInstrumentation.preRunMethod(this);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                this, changeQuickRedirect, false, 29358, new Class[]{String[].class},
                Bitmap.class);
        if (patchProxyResult.isSupported) {
            Bitmap localBitmap = (Bitmap) patchProxyResult.result;
            NBSRunnableInstrumentation.sufRunMethod(this);
            return localBitmap;
        }
        // With no argument there is nothing to load, so null is handed to onPostExecute as the
        // image.
        if (params == null || params.length < 1) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        Bitmap localBitmap = PushImageLoader.loadImage(context, params[0]);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return localBitmap;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        Object[] objects = {result};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                this, changeQuickRedirect, false, 29359, new Class[]{Bitmap.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The keys "title", "description" and "image" are view id names that
        // postNotificationWithBitmaps looks up in the banner layout, so they must match ids
        // declared there.
        Map<String, String> textValue = new HashMap<>();
        textValue.put("title", payload.getTitle());
        textValue.put("description", payload.getDescription());
        Map<String, Bitmap> bitmapMap = new HashMap<>();
        bitmapMap.put("image", result);
        NotificationHelper.postNotificationWithBitmaps(
                context,
                payload.getNotificationId(),
                R.layout.notification_template_base_banner,
                payload.getChannel(),
                payload.isSound(),
                payload.isVibrate(),
                payload.isLights(),
                payload.getContent(),
                payload.getBusinessCode(),
                payload.getToken(),
                textValue,
                bitmapMap
        );
    }
}
