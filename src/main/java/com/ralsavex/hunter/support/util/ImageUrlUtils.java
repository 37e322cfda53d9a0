/*
 * Rewrites image URLs so they point at the image host and carry width, height and quality query
 * parameters. It also picks a fixed avatar size for wx.qlogo.cn URLs, reads EXIF rotation, and
 * binds URIs to Fresco SimpleDraweeView widgets. The sizing path runs getSizedUrl → normalizeUrl →
 * resizeUrlParams → appendQualityParam, and getSizedUrls runs that path once for each
 * "|"-separated part. Most methods first ask PatchProxy with changeQuickRedirect and return the
 * proxy's result whenever it reports isSupported. That static hook is the only state the class
 * holds.
 */
package com.ralsavex.hunter.support.util;

import android.media.ExifInterface;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;

import app.util2.UtilsRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 干预图片地址回显
 */
@NBSInstrumented
public final class ImageUrlUtils {
    /**
     * Read by every PatchProxy.proxy call below; while the proxy does not report isSupported, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param url  域名/项目名/microm/1345vb45vb6.jpg
     * @param size 目标宽高
     */
    public static String getDefaultSizedUrl(String url, int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, size},
                null, changeQuickRedirect, true, 17313, new Class[]{
                String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fixes quality at 90, so getDefaultSizedUrl("microm/x.jpg", 200) behaves exactly like
        // getSizedUrl("microm/x.jpg", 200, 90).
        return getSizedUrl(url, size, 90);
    }

    /**
     * @param url  域名/项目名/microm/1345vb45vb6.jpg
     * @param size 目标宽高
     */
    public static String getSizedUrl(String url, int size, int qulity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, size, qulity},
                null, changeQuickRedirect, true, 17314, new Class[]{
                String.class, int.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String tmpUrl = normalizeUrl(url, size);
        if (UtilsRegistry.stringUtils.isEmpty(tmpUrl, false)) {
            return tmpUrl;
        }
        // Only the two image domains get the t=5&qa= parameters; any other URL is returned as
        // normalizeUrl produced it.
        if (tmpUrl.contains("imgstatic.example") || tmpUrl.contains("imgcdn.example")) {
            return appendQualityParam(tmpUrl, qulity);
        }
        return tmpUrl;
    }


    public static List<String> getDefaultSizedUrls(String url, int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, size},
                null, changeQuickRedirect, true, 17318, new Class[]{
                String.class, int.class}, List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        // Same default quality of 90 as getDefaultSizedUrl, applied to each "|"-separated URL.
        return getSizedUrls(url, size, 90);
    }

    /**
     * 同时适配多个地址
     *
     * @param urlStr 域名/项目名/microm/1345vb45vb6.jpg|域名/项目名/microm/1345vb45vb6.jpg
     */
    public static List<String> getSizedUrls(String urlStr, int size, int qulity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlStr, size, qulity},
                null, changeQuickRedirect, true, 17319, new Class[]{
                String.class, int.class, int.class}, List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        if (urlStr == null) {
            return new ArrayList<>();
        }
        if (UtilsRegistry.stringUtils.isEmpty(urlStr, false)) {
            return new ArrayList<>();
        }
        String[] urls;
        // The pipe is escaped because split takes a regex; trailing empty parts are dropped but
        // inner ones stay, so "a.jpg||b.jpg" yields three parts and the middle one comes back from
        // getSizedUrl as "" and is added to the list.
        urls = urlStr.split("\\|");

        List<String> list = new ArrayList<>();
        for (String url : urls) {
            if (url == null) {
                continue;
            }
            String tmpUrl = getSizedUrl(url, size, qulity);
            if (tmpUrl == null) {
                continue;
            }
            list.add(tmpUrl);
        }

        return list;
    }

    public static String getDefaultResizedUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url},
                null, changeQuickRedirect, true, 17308, new Class[]{
                String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 96 is the default diameter; on wx.qlogo.cn it maps to the 96 bucket, and on other hosts
        // it becomes w=96&h=96 at quality 90.
        return resizeImageUrl(url, 96);
    }

    /**
     * 裁剪网络图片
     */
    public static String resizeImageUrl(String imgUrl, int expDiameter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgUrl, expDiameter},
                null, changeQuickRedirect, true, 17312, new Class[]{
                String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (UtilsRegistry.stringUtils.isEmpty(imgUrl, false)) {
            return imgUrl;
        }
        // Avatar URLs on this host take one of the sizes 46, 64, 96 or 132: an 80 request falls
        // past 64 and lands on 96, while 0 or a negative value fails the first test and lands on
        // 64.
        if (UtilsRegistry.urlUtils.hasHost(imgUrl, "wx.qlogo.cn")) {
            // 超过 132 时保持 0
            int diameter = 0;
            if (expDiameter > 0 && expDiameter <= 46) {
                diameter = 46;
            } else if (expDiameter <= 64) {
                diameter = 64;
            } else if (expDiameter <= 100) {
                diameter = 96;
            } else if (expDiameter <= 132) {
                diameter = 132;
            }
            // The loop keeps the last "/digits" match, e.g. "/132" in ".../abc/132", which becomes
            // "/96" for an 80 request; replace swaps every occurrence of that text, and with no
            // match the diameter is appended as a new segment.
            Pattern r = Pattern.compile("/\\d+");
            Matcher m = r.matcher(imgUrl);
            String key = null;
            while (m.find()) {
                key = m.group();
            }
            if (StringUtils2.isEmpty(key)) {
                imgUrl = imgUrl + "/" + diameter;
            } else {
                imgUrl = imgUrl.replace(key, "/" + diameter);
            }
        } else {
            // Any other host goes through the regular sizing path with quality 90, so expDiameter
            // is used as both width and height.
            imgUrl = getDefaultSizedUrl(imgUrl, expDiameter);
        }
        return imgUrl;
    }

    /**
     * Empty input gives "", and URLs on img.imgcdn.example come back untouched. A relative path is
     * prefixed with the pic1 base, and on an absolute URL not already on imgstatic the first picN
     * or altpicN imgcdn host is rewritten to pic1.imgstatic.example before sizing.
     */
    @Deprecated
    public static String normalizeUrl(String url, int size) {
        if (UtilsRegistry.stringUtils.isEmpty(url, false)) {
            return "";
        }
        if (UtilsRegistry.urlUtils.hasHost(url, "img.imgcdn.example")) {
            return url;
        }
        if (!UtilsRegistry.urlUtils.isNetUrl(url)) {
            url = "https://pic1.imgstatic.example/images/" + url;
        } else if (!url.contains("imgstatic.example")) {
            url = url.replaceFirst("((altpic)|(pic))[1-9]\\.imgcdn\\.example", "pic1.imgstatic.example");
        }
        if (url.contains("imgstatic.example") || url.contains("imgcdn.example")) {
            return resizeUrlParams(url, size);
        }
        return url;
    }


    private static String resizeUrlParams(String url, int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, size},
                null, changeQuickRedirect, true, 17317, new Class[]{
                String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A size of 0 or less leaves the URL as is, which getFullUrl relies on; a URL is sized
        // only if ".jpg", ".png" or ".gif" appears anywhere in it.
        if (size <= 0) {
            return url;
        }
        if (!url.contains(".jpg") && !url.contains(".png") && !url.contains(".gif")) {
            return url;
        }
        String imgQuery;
        final Uri uri = Uri.parse(url);
        imgQuery = uri == null ? null : uri.getEncodedQuery();
        if (imgQuery == null || imgQuery.isEmpty()) {
            return UtilsRegistry.urlUtils.appendQuery(url, "w=" + size + "&h=" + size);
        }

        // Matching "w=" only at the start or after "&" keeps keys such as "sw=" from being edited.
        // For query "a=1&w=50" with size 200, w is replaced, h is appended, and the query becomes
        // "a=1&w=200&h=200".
        int idx;
        idx = imgQuery.startsWith("w=") ? 0 : imgQuery.indexOf("&w=");
        if (idx == 0) {
            imgQuery = imgQuery.replaceFirst("w=[0-9]*", "w=" + size);
        } else if (idx > 0) {
            imgQuery = imgQuery.replaceFirst("&w=[0-9]*", "&w=" + size);
        } else {
            imgQuery = imgQuery + "&w=" + size;
        }
        idx = imgQuery.startsWith("h=") ? 0 : imgQuery.indexOf("&h=");
        if (idx == 0) {
            imgQuery = imgQuery.replaceFirst("h=[0-9]*", "h=" + size);
        } else if (idx > 0) {
            imgQuery = imgQuery.replaceFirst("&h=[0-9]*", "&h=" + size);
        } else {
            imgQuery = imgQuery + "&h=" + size;
        }
        // Rebuilds the URL by swapping the original encoded query text for the edited one; every
        // occurrence of that text in the URL is replaced.
        return url.replace(uri.getEncodedQuery(), imgQuery);
    }

    /**
     * 读取图片的旋转角度
     */
    public static int getExifRotation(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path},
                null, changeQuickRedirect, true, 17337, new Class[]{
                String.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Stays 0 when the file can't be read, when the tag is missing (default
        // ORIENTATION_NORMAL), or when the orientation is a flip or transpose rather than a pure
        // 90, 180 or 270 rotation.
        int degree = 0;
        try {
            ExifInterface exifReader = new ExifInterface(path);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
            }

        } catch (IOException e) {
            Logger.w("read picture degree", e);
        } catch (Exception e) {
            Logger.w("read picture degree", e);
        }
        return degree;
    }

    /**
     * The two keys form the "t=5&qa=<quality>" suffix added by appendQualityParam.
     */
    private static final String TYPE_KEY = "t";
    private static final String QUALITY_KEY = "qa";

    private static String appendQualityParam(@NonNull String imgUrl, int quality) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgUrl, quality},
                null, changeQuickRedirect, true, 17315, new Class[]{
                String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Skips URLs that already carry the suffix, so sizing the same URL twice never stacks
        // parameters.
        if (imgUrl.contains(TYPE_KEY + "=5&" + QUALITY_KEY + "=")) {
            return imgUrl;
        }
        StringBuilder sb = new StringBuilder(64);
        sb.append(imgUrl);
        if (!imgUrl.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        sb.append(TYPE_KEY).append('=').append(5).append('&').append(QUALITY_KEY).append('=').append(quality);
        return sb.toString();
    }

    /**
     * Returns false only for a null view; a null uri is still handed to the view.
     */
    public static boolean setImageUri(final SimpleDraweeView draweeView, Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{draweeView, uri},
                null, changeQuickRedirect, true, 17334, new Class[]{
                SimpleDraweeView.class, Uri.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (null == draweeView) {
            return false;
        }
        draweeView.setImageURI(uri);
        return true;
    }

    /**
     * 显示图片
     *
     * @return true 成功
     */
    public static boolean setImageUrl(final SimpleDraweeView draweeView, String uriStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{draweeView, uriStr},
                null, changeQuickRedirect, true, 17323, new Class[]{
                SimpleDraweeView.class, String.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (null == draweeView) {
            return false;
        }
        // A blank string is turned into a null Uri instead of being parsed.
        Uri uri = UtilsRegistry.stringUtils.isBlank(uriStr, true) ? null : Uri.parse(uriStr);
        draweeView.setImageURI(uri);
        return true;
    }

    /**
     * 加载图片并带有监听器
     *
     * @return true 成功
     */
    public static boolean setImageUrlWithListener(final SimpleDraweeView draweeView, String uriStr, ControllerListener<ImageInfo> controllerListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{draweeView, uriStr, controllerListener},
                null, changeQuickRedirect, true, 17325, new Class[]{
                SimpleDraweeView.class, String.class, ControllerListener.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (null == draweeView) {
            return false;
        }
        Uri uri = UtilsRegistry.stringUtils.isBlank(uriStr, true) ? null : Uri.parse(uriStr);
        // The old controller is passed so Fresco can reuse it, animations wait for an explicit
        // start, and the listener receives this request's load callbacks.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .build();
        draweeView.setController(controller);
        return true;
    }

    /**
     * 加载本地文件，加载失败则加载远程
     *
     * @param localFilePath 本地文件路径
     * @param remoteUrl     远程图片路径
     */
    public static void setImageWithFallback(final SimpleDraweeView draweeView, String localFilePath, String remoteUrl) {
        if (PatchProxy.proxy(new Object[]{draweeView, localFilePath, remoteUrl},
                null, changeQuickRedirect, true, 17326, new Class[]{
                SimpleDraweeView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (null == draweeView) {
            return;
        }
        Uri localUri = StringUtils2.isEmpty(localFilePath) ? null : Uri.parse("file://" + localFilePath);
        Uri remoteUri = StringUtils2.isEmpty(remoteUrl) ? null : Uri.parse(remoteUrl);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(new ImageRequest[]{ImageRequest.fromUri(localUri),
                        ImageRequest.fromUri(remoteUri)})
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(false)
                .build();
        draweeView.setController(controller);
    }

    /** The URL sized to size x size at the default quality. */
    public static String getSizedUrl(String url, int size) {
        // Two-argument form of getDefaultSizedUrl, quality 90.
        return getDefaultSizedUrl(url, size);
    }

    /** The absolute image URL on the image host, not resized. */
    public static String getFullUrl(String url) {
        // A size of 0 makes resizeUrlParams leave the query alone, so only the host and prefix
        // rewriting applies.
        return normalizeUrl(url, 0);
    }

    /**
     * Same bucketing and sizing as resizeImageUrl.
     */
    public static String resizeAvatarUrl(String url, int size) {
        return resizeImageUrl(url, size);
    }
}
