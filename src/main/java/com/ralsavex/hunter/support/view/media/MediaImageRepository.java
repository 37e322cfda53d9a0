/*
 * Loads device images, and optionally videos, from MediaStore and groups them by parent folder.
 * loadImages clears the groups, queries media rows newest first and keeps only rows whose files
 * exist. It then joins mini thumbnails to the items by media id. It keeps the full list and, when
 * non-empty, stores it again under the main directory name as an extra group. addImage puts a new
 * item at the front of its folder and of the main group. evictThumbnails drops the cached
 * thumbnails of the last loaded list from Fresco.
 */
package com.ralsavex.hunter.support.view.media;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MediaImageRepository {

    /**
     * 媒体类型：图片、视频
     */
    private static final String[] mediaTypeArgs = new String[]{
            String.valueOf(FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(FileColumns.MEDIA_TYPE_VIDEO)};
    /**
     * The list from the last loadImages that reached its final assignment; evictThumbnails walks
     * it.
     */
    private ArrayList<ImageViewVo> images;
    /**
     * Keys are parent folder paths from FileUtil.getParentPath, plus FileUtil.getMainDirName(),
     * whose list holds every loaded item.
     */
    private HashMap<String, ArrayList<ImageViewVo>> bucketImages = new HashMap<>();
    /**
     * A value of 0 means no bound in buildDurationClause.
     */
    private long maxDuration = 0;
    private long minDuration = 0;

    /**
     * 构建媒体查询条件子句
     *
     * @param maxDuration 视频最长时长毫秒
     * @param minDuration 视频最小时长毫秒
     * @return 媒体查询条件子句
     */
    private String buildDurationClause(long maxDuration, long minDuration) {
        // Fields and arguments are merged, 0 meaning unbounded. Example: fields 0/0 with arguments
        // 0/0 give "0 < duration and duration <= 9223372036854775807". A minimum of 1000 gives
        // "1000 <= duration and ...".
        long finalDuration = this.maxDuration == 0 ? Long.MAX_VALUE : this.maxDuration;
        maxDuration = maxDuration == 0 ? finalDuration : Math.min(finalDuration, maxDuration);
        minDuration = Math.max(minDuration, this.minDuration);
        // The "=" is added only for a non-zero minimum, so the zero minimum excludes zero-length
        // videos.
        return String.format(Locale.CHINA, "%d <%s duration and duration <= %d",
                    minDuration,
                    minDuration == 0 ? "" : "=",
                    maxDuration);
    }

    /**
     * 构建媒体查询条件
     * @param durationClause 视频条件子句
     * @param includeGif 是否包含gif
     * @return 媒体查询条件
     */
    private static String buildSelection(String durationClause,
                                         boolean includeGif) {
        // Image
        String selection = "(" + FileColumns.MEDIA_TYPE + "=?"
                + (includeGif ? "" : (" AND " + FileColumns.MIME_TYPE + "!='image/gif'"));

        // Video
        selection += " OR " + FileColumns.MEDIA_TYPE + "=?" + " AND " + durationClause;

        // SQL binds AND tighter than OR, so this reads (image, non-gif) or (video in range), and
        // zero-byte files are dropped. The two ? take mediaTypeArgs in image, video order.
        selection += ") AND " + MediaStore.Files.FileColumns.SIZE + ">0";

        return selection;
    }

    /**
     * The map writes here and the reads in getBucketNames and getBucketImages share this object's
     * lock.
     */
    private synchronized void putBucket(String path, ArrayList<ImageViewVo> images) {
        bucketImages.put(path, images);
    }

    private void addToBucket(ImageViewVo image, int index) {
        if (image == null) {
            return;
        }
        // Items whose path has no parent folder are not grouped.
        String parentPath = FileUtil.getParentPath(image.getActualPath());
        if (parentPath == null) {
            return;
        }
        ArrayList<ImageViewVo> images = bucketImages.get(parentPath);
        if (images == null) {
            images = new ArrayList<>();
            putBucket(parentPath, images);
        }
        try {
            // An index of 0 puts the item at the front; a negative index appends it, as loadImages
            // does to keep newest-first order.
            if (index >= 0) {
                images.add(index, image);
            } else {
                images.add(image);
            }
        } catch (Exception e) {
            // An out-of-range index throws from add, which is logged, and the item is left out.
            Logger.v("lxc ---> " + e.getMessage());
        }
    }

    /**
     * The new item goes to the front of its own folder and of the main group, so it appears first
     * in both.
     */
    public void addImage(ImageViewVo image) {
        addToBucket(image, 0);
        ArrayList<ImageViewVo> images = bucketImages.get(FileUtil.getMainDirName());
        if (images == null) {
            images = new ArrayList<>();
            putBucket(FileUtil.getMainDirName(), images);
        }
        images.add(0, image);
    }

    /**
     * 在内存中释放缩略图
     */
    public void evictThumbnails() {
        // Each non-null item's thumbnail file URL is evicted from Fresco's image pipeline caches.
        if (images != null) {
            for (ImageViewVo item : images) {
                if (item != null) {
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(FileUtil.toFileUrl(item.getThumbnailPath())));
                }
            }
        }
    }

    public synchronized ArrayList<String> getBucketNames() {
        ArrayList<String> result = new ArrayList<>();
        // Empty keys are skipped. The main group is moved to the front; others follow the
        // HashMap's unspecified order.
        for (String dir : bucketImages.keySet()) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }
            if (FileUtil.getMainDirName().equals(dir)) {
                result.add(0, dir);
                continue;
            }
            result.add(dir);
        }
        return result;
    }

    public synchronized HashMap<String, ArrayList<ImageViewVo>> getBucketImages() {
        // The live map is returned, so callers see and change the same groups.
        return this.bucketImages;
    }

    public List<ImageViewVo> getImages(String dir) {
        // Returns null for a folder with no group.
        return bucketImages.get(dir);
    }

    @Nullable
    public ArrayList<ImageViewVo> loadImages(boolean includeVideo) {
        // Groups from a previous load are discarded first.
        bucketImages.clear();
        ArrayList<ImageViewVo> images = new ArrayList<>();

        String[] imageColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
        };
        // The fourth column, DURATION, is read below to mark videos.
        String[] mediaColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                FileColumns.DURATION,
        };
        Cursor cursor = null;
        SparseArray<ImageViewVo> idToImages = null;
        try {
            // Both bounds are 0, so only the field bounds apply. The selection is used only by the
            // video query.
            String durationClause = buildDurationClause(0, 0);
            String selection = buildSelection(durationClause, false);
            // With videos, the Files table is filtered by the selection. Without them, the images
            // table is queried unfiltered, so GIFs and zero-byte files are not excluded there.
            if (includeVideo) {
                cursor = SupportConfig.getAppContext().getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        mediaColumns,
                        selection,
                        mediaTypeArgs,
                        MediaStore.Images.Media.DATE_ADDED + " desc");
            } else {
                cursor = SupportConfig.getAppContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageColumns,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " desc");
            }
            // No rows at all yields null rather than an empty list.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            // Maps each row's _ID to its item so the thumbnail rows below can be matched back.
            idToImages = new SparseArray<>(cursor.getCount());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // After a caught SecurityException or SQLiteDiskIOException, one of these is still null
        // and null is returned.
        if (cursor == null || idToImages == null) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        do {
            // Indexes follow the column arrays: 0 _ID, 1 DATA, 2 DATE_TAKEN, 3 DURATION.
            String path = cursor.getString(1);
            // Rows whose file is missing on disk are skipped; continue still advances through
            // moveToNext.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                continue;
            }
            ImageViewVo image = new ImageViewVo();
            image.setActualPath(path);
            image.setCreateTime(cursor.getLong(2));
            // Only the four-column video query has a duration; a positive value marks the item as
            // a video, and anything else stays an image.
            if (cursor.getColumnCount() >= 4) {
                if (cursor.getLong(3) > 0) {
                    image.setType("video");
                    image.setDuringTime(cursor.getLong(3));
                }
            }

            idToImages.put(cursor.getInt(0), image);
            images.add(image);
            // Appending with -1 keeps each folder group in the cursor's newest-first order.
            addToBucket(image, -1);
        } while (cursor.moveToNext());
        cursor.close();

        String[] thumbnailColumns = {
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
        };
        // Mini image thumbnails are joined by IMAGE_ID; a row is used only if its file exists.
        try {
            cursor = SupportConfig.getAppContext().getContentResolver().query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    thumbnailColumns,
                    MediaStore.Images.Thumbnails.KIND + " = ?",
                    new String[]{String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND)},
                    null);
        } catch (SecurityException e) {
            e.printStackTrace();
            cursor = null;
        }
        // Without thumbnail data the items are returned with no thumbnail paths.
        if (cursor == null) {
            return images;
        }
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                ImageViewVo image = idToImages.get(id);
                String path = cursor.getString(1);
                if (image != null && new File(path).exists()) {
                    image.setThumbnailPath(cursor.getString(1));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Video thumbnails use VIDEO_ID. The type check lets only items marked as video take one.
        if (includeVideo) {
            thumbnailColumns = new String[] {
                    MediaStore.Video.Thumbnails.VIDEO_ID,
                    MediaStore.Video.Thumbnails.DATA };
            try {
                cursor = SupportConfig.getAppContext().getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                          thumbnailColumns,
                        MediaStore.Video.Thumbnails.KIND + " = ?",
                        new String[] { String.valueOf(MediaStore.Video.Thumbnails.MINI_KIND) },
                        null);
            } catch (SecurityException e) {
                e.printStackTrace();
                cursor = null;
            }
            if (cursor == null) {
                return images;
            }
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(0);
                    ImageViewVo image = idToImages.get(id);
                    String path = cursor.getString(1);
                    if (image != null
                            && "video".equals(image.getType())
                            && new File(path).exists()) {
                        image.setThumbnailPath(cursor.getString(1));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        this.images = images;
        // The main group is added only when the load found at least one item.
        if (images.size() > 0) {
            putBucket(FileUtil.getMainDirName(), this.images);
        }
        return images;
    }

}
