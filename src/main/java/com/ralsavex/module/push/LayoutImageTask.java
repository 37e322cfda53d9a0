/*
 * Loads every image that a payload names for a custom layout in the background, then posts a
 * notification inflated from the layout named by layoutName. doInBackground turns the payload's
 * drawable map, from view id name to image source, into a map from view id name to bitmap.
 * onPostExecute resolves the layout by name on the main thread and passes that bitmap map, with
 * the title and description text, to NotificationHelper.postNotificationWithBitmaps. PatchProxy
 * may supply a result before either body runs.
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
public class LayoutImageTask
        extends AsyncTask<NotificationPayload, Integer, HashMap<String, Bitmap>> {

    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    /**
     * Resource name of a layout in this app's package; it is turned into an id only in
     * onPostExecute.
     */
    final String layoutName;
    final NotificationPayload payload;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    LayoutImageTask(Context context, String layoutName, NotificationPayload payload) {
        this.context = context;
        this.layoutName = layoutName;
        this.payload = payload;
    }

    @Override
    public HashMap<String, Bitmap> doInBackground(NotificationPayload... params) {
        Object[] objects = {params};
        // Opens the instrumentation bracket, which each of the three return paths below closes
        // with sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                this, changeQuickRedirect, false, 29362, new Class[]{NotificationPayload[].class},
                HashMap.class);
        if (patchProxyResult.isSupported) {
            HashMap localHashmap = (HashMap) patchProxyResult.result;
            NBSRunnableInstrumentation.sufRunMethod(this);
            return localHashmap;
        }
        // A missing payload argument yields null, which postNotificationWithBitmaps treats as
        // having no images to set.
        if (params == null || params.length < 1 || params[0] == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        Map<String, String> drawableValues = params[0].getDrawableValues();
        HashMap<String, Bitmap> bitmaps = null;
        // A null or empty drawable map leaves bitmaps null rather than empty, so only text is
        // posted. For example, {"logo": a, "banner": b} loads a and then b one after the other on
        // this worker thread and returns {"logo": bitmap of a, "banner": bitmap of b}.
        if (drawableValues != null && drawableValues.size() > 0) {
            bitmaps = new HashMap<>();
            for (Map.Entry<String, String> entry : drawableValues.entrySet()) {
                bitmaps.put(entry.getKey(), PushImageLoader.loadImage(context, entry.getValue()));
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return bitmaps;
    }

    @Override
    public void onPostExecute(HashMap<String, Bitmap> result) {
        Object[] objects = {result};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects,
                this, changeQuickRedirect, false, 29363, new Class[]{HashMap.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The layout is looked up by name at run time, so layoutName must match a layout resource
        // in this package.
        int layoutId = context.getResources()
                .getIdentifier(layoutName, "layout", context.getPackageName());
        // Only title and description are set as text on this path. Any other text values in the
        // payload are ignored here, unlike the custom-layout branch of showDefaultNotification.
        Map<String, String> textValues = new HashMap<>();
        textValues.put("title", payload.getTitle());
        textValues.put("description", payload.getDescription());
        NotificationHelper.postNotificationWithBitmaps(
                context,
                payload.getNotificationId(),
                layoutId,
                payload.getChannel(),
                payload.isSound(),
                payload.isVibrate(),
                payload.isLights(),
                payload.getContent(),
                payload.getBusinessCode(),
                payload.getToken(),
                textValues,
                result
        );
    }
}
