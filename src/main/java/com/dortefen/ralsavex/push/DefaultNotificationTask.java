package com.dortefen.ralsavex.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dortefen.ralsavex.push.core.MediaMessage;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Loads the image of a media message, then shows it in the banner layout with its title and description. */
public class DefaultNotificationTask extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private final MediaMessage media;

    public DefaultNotificationTask(Context context, MediaMessage media) {
        this.context = context.getApplicationContext();
        this.media = media;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return urls == null || urls.length == 0 ? null : loadBitmap(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Map<String, String> textMap = new HashMap<>();
        textMap.put("title", media.getTitle());
        textMap.put("description", media.getDescription());
        Map<String, Bitmap> imageMap = new HashMap<>();
        imageMap.put("image", bitmap);
        int layoutId = context.getResources().getIdentifier("notification_template_base_banner", "layout", context.getPackageName());
        NotificationHelper.showNotificationWithBitmaps(context, media.getNotificationId(), layoutId, media.getChannel(),
                media.hasSound(), media.hasVibration(), media.hasLights(), media.getMsgId(), media.getBiz(),
                media.getToken(), textMap, imageMap);
    }

    /** The image at url, or null when it cannot be loaded. */
    static Bitmap loadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            PushLog.warn(PushConfig.LOG_TAG, e);
            return null;
        }
    }
}
