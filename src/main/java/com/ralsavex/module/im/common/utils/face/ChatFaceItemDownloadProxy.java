/*
 * Per-view helper for the chat face list that keeps three pieces of state. It stores a numeric
 * request state per string key, one FaceImageListener per SimpleDraweeView, and an LRU memory
 * cache of decoded face bitmaps whose budget is counted in bytes. loadDrawable reads through that
 * cache: on a miss it decodes the face file from local storage and caches it only when decoding
 * produced a bitmap. None of the maps is synchronized.
 */
package com.ralsavex.module.im.common.utils.face;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.log.Logger;
import com.ralsavex.module.im.business.chat.ChatAdapter;

import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天表情包下载代理
 * <br> 1、在本地找图片是否存在，如果存在就直接用
 */
public class ChatFaceItemDownloadProxy {
    final String tag = ChatFaceItemDownloadProxy.class.getSimpleName();

    /**
     * 缓存请求的状态
     */
    private Map<String, Integer> requestStates = new HashMap<>();

    /**
     * 管理表情项的状态
     */
    private Map<SimpleDraweeView, ChatAdapter.FaceImageListener> viewStates = new HashMap<>();

    /**
     * 表情图片的内存缓存
     */
    private LruStaticCache bitmapCache = new LruStaticCache(1024 * 1024);

    public class LruStaticCache extends LruCache<String, BitmapDrawable> {

        public LruStaticCache(int maxSize) {
            super(maxSize);
        }

        /**
         * 计算 Bitmap 的大小字节数
         */
        public int bitmapSize(String key, BitmapDrawable value) {
            // A null drawable or bitmap counts as 0 bytes.
            int size = 0;
            if (value != null && value.getBitmap() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    size = value.getBitmap().getByteCount();

                } else {
                    // On older APIs without getByteCount, the size is estimated as width × height
                    // × 4, assuming 4 bytes per pixel.
                    size = value.getBitmap().getWidth() * value.getBitmap().getHeight() * 4;

                }
            }
            Logger.log(tag + " -> key: " + key + " sizeOf: " + size);
            return size;
        }

        /**
         * Without this override LruCache counts each entry as 1, and maxSize would mean entries
         * rather than bytes.
         */
        @Override
        public int sizeOf(String key, BitmapDrawable value) {
            return bitmapSize(key, value);
        }
    }

    /**
     * 管理表情项的状态
     *
     * @return View的状态
     */
    public
    @NonNull
    ChatAdapter.FaceImageListener getViewState(SimpleDraweeView imageView) {

        // The result is never null. For a null view a fresh listener is returned each time, but it
        // is not stored, since putViewState ignores null views.
        ChatAdapter.FaceImageListener listener = null;
        if (imageView != null) {
            listener = viewStates.get(imageView);
        }
        if (listener == null) {
            listener = new ChatAdapter.FaceImageListener();
            putViewState(imageView, listener);
        }
        return listener;
    }

    /**
     * 管理表情项的状态
     */
    public void putViewState(SimpleDraweeView imageView, ChatAdapter.FaceImageListener listener) {
        if (imageView != null && listener != null) {
            viewStates.put(imageView, listener);
        }
    }

    /**
     * 返回当前的请求状态
     */
    public int getRequestState(String key) {
        int state = 0;
        Integer integer = requestStates.get(key);
        if (integer != null) {
            state = integer;
        }
        return state;
    }

    /**
     * 设置当前 key 正在请求数据
     */
    public void setRequesting(String key) {
        requestStates.put(key, 1);
        Logger.log(tag + " -> setRequesting " + key);
    }

    /**
     * 设置当前 key 网络请求失败
     */
    public void setRequestFail(String key) {
        requestStates.put(key, 2);
        Logger.log(tag + " -> setRequestFail " + key);
    }

    /**
     * 设置当前 key 网络请求成功
     */
    public void setRequestFinish(String key) {
        requestStates.put(key, 3);
        Logger.log(tag + " -> setRequestFinish " + key);
    }

    /**
     * 当前 key 是否已经失败
     */
    public boolean isRequestFail(String key) {
        Integer integer = requestStates.get(key);
        return integer != null && 2 == integer;
    }

    /**
     * 当前 key 是否已经成功
     */
    public boolean isRequestFinish(String key) {
        Integer integer = requestStates.get(key);
        return integer != null && 3 == integer;
    }

    @Nullable
    public Drawable loadDrawable(SimpleDraweeView simpleDraweeView, String faceKey, long gid, long sid) {
        // Group 2 is never decoded from disk here; ChatFacePaths resolves that group through
        // FaceUriResolver instead.
        if (simpleDraweeView == null || faceKey == null || 2L == gid) {
            return null;
        }

        // 命中缓存，不用去磁盘获取
        BitmapDrawable drawable = bitmapCache.get(faceKey);
        if (drawable != null) {
            return drawable;
        }

        // 从文件中获取表情项
        final String uri = ChatFacePaths.getFilePathBySid(gid, ChatFacePaths.getDirSuffix(sid));
        Resources resources = ServiceLocator.appUtil().getContext().getResources();
        drawable = new BitmapDrawable(resources, uri);
        // The bitmap is null when the file is missing or cannot be decoded. Nothing is cached in
        // that case, so the next call tries the disk again.
        if (drawable.getBitmap() == null) {
            return null;
        }
        bitmapCache.put(faceKey, drawable);
        return drawable;
    }


}
