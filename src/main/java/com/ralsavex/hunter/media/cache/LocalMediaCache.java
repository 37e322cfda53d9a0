/*
 * Reads the device's images, or images and videos, from MediaStore and keeps them in memory
 * grouped by the folder that holds each file. loadLocalMedia clears the folder map and queries
 * media rows newest first. It turns each existing file into an ImageViewVo and appends it to its
 * folder list through addToCache. It then joins mini thumbnails onto the entries by media id, and
 * finally stores the whole list under the default dir name. getFolderPaths, getFolderImages and
 * getImagesByFolder read the map, and evictThumbnails works on the last loaded list, so all of
 * them reflect a prior loadLocalMedia call.
 */
package com.ralsavex.hunter.media.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述:本地多媒体缓存
 */
public class LocalMediaCache {
    /**
     * Redirect target for the PatchProxy checks; when a check reports isSupported, the method
     * returns the proxied value or returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selection arguments for the two ? placeholders built by buildMediaSelection: the image type
     * fills the first, the video type the second.
     */
    private static final String[] mediaTypes = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    /**
     * Holds the list from the latest loadLocalMedia that got through both thumbnail steps. Early
     * null returns and failed thumbnail queries leave the previous list in place.
     */
    private ArrayList<ImageViewVo> images;
    /**
     * Maps each parent folder path to the media in that folder. It also holds one entry under
     * FileUtil.getDefaultDirName() with the full list.
     */
    private HashMap<String, ArrayList<ImageViewVo>> imagesByFolder = new HashMap<String, ArrayList<ImageViewVo>>();
    /**
     * In buildDurationClause, a maxDuration of 0 means no upper bound, and minDuration raises the
     * lower bound. No method of this class assigns either field, so both stay 0.
     */
    private long maxDuration = 0L;
    private long minDuration = 0L;

    /**
     * 功能描述:构造表示媒体长度的指定语句
     */
    private String buildDurationClause(long fromSecond, long toSecond) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(fromSecond), new Long(toSecond)}, this,
                changeQuickRedirect, false, 7720, new Class[]{long.class, long.class},
                String.class);
        if (result.isSupported) {
            return ((String) result.result);
        }

        // The lower bound is max(toSecond, minDuration): strict when it is 0, inclusive otherwise.
        // The upper bound is maxDuration, or Long.MAX_VALUE when that is 0, lowered to fromSecond
        // if fromSecond is non-zero. With all inputs 0, as loadLocalMedia calls it, the result is
        // "0 < duration and duration <= 9223372036854775807". With toSecond 3 and fromSecond 60 it
        // is "3 <= duration and duration <= 60".
        long prev = maxDuration == 0L ? Long.MAX_VALUE : maxDuration;

        if (fromSecond != 0L) {
            prev = Math.min(prev, fromSecond);
        }

        // The fixed locale keeps the formatted numbers independent of the device's default locale.
        return String.format(Locale.CHINA, "%d <%s duration and duration <= %d"
                , Math.max(toSecond, minDuration)
                , Math.max(toSecond, minDuration) == 0L ? "" : "="
                , prev);
    }

    /**
     * 功能描述:构造查询指定的媒体
     */
    private static String buildMediaSelection(String durationClause, boolean compressOnly) {

        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{durationClause, new Byte(compressOnly ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7721, new Class[]{String.class, boolean.class},
                String.class);
        if (result.isSupported) {

            return ((String) result.result);
        }

        // SQL AND binds tighter than OR, so the result reads as (images, not GIF, OR videos within
        // the duration clause) AND size > 0. The GIF exclusion is added only when compressOnly is
        // false, and loadLocalMedia always passes false.
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=?"

                + (compressOnly ? "" : (" AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'"))

                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=? AND "
                + durationClause

                + ") AND "
                + MediaStore.MediaColumns.SIZE + ">0";
    }

    /**
     * 功能描述:将数据放入缓存
     */
    private synchronized void putCache(String key, ArrayList<ImageViewVo> values) {

        if (PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false,
                7722, new Class[]{String.class, ArrayList.class},
                void.class).isSupported) {
            return;
        }

        // Synchronized like getFolderPaths and getImagesByFolder, so adding a folder key cannot
        // interleave with those reads.
        imagesByFolder.put(key, values);
    }

    /**
     * 功能描述:将媒体资源添加至缓存
     */
    private void addToCache(ImageViewVo imageViewVo, int index) {

        if (PatchProxy.proxy(new Object[]{imageViewVo, new Integer(index)}, this, changeQuickRedirect,
                false, 7723, new Class[]{ImageViewVo.class, int.class},
                void.class).isSupported) {
            return;
        }

        // Entries are grouped by parent directory, and null entries or paths with no parent are
        // dropped. A new folder gets its empty list stored first, so the list being filled is the
        // one in the map. An index of -1 appends. A non-negative index inserts at that position,
        // and an index past the end throws inside the try, which logs the error and drops the
        // entry.
        if (imageViewVo == null) {
            return;
        }
        String key = FileUtil.getParentPath(imageViewVo.getActualPath());
        if (key == null) {
            return;
        }
        ArrayList<ImageViewVo> res = imagesByFolder.get(key);

        if (res == null) {
            res = new ArrayList<>();
            putCache(key, res);
        }
        try {
            if (index >= 0) {
                res.add(index, imageViewVo);
            } else {
                res.add(imageViewVo);
            }
        } catch (Exception e) {
            Logger.debug("lxc ---> " + e.getMessage());
        }
    }

    /**
     * Evicts from Fresco's image pipeline the file URL of every thumbnail in the last loaded list.
     * Before any successful load, images is null and nothing happens.
     */
    public void evictThumbnails() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                7724, new Class[]{},
                void.class).isSupported) {

            return;
        }

        if (images != null) {
            for (ImageViewVo image : images) {
                if (image == null)
                    continue;

                Fresco.getImagePipeline().evictFromCache(Uri.parse(
                        FileUtil.toFileUrl(image.getThumbnailPath())));
            }
        }
    }

    /**
     * Builds a new list each call, skipping empty keys and keys StringUtils2 treats as null
     * literals. The default dir key, which holds all media, goes to index 0; the rest follow
     * HashMap iteration order, which is unspecified.
     */
    public synchronized ArrayList<String> getFolderPaths() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                7725, new Class[]{},
                ArrayList.class);
        if (result.isSupported) {
            return ((ArrayList<String>) result.result);
        }

        ArrayList<String> folderRes = new ArrayList<String>();

        for (String key : imagesByFolder.keySet()) {

            if (StringUtils2.isEmptyOrNullLiteral(key))
                continue;

            if (FileUtil.getDefaultDirName().equals(key)) {
                folderRes.add(0, key);
            } else {
                folderRes.add(key);
            }
        }

        return folderRes;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter the cache, and the next
     * loadLocalMedia clear() empties what the caller holds.
     */
    public synchronized HashMap<String, ArrayList<ImageViewVo>> getImagesByFolder() {
        return imagesByFolder;
    }

    /**
     * Returns the stored list itself, or null for a folder key that is not in the map.
     */
    public List<ImageViewVo> getFolderImages(String key) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect,
                false, 7726, new Class[]{String.class},
                List.class);
        if (result.isSupported) {

            return ((List<ImageViewVo>) result.result);
        }
        return imagesByFolder.get(key);
    }

    /**
     * Returns the entries newest first, or null when the query has no rows, throws a caught
     * exception, or cannot move to a first row. The map is cleared before querying, so a null
     * return also leaves no folders cached.
     */
    @Nullable
    public ArrayList<ImageViewVo> loadLocalMedia(boolean compressOnly) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(compressOnly ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false,
                7719, new Class[]{boolean.class},
                ArrayList.class);
        if (result.isSupported) {
            return ((ArrayList<ImageViewVo>) result.result);
        }

        imagesByFolder.clear();
        ArrayList<ImageViewVo> compressImages = new ArrayList<>();

        // Column order matters below: index 0 is the id and 1 the file path. Index 3, present only
        // in videoColumns, is the duration.
        final String[] imageColumns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN};
        final String[] videoColumns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        SparseArray<ImageViewVo> imageIdDataMap = null;
        try {
            String mediaSelection = buildMediaSelection(buildDurationClause(0L, 0L), false);
            // true queries the shared Files table for images and videos using the built selection.
            // false queries the Images table with no filter, so the selection goes unused. Both
            // sort by date added, newest first.
            cursor = compressOnly
                    ? WebCookieUtils.getAppContext().getContentResolver().query(
                    MediaStore.Files.getContentUri("external"), videoColumns,
                    mediaSelection, mediaTypes, MediaStore.Files.FileColumns.DATE_ADDED + " desc")
                    : WebCookieUtils.getAppContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                    null, null, MediaStore.Files.FileColumns.DATE_ADDED + " desc");
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            imageIdDataMap = new SparseArray<>(cursor.getCount());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // A caught SecurityException or SQLiteDiskIOException leaves the cursor or imageIdDataMap
        // null, so this check fails and the else branch returns null.
        if (cursor != null && imageIdDataMap != null &&
                cursor.moveToFirst()) {
            do {
                // Rows with an empty path or a missing file are skipped; continue inside a
                // do-while still evaluates moveToNext, so the loop advances.
                String imagePath = cursor.getString(1);
                if (StringUtils2.isEmptyOrNullLiteral(imagePath)
                        || !new File(imagePath).exists()) {
                    continue;
                }
                ImageViewVo imageViewVo = new ImageViewVo();
                imageViewVo.setActualPath(imagePath);

                // Only the video query has a fourth column, so every row from the image query
                // becomes a picture; a positive duration marks a video.
                if (cursor.getColumnCount() >= 4 &&
                        cursor.getLong(3) > 0) {
                    // 长度大于0的是视频
                    imageViewVo.setType("video");
                    imageViewVo.setDuringTime(cursor.getLong(3));
                } else {
                    imageViewVo.setType("picture");
                }

                imageIdDataMap.put(cursor.getInt(0), imageViewVo);
                compressImages.add(imageViewVo);
                // An index of -1 appends, so each folder list keeps the newest-first order of the
                // query.
                addToCache(imageViewVo, -1);
            } while (cursor.moveToNext());

            cursor.close();

            String[] imageThumbColumns = {MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA};

            // MINI_KIND thumbnail rows are matched by image id against imageIdDataMap, and a path
            // is set only when the thumbnail file exists.
            try {
                cursor = WebCookieUtils.getAppContext().getContentResolver().query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageThumbColumns,
                        MediaStore.Images.Thumbnails.KIND + " = ?",
                        new String[]{String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND)},
                        null);
            } catch (SecurityException e) {
                e.printStackTrace();
                cursor = null;
            }
            // Returning here skips the video thumbnail step and the updates to images and the
            // default dir entry, though the folder lists are already filled.
            if (cursor == null) {
                return compressImages;
            }
            if (cursor.moveToFirst()) {
                ImageViewVo imageViewVo = null;
                String path;
                do {
                    imageViewVo = imageIdDataMap.get(cursor.getInt(0));

                    path = cursor.getString(1);

                    if (imageViewVo != null && new File(path).exists()) {
                        imageViewVo.setThumbnailPath(cursor.getString(1));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Video thumbnails are looked up only for the Files query.
            if (compressOnly) {
                String[] videoThumbColumns = {MediaStore.Video.Thumbnails.VIDEO_ID,
                        MediaStore.Video.Thumbnails.DATA};

                try {
                    cursor = WebCookieUtils.getAppContext().getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoThumbColumns,
                            MediaStore.Video.Thumbnails.KIND + " = ?",
                            new String[]{String.valueOf(MediaStore.Video.Thumbnails.MINI_KIND)},
                            null);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    cursor = null;
                }
                if (cursor == null) {
                    return compressImages;
                }
                if (cursor.moveToFirst()) {
                    ImageViewVo imageViewVo = null;
                    String path;
                    do {
                        imageViewVo = imageIdDataMap.get(cursor.getInt(0));

                        path = cursor.getString(1);

                        // Only entries typed video take a video thumbnail, so an image entry with
                        // the same id keeps its own.
                        if (imageViewVo != null && "video".equals(imageViewVo.getType())
                                && new File(path).exists()) {
                            imageViewVo.setThumbnailPath(cursor.getString(1));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // images and the default dir entry share one list object, and that entry is stored
            // only when at least one file was found.
            images = compressImages;

            if (images.size() > 0) {
                putCache(FileUtil.getDefaultDirName(), images);
            }
        } else {
            // Reached when moveToFirst fails or an exception left the map null; any open cursor is
            // closed before returning null.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        return compressImages;
    }
}
