/*
 * Builds the MediaVo lists the previewer shows, scans the device MediaStore for local images and
 * videos, registers the media-type-to-class mapping, and opens a LocalMediaView in review mode.
 * The type codes passed to MediaVo follow registerMediaClassProvider: 0 is a String resource and 1
 * is a VideoVo. Every static method first calls PatchProxy.proxy with changeQuickRedirect and
 * returns the proxy's result when it reports isSupported, so the body runs only otherwise.
 * queryLocalImages works in two passes: one query collects existing image files keyed by
 * MediaStore id in a SparseArray, and a thumbnail query then attaches thumbnail paths through that
 * map.
 */
package com.ralsavex.base.preview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaType;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览工具
 */
public class MediaPreviewHelper {
    /**
     * Static field handed to each PatchProxy.proxy call in this class; when the returned
     * PatchProxyResult has isSupported set, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成需要预览的图片数据
     *
     * @return List<MediaVo>
     */
    public static List<MediaVo> toMediaVoList(List<String> mediaResources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaResources}, null, changeQuickRedirect, true, 2308, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List<MediaVo>) proxy.result;
        }
        // A null input gives null rather than an empty list, so callers must check for it; an
        // empty input gives an empty list.
        if (mediaResources == null) {
            return null;
        }
        // 生成全部的数据
        List<MediaVo> mediaVoList = new ArrayList<>();
        MediaVo mediaVo;
        for (int index = 0; index < mediaResources.size(); index++) {
            // Type 0 marks a plain String resource, and position is the index in the input, e.g.
            // the third string gets position 2.
            mediaVo = new MediaVo(0, mediaResources.get(index));
            mediaVo.setPosition(index);
            mediaVoList.add(mediaVo);
        }
        return mediaVoList;
    }

    /**
     * 合并视频图片数组, 生成需要预览的图片数据
     *
     * @param videoUrls 视频列表
     * @param imageUrls 图片列表
     * @return List<MediaVo>
     */
    public static <T extends VideoVo> List<MediaVo> mergeMediaList(ArrayList<T> videoUrls, List<String> imageUrls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoUrls, imageUrls}, null, changeQuickRedirect, true, 2309, new Class[]{ArrayList.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List<MediaVo>) proxy.result;
        }

        // Videos come first and images after, so 2 videos and 3 images give indexes 0–1 as videos
        // and 2–4 as images; unlike toMediaVoList, no position is set. Either list may be null and
        // is then skipped, and both null give an empty list.
        List<MediaVo> mediaVoList = new ArrayList<>();
        if (videoUrls != null) {
            for (int index = 0; index < videoUrls.size(); index++) {
                // Six fields are copied into a new base VideoVo, so any extra state of subtype T
                // is not carried over and the list holds plain VideoVo objects.
                VideoVo vo = new VideoVo();
                vo.setPicUrl(videoUrls.get(index).getPicUrl());
                vo.setRecordTime(videoUrls.get(index).getRecordTime());
                vo.setVideoSize(videoUrls.get(index).getVideoSize());
                vo.setVideoUrl(videoUrls.get(index).getVideoUrl());
                vo.setWidth(videoUrls.get(index).getWidth());
                vo.setHeight(videoUrls.get(index).getHeight());

                // Type 1 is the VideoVo entry in registerMediaClassProvider.
                MediaVo mediaVo = new MediaVo(1, vo);
                mediaVoList.add(mediaVo);
            }
        }

        if (imageUrls != null) {
            for (int index = 0; index < imageUrls.size(); index++) {
                MediaVo mediaVo = new MediaVo(0, imageUrls.get(index));
                mediaVoList.add(mediaVo);
            }
        }
        return mediaVoList;
    }

    /**
     * 查询sd卡 所有图片
     */
    public static ArrayList<ImageViewVo> queryLocalImages(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2311, new Class[]{Context.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<ImageViewVo>) proxy.result;
        }
        ArrayList<ImageViewVo> imageViews = new ArrayList<>();
        Cursor thumbCursor = null;
        Cursor locationCursor = null;

        // The loop reads columns by index, so this order is relied on: 0 id, 1 file path, 2
        // latitude, 3 longitude.
        String[] latlongProjection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.LATITUDE,
                MediaStore.Images.ImageColumns.LONGITUDE};

        // Newest-added images come first, and imageViews keeps that order.
        String latlongOrderBy = MediaStore.Images.ImageColumns.DATE_ADDED + " desc";
        SparseArray<ImageViewVo> imageLatlongMap = null;
        try {
            locationCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, latlongProjection, null, null, latlongOrderBy);
            // No cursor or zero rows returns null here, whereas queryLocalVideos returns an empty
            // list in the same case.
            if (locationCursor == null || locationCursor.getCount() == 0) {
                if (locationCursor != null) {
                    locationCursor.close();
                }
                return null;
            }
            imageLatlongMap = new SparseArray<>(locationCursor.getCount());
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }

        if (locationCursor == null || imageLatlongMap == null) {
            return null;
        }
        if (!locationCursor.moveToFirst()) {
            return null;
        }
        do {
            final String path = locationCursor.getString(1);

            // Rows with an empty path or a file no longer on disk are skipped; continue inside
            // do-while still evaluates moveToNext, so the scan goes on.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                continue;
            }

            ImageViewVo imageViewVo = new ImageViewVo();
            imageViewVo.setActualPath(path);
            imageViewVo.setLat(locationCursor.getLong(2));
            imageViewVo.setLng(locationCursor.getLong(3));
            // 存在第5列且其值大于0时, 视为视频时长
            if (locationCursor.getColumnCount() >= 5 && locationCursor.getLong(4) > 0) {
                imageViewVo.setType("video");
                imageViewVo.setDuringTime(locationCursor.getLong(4));
            }
            // Keyed by MediaStore _ID so the thumbnail pass can find the same object; map and list
            // share instances, so a thumbnail set through the map shows up in the returned list.
            imageLatlongMap.put(locationCursor.getInt(0), imageViewVo);
            imageViews.add(imageViewVo);
        } while (locationCursor.moveToNext());
        locationCursor.close();

        String[] thumbColumns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};

        try {
            // Only MINI_KIND thumbnails are requested, and IMAGE_ID links each one back to an
            // image row.
            thumbCursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Images.Thumbnails.KIND + " = ?", new String[]
                    {String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND)}, null);
        } catch (SecurityException se) {
            se.printStackTrace();
        }
        // If the thumbnail query fails, the images are still returned, just without thumbnail
        // paths.
        if (thumbCursor == null) {
            return imageViews;
        }

        if (thumbCursor.moveToFirst()) {
            do {
                ImageViewVo imageViewVo = imageLatlongMap.get(thumbCursor.getInt(0));
                final String thumbnailPath = thumbCursor.getString(1);
                // Thumbnails whose image was skipped above, or whose own file is missing, are
                // ignored.
                if (imageViewVo != null && new File(thumbnailPath).exists()) {
                    imageViewVo.setThumbnailPath(thumbCursor.getString(1));
                }
            } while (thumbCursor.moveToNext());
        }
        thumbCursor.close();
        return imageViews;
    }

    /**
     * 获得sd卡上的所有视频
     *
     * @return 所有视频列表
     */
    public static ArrayList<ImageViewVo> queryLocalVideos(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2312, new Class[]{Context.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<ImageViewVo>) proxy.result;
        }
        ArrayList<ImageViewVo> videos = new ArrayList<>();
        String[] mVideoThumbColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // Queried through the application context's resolver, newest modification time first.
        Cursor cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mVideoThumbColumns, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // A missing cursor or zero rows gives the empty list.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return videos;
        }
        SparseArray<ImageViewVo> imageLatlongMap = new SparseArray<>(cursor.getCount());
        try {
            if (cursor.moveToFirst()) {
                ImageViewVo item;
                do {
                    item = new ImageViewVo();
                    // Path and duration are looked up by column name, while the id is read from
                    // index 0, the first column of the projection.
                    item.setActualPath(cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                    File temp = new File(item.getActualPath());

                    // Files that cannot be read or are zero bytes long are left out.
                    if (!temp.canRead() || temp.length() == 0) {
                        continue;
                    }
                    long duringTime = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // Negative durations are clamped to 0.
                    if (duringTime < 0) {
                        duringTime = 0;
                    }
                    item.setDuringTime(duringTime);
                    // The video's own file path is also stored as its thumbnail path.
                    item.setThumbnailPath(item.getActualPath());
                    videos.add(item);
                    imageLatlongMap.put(cursor.getInt(0), item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor.close();

        return videos;
    }

    /**
     * 注册媒体类型对应的数据类
     */
    public static void registerMediaClassProvider() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Installs the mapping on the object MediaType.get() returns: codes 0 to 3 map to String,
        // VideoVo, OriginalPicVo and PicInfoVo, and any other code maps to null.
        MediaType.get().setClassProvider(new MediaType.ClassProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Class getMediaClass(int type) {
                switch (type) {
                    case 0:
                        return String.class;
                    case 1:
                        return VideoVo.class;
                    case 2:
                        return OriginalPicVo.class;
                    case 3:
                        return PicInfoVo.class;
                }

                return null;
            }
        });
    }

    /**
     * The same list is passed as both data arguments with its size as the count, and
     * currentPosition picks the item shown first; mode, data and position are set before show.
     */
    public static void openReviewMode(FragmentManager fragmentManager, List<MediaVo> imageUrls, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, imageUrls, new Integer(currentPosition)}, null, changeQuickRedirect, true, 2296, new Class[]{FragmentManager.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LocalMediaView mediaView = new LocalMediaView();
        WeakReference<LocalMediaView> mediaViewRef = new WeakReference<>(mediaView);
        mediaView.setMode("REVIEW_MODE");
        mediaView.setMediaData(imageUrls, imageUrls, imageUrls.size());
        mediaView.setFirstPosition(currentPosition);
        mediaView.show(fragmentManager);
    }


}
