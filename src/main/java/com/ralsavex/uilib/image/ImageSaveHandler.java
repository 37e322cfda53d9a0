/*
 * Reports the outcome of an image save on the looper it is built with and, for a fresh save, asks
 * the media scanner to index the file. Senders put the file name in obj and pick the outcome with
 * what: 0 for saved, 1 for already saved, anything else for failure. The static scan helper can
 * also be called on its own with any context.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

import java.net.URLConnection;

@NBSInstrumented
public class ImageSaveHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once at construction from the app context holder and used for every toast and scan.
     */
    Context mContext = UtilsRegistry.AppContextHolder.getContext();

    public ImageSaveHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // The instrumentation pre and post calls bracket the method; the patched early return also
        // calls the post hook so every pre call is matched.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37988, new Class[]{Message.class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        super.handleMessage(msg);
        // obj must be a String or null for any message, since this cast runs before what is
        // checked; the failure toast uses no name.
        String fileName = (String) msg.obj;
        switch (msg.what) {
            case 0:
                Toast.makeText(mContext, mContext.getResources().getString(R.string.image_save_complete, fileName), Toast.LENGTH_LONG).show();
                notifySystemScanFile(mContext, fileName);
                break;
            case 1:
                Toast.makeText(mContext, mContext.getResources().getString(R.string.image_has_save, fileName), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, R.string.image_save_fail, Toast.LENGTH_SHORT).show();
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * 通知系统扫描指定的文件，用于更新系统图像数据库
     *
     * @param context  主要用于广播的发送
     * @param fileName 图片的名称
     */
    public static void notifySystemScanFile(Context context, String fileName) {
        if (PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 37989, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or an empty name makes the call a no-op; any Exception thrown while
        // scanning is printed, not rethrown.
        if (context == null || UtilsRegistry.stringUtils.isEmpty(fileName, false)) {
            return;
        }
        try {
            // Before KitKat a media-mounted broadcast with a file URI triggers the rescan; from
            // KitKat the scanner is asked to scan just this path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + fileName)));
            } else {
                String mimeType = null;
                // Suffix checks are case sensitive, so a name like photo.JPG gets no MIME type;
                // passing a null array leaves scanFile to judge the type from the file.
                if (!TextUtils.isEmpty(fileName)) {
                    if (fileName.endsWith(".jpg")) {
                        mimeType = URLConnection.guessContentTypeFromName("jpg");
                    } else if (fileName.endsWith(".png")) {
                        mimeType = URLConnection.guessContentTypeFromName("png");
                    } else if (fileName.endsWith(".jpeg")) {
                        mimeType = URLConnection.guessContentTypeFromName("jpeg");
                    }
                }
                String[] mime = null;
                if (!TextUtils.isEmpty(mimeType)) {
                    mime = new String[]{mimeType};
                }
                MediaScannerConnection.scanFile(context, new String[]{fileName}, mime, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
