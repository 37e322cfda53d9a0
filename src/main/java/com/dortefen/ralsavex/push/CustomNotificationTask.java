package com.dortefen.ralsavex.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dortefen.ralsavex.push.core.MediaMessage;

import java.util.HashMap;
import java.util.Map;

/** Loads the images of a media message (image map values are URLs), then shows it in the named layout. */
public class CustomNotificationTask extends AsyncTask<MediaMessage, Void, Map<String, Bitmap>> {

    private final Context context;
    private final String layoutName;
    private final MediaMessage media;

    public CustomNotificationTask(Context context, String layoutName, MediaMessage media) {
        this.context = context.getApplicationContext();
        this.layoutName = layoutName;
        this.media = media;
    }

    @Override
    protected Map<String, Bitmap> doInBackground(MediaMessage... messages) {
        Map<String, Bitmap> bitmaps = new HashMap<>();
        Map<String, String> images = media.getImageMap();
        if (images != null) {
            for (Map.Entry<String, String> entry : images.entrySet()) {
                bitmaps.put(entry.getKey(), DefaultNotificationTask.loadBitmap(entry.getValue()));
            }
        }
        return bitmaps;
    }

    @Override
    protected void onPostExecute(Map<String, Bitmap> bitmaps) {
        int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        NotificationHelper.showNotificationWithBitmaps(context, media.getNotificationId(), layoutId, media.getChannel(),
                media.hasSound(), media.hasVibration(), media.hasLights(), media.getMsgId(), media.getBiz(),
                media.getToken(), media.getTextMap(), bitmaps);
    }
}
