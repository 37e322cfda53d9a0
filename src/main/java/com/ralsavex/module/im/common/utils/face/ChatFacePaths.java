/*
 * Static helpers that turn a group id (gid) and item id (sid) into local file paths, download URLs
 * and image Uris, plus page sizes and a group status code. Files are laid out as
 * <root>/<gid>/<gid>-<sid>, with tmp and attr directories under the root and the group directory.
 * Remote addresses are faceBaseUrl with gid and sid query parameters. Group 1 and group 2 are
 * special-cased: group 1 uses a bundled drawable for its thumbnail and has no cover Uri, and group
 * 2 is resolved through FaceUriResolver. sid -1 is used for a group thumbnail and sid -2 for the
 * picture returned by getFaceUri.
 */
package com.ralsavex.module.im.common.utils.face;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.ralsavex.module.im.business.chat.face.ChatEmojiFaceDisplayFragment;
import com.ralsavex.module.im.business.chat.face.ChatNormalFaceDisplayFragment;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;

import com.ralsavex.hunter.R;
import app.net.config.AppConfig;
import app.common.util.ServiceLocator;

import java.io.File;

public class ChatFacePaths {
    /**
     * 表情下载接口地址
     */
    public static final String faceBaseUrl = AppConfig.redirectUrl + "downloadchatface";

    /**
     * 是否开启 debug 模式
     */
    public static final boolean debugEnabled = AppConfig.debugMode;

    /**
     * 表情文件根目录
     */
    public static String getFaceRootDir() {
        // getExternalFilesDir can return null, for example when external storage is unavailable;
        // the path then falls back to a "face" folder under the app directory.
        File file = ServiceLocator.appUtil().getContext().getExternalFilesDir("zzface");
        if (file != null) {
            return file.getAbsolutePath();
        }
        return ServiceLocator.appUtil().getAppDirPath() + File.separator + "face";
    }

    /**
     * 获取临时缓存目录
     */
    public static String getTmpDir(long gid) {
        return getFaceRootDir() + File.separator + "tmp" + File.separator + gid;
    }

    /**
     * 表情包目录
     */
    public static String getGroupDir(long gid) {
        return getFaceRootDir() + File.separator + gid;
    }


    /**
     * 表情包属性目录
     */
    public static String getAttrDir(long gid) {
        return getGroupDir(gid) + File.separator + "attr";
    }

    /**
     * URL 下载接口
     */
    public static String getDownloadUrl(long gid) {
        // Only gid is sent, so this addresses a whole group rather than a single item.
        return faceBaseUrl + "?gid=" + gid;
    }


    /**
     * 构建命中缓存的key
     */
    public static String buildFaceKey(long gid, long sid) {
        // The cache key uses "_" while file names use "-": gid 7 and sid 3 give the key "7_3" but
        // the file name "7-3".
        return gid + "_" + sid;
    }

    /**
     * 表情项文件路径
     */
    public static String getFilePath(long gid, long sid) {
        return getGroupDir(gid) + File.separator + getFileName(gid, sid);
    }

    /**
     * 表情项文件路径
     */
    public static String getFilePathBySid(long gid, String sid) {
        // The sid string is used as given, so it may already carry the "s" suffix from
        // getDirSuffix.
        return getGroupDir(gid) + File.separator + joinIds(String.valueOf(gid), (sid));
    }

    /**
     * 文件名称
     */
    public static String getFileName(long gid, long sid) {
        return joinIds(String.valueOf(gid), String.valueOf(sid));
    }

    /**
     * 拼接ID
     */
    public static String joinIds(String gid, String sid) {
        return gid + "-" + sid;
    }

    /**
     * 图片资源 URL 请求地址
     */
    public static String buildUrl(String gid, String sid) {
        return faceBaseUrl + "?gid=" + gid + "&sid=" + sid;
    }

    /**
     * 获取远程地址和文件Uri信息
     *
     * @param isSidDir 简洁显示的表情项
     * @param isFile   引用远程URL地址,还是本地文件
     */
    public static Uri getFaceUriForSid(long gid, long sid, boolean isSidDir, boolean isFile) {
        if (gid == 2L) {
            return FaceUriResolver.getFaceUri(sid);
        }

        String sidValue = null;
        if (isSidDir) {
            sidValue = getDirSuffix(sid);
        } else {
            sidValue = String.valueOf(sid);
        }
        String path = getFilePathBySid(gid, sidValue);
        String uri = isFile ? ("file://" + path) : buildUrl(String.valueOf(gid), sidValue);
        return Uri.parse(uri);
    }

    /**
     * 本地文件资源的 Uri 对象
     * <br> 1、当前方法会执行磁盘IO的操作
     */
    public static Uri getFaceUriForFile(long gid, long sid) {
        if (gid == 2L) {
            return FaceUriResolver.getFaceUri(sid);
        }

        String path = getFilePath(gid, sid);
        if (FileUtil.isFileExists(path)) {
            return Uri.parse("file://" + path);
        } else {
            return Uri.parse(buildUrl(String.valueOf(gid), String.valueOf(sid)));
        }
    }

    /**
     * 表情包中 sid 为 -2 的图片 Uri 地址
     */
    public static @Nullable
    Uri getFaceUri(long gid, boolean isFile) {
        // Groups 1 and 2 have no cover Uri, so callers must handle null.
        if (1L == gid) {
            return null;
        }

        if (2L == gid) {
            return null;
        }

        String path = null;
        if (isFile) {
            path = getFilePath(gid, -2L);
            return Uri.parse("file://" + path);

        } else {
            return Uri.parse(buildUrl(String.valueOf(gid), String.valueOf(-2)));

        }
    }

    /**
     * 表情包缩略图的 Uri 地址
     */
    public static Uri getFaceThumbUri(long gid, boolean isFile) {
        if (1L == gid) {
            return Uri.parse("res:///" + R.drawable.emoji_1f604);
        }

        if (2L == gid) {
            return FaceUriResolver.getFaceUri(-1L);
        }

        String path = null;
        if (isFile) {
            path = getFilePath(gid, -1L);
            return Uri.parse("file://" + path);

        } else {
            return Uri.parse(buildUrl(String.valueOf(gid), String.valueOf(-1)));

        }
    }

    /**
     * 根据表情包类型获取对应 Fragment 的显示参数
     */
    public static int getFragmentType(int type) {
        // Type 1 uses the emoji fragment's page size, type 3 one item per page, and every other
        // type the normal fragment's maximum face count.
        switch (type) {
            case 1:
                return ChatEmojiFaceDisplayFragment.getPageSize();

            case 3:
                return 1;

            default:
                return ChatNormalFaceDisplayFragment.getMaxFaceCount();

        }
    }

    /**
     * 获取当前表情包状态
     */
    public static int getGroupStatus(ChatFaceGroupVo group) {
        // A null group is treated like one that needs downloading (3). Group 1 is always 1, and
        // every other group is 2 once it no longer needs downloading.
        if (group == null) {
            return 3;
        }

        if (1L == group.getGid()) {
            return 1;
        }

        if (group.isNeedDownload()) {
            return 3;
        }

        return 2;
    }

    /**
     * 获取表情项的简单显示
     */
    public static String getDirSuffix(long sid) {
        // For example, sid 7 becomes "7s", which is the file-name suffix used for the simple
        // display of an item.
        return sid + "s";
    }
}
