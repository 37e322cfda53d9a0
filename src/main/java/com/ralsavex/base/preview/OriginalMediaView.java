/*
 * Shows a full-screen pager of images and videos on top of the host activity's content, and lets
 * the user save an image, read a QR code from it, or send it to a publish page. Callers configure
 * it through the setters and then call show(), which adds it to android.R.id.content. The fields
 * set before the view exists are copied into an OriginalImagePager in buildContentView. A long
 * press opens a bottom menu, and its choice leads to the save, QR or publish path. Saving writes
 * into a folder under DCIM, posts a result code to a main-looper handler and asks the media
 * scanner to index the file. Lifecycle callbacks swap the music-stream volume, pause or release
 * the current video, and fade the root view in and out.
 */
package com.ralsavex.base.preview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.MediaViewStatusBarHandler;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.image.fresco.FrescoImageLoader;
import com.ralsavex.uilib.image.viewer.BigImageViewer;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.video.MediaItemHolder;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zxing.decoding.QrDecoder;
import com.ralsavex.uilib.zzcommand.QrScanController;

import app.util2.UtilsRegistry;
import app.privacy.PrivacyManager;
import app.common.util.ServiceLocator;
import app.common.module.R;
import com.dortefen.cache.util.FileUtils;
import app.router.core.RouteHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Serves as the pager's click, long-click and back listener. A plain click and the back button
 * both end in dismiss(), and a long click opens the action menu.
 */
@NBSInstrumented
public class OriginalMediaView extends BaseFragment implements View.OnClickListener, IndexCallback, OriginalImagePager.OnBackClickListener {
    /**
     * 大图预览组件
     */
    private OriginalImagePager imagePager;
    /**
     * 保存processor
     */
    private ImageSaveHandler mainHandler;
    /**
     * Fragment视图
     */
    private View rootView;
    /**
     * 当前大图位置
     */
    private int currentPosition;
    /**
     * 是否支持补充至宝贝信息
     */
    private boolean supplementEnabled;
    /**
     * 是否支持识别二维码
     */
    private boolean recognizeQrEnabled;
    /**
     * 识别二维码以后需要调用的command
     */
    private QrScanController qrCodeCommand;
    /**
     * 长按弹出提示框要用到
     */
    private MediaVo currentMedia;
    /**
     * 首次进入该界面时的位置
     */
    private int firstPosition = 0;

    /**
     * When this static redirect is set and PatchProxy.proxy reports isSupported, each guarded
     * method returns the proxy's result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 来源
     */
    private String fromWhere;
    /**
     * Starts true so the first show() can add the fragment. show() clears it and onDestroyView
     * sets it again, so a second show() or dismiss() in between does nothing.
     */
    private boolean dismissed = true;
    /**
     * Always holds a private copy made by setMediaList. Positions from the pager index into it on
     * page changes, long presses and the dismiss callback.
     */
    private List<MediaVo> mediaList = new ArrayList<>();
    /**
     * Only handed to the pager in buildContentView, together with sourceType.
     */
    private List<MediaVo> cachedMediaList = new ArrayList<>();
    private int sourceType = 0;
    private String mode = "SELECT_MODE";

    /**
     * The system music volume captured by enableVolumeControl, restored whenever the preview
     * stops.
     */
    private int originalVolume;
    /**
     * Set only by enableVolumeControl; without it, onStart and onStop never touch the system
     * volume.
     */
    private boolean volumeAdjusted;
    /**
     * True while targetVolume is in effect on the device. It keeps pauseVideoPlayer from restoring
     * a volume that was never changed.
     */
    private boolean volumeApplied;
    /**
     * The volume applied while the preview is visible. pauseVideoPlayer refreshes it from the
     * device, so a change the user makes during the preview is reapplied on the next start.
     */
    private int targetVolume;
    private long initVideoPosition = 0;
    /**
     * Sent as a decimal string in the "infoId" parameter of the publish route.
     */
    private long infoId;

    /**
     * 图片刷新监听器
     */
    private OriginalImagePager.RefreshListener refreshListener;

    /**
     * ViewPager监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2442, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The index is stored before the empty check, so dismiss and pause still see the
            // pager's position when the list is empty.
            currentPosition = position;
            if (ServiceLocator.lists().isEmpty(mediaList)) {
                return;
            }
            // Items of type 2 carry an OriginalPicVo as content; every other type skips the
            // report.
            MediaVo media = mediaList.get(position);
            //如果是原图大图，则上报
            if (media.getType() == 2) {
                OriginalPicVo originalImg = (OriginalPicVo) media.getContent();
                //如果有真原图，则不显示
                if (FileUtils.exists(originalImg.getOriginalPath())) {
                    return;
                }
                //如果有缓存，则不显示
                String filePath = FrescoImageUtils.getCachedFilePathFromString(originalImg.getImageUrl());
                if (filePath != null) {
                    return;
                }
                PreviewTracker.track("pagePhotoAlbumChoose", "originalImageViewButtonAppear");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 设置音量
     */
    private void setSystemVolume(int volume) {
        // Works on STREAM_MUSIC with FLAG_PLAY_SOUND, so a change may be heard. It uses the
        // application context, so it keeps working after the fragment detaches.
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 2435, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager)
                ServiceLocator.app().getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Null or empty input yields false, and anything else is decided by the network-URL check. For
     * example, a plain file path gives false.
     */
    private boolean isRemoteUrl(String imgUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 2433, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (ServiceLocator.strings().isEmpty(imgUrl, false)) {
            return false;
        }
        if (ServiceLocator.urls().isNetworkUrl(imgUrl)) {
            return true;
        }
        return false;
    }

    private void notifyResultCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No callback fires when there is no callback or no item at the current position.
        MediaVo media = ServiceLocator.lists().getItem(mediaList, currentPosition);
        if (resultCallback != null && media != null) {
            MediaResult result = new MediaResult();
            result.setPosition(currentPosition);
            // VideoVo content yields both the video and cover addresses, and String content yields
            // only the picture address. Any other content, such as an OriginalPicVo, reports the
            // position alone.
            if (media.getContent() instanceof VideoVo) {
                VideoVo videoVo = (VideoVo) media.getContent();
                //可能为文件路径或URL
                result.setVideoUrl(videoVo.getVideoUrl());
                //可能为文件路径或URL
                result.setPicUrl(videoVo.getPicUrl());
            } else if (media.getContent() instanceof String) {
                String imgUrl = (String) media.getContent();
                //可能为文件路径或URL
                result.setPicUrl(imgUrl);
            }
            resultCallback.onComplete(result);
        }
    }

    /**
     * 渐显动画
     */
    private Animation createFadeInAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2418, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        // 300 ms with no fill-after, so the view simply stays at full opacity once the animation
        // ends.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300);
        return animation;
    }

    /**
     * 渐隐动画
     */
    private Animation createFadeOutAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2419, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        // fillAfter keeps the view transparent after the 300 ms fade. onDestroyView removes the
        // view with a delay of the same 300 ms.
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 构造主要内容视图
     */
    private View buildContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2416, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A black frame fills the screen and holds the pager at full width with wrapped height.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every field read here must be set before the view is created. Later list changes reach
        // the pager only through setMediaList.
        imagePager = new OriginalImagePager(getActivity());
        imagePager.setFirstPosition(firstPosition);
        imagePager.setInitVideoPosition(initVideoPosition);
        imagePager.setLayoutParams(pagerParams);
        imagePager.setMode(mode);
        imagePager.setFromWhere(fromWhere);
        imagePager.initData(mediaList, cachedMediaList, sourceType);
        imagePager.setOnBackClickListener(this);
        imagePager.setRefreshListener(refreshListener);
        imagePager.setImageLongClickListener(this);
        imagePager.setOnPageChangeListener(pageChangeListener);
        imagePager.setOnPreviewImageClickListener(this);
        rootLayout.addView(imagePager);

        return rootLayout;
    }

    /**
     * 识别二维码
     */
    private Result decodeQrCode(String imgPath) {
        // Returns null when the image fails to load, has no size, or holds no readable code.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 2427, new Class[]{String.class}, Result.class);
        if (proxyResult.isSupported) {
            return (Result) proxyResult.result;
        }
        Bitmap bitmap = null;
        Result result = null;
        try {
            // The image is loaded bounded by 256 by 256. Any load error is swallowed and leaves
            // the bitmap null.
            bitmap = QrDecoder.loadBitmap(imgPath, 256, 256);
        } catch (Throwable ignored) {

        }

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0) {
                int[] intArrays = QrDecoder.getPixels(width, height, bitmap);
                result = QrDecoder.decode(intArrays, width, height);
            }
        }
        return result;
    }

    /**
     * 获取音量
     */
    private int getSystemVolume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2436, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        AudioManager audioManager = (AudioManager)
                ServiceLocator.app().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取主线程handler
     */
    private ImageSaveHandler getMainHandler() {
        // Created lazily on the main looper. onDestroyView drops it, so the next save after a
        // re-show gets a fresh handler.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2414, new Class[0], ImageSaveHandler.class);
        if (proxyResult.isSupported) {
            return (ImageSaveHandler) proxyResult.result;
        }
        // Senders put the save result code in what and, where known, the target directory in obj.
        if (mainHandler == null) {
            mainHandler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onCreateView, where the fragment is attached, so getActivity() is available.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            final View view = getActivity().getCurrentFocus();
            if (null != view) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 应用音量变化
     */
    private void applyPreviewVolume() {
        // Runs in onStart. It applies targetVolume only after enableVolumeControl and marks it
        // applied, so pauseVideoPlayer knows to restore.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (volumeAdjusted) {
            setSystemVolume(targetVolume);
            volumeApplied = true;
        }
    }

    /**
     * 权限响应
     */
    private void onPermissionResult(String imgUrl, FragmentActivity activity, Boolean result) {
        if (PatchProxy.proxy(new Object[]{imgUrl, activity, result}, this, changeQuickRedirect, false, 2437, new Class[]{String.class, FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The permission result arrives boxed. A granted request continues into saveImage, and a
        // denied one shows a short failure toast.
        if (result) {
            saveImage(imgUrl);
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹窗逻辑，跳转发布
     */
    private void jumpToPublish(String imgPath) {
        if (PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 2430, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value 256 reported here also appears as part of the menu-show value in
        // onImageLongClick.
        PreviewTracker.track("PAGECHAT", "CLICKPOPMENUFROMBIGIMAGE", "items", String.valueOf(256));
        // Routes to the core publish page, carrying the image address and infoId. The address may
        // be a URL or a local path.
        RouteHelper.newJumpBus().setTradeLine("core").setPageType("publish").setAction("jump")
                .putParam("goodSupplyPic", imgPath).putParam("infoId", String.valueOf(infoId))
                .navigate(getActivity());
    }

    /**
     * 弹窗逻辑，识别二维码
     */
    private void recognizeQrFromImage(String imgPath) {
        if (PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 2431, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The QR dialog needs the activity's fragment manager, so a detached fragment stops here.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PreviewTracker.track("PAGECHAT", "CLICKPOPMENUFROMBIGIMAGE", "items", String.valueOf(65536));
        //如果是远程图片，需要获取到磁盘上的缓存文件
        if (ServiceLocator.urls().isNetworkUrl(imgPath)) {
            // The decoder needs a file, so a network address is swapped for Fresco's disk-cache
            // path for that URL.
            imgPath = FrescoImageUtils.getCachedFilePathFromString(imgPath);
        }
        //先识别二维码
        Result result = decodeQrCode(imgPath);
        if (result != null) {
            //直接跳转
            qrCodeCommand.recognizeFrom(result.getText(), 1, 4);
        } else {
            PreviewTracker.track("qrcodeRecogizePage", "qrcodeRecogizePicNoResult", "from", "4");
            //提示没有找到二维码
            DialogLayoutConfig config = new DialogLayoutConfig()
                    .setCancelable(false)
                    .setGravity(0);
            DialogBuilder builder = DialogBuilder.create()
                    .setTag("scanQRDialogUnrecognize")
                    .setSettings(config)
                    .setCallbacks(new DialogCallbacks() {
                    });
            builder.show(activity.getSupportFragmentManager());
        }
    }

    /**
     * 申请存储权限后保存图片
     */
    private void saveImageWithPermission(FragmentActivity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 2428, new Class[]{FragmentActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Asks for WRITE_EXTERNAL_STORAGE under the image-browsing usage scene. The answer is
        // passed, together with the URL and activity, to onPermissionResult.
        RequestParams requestParams = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.browseImages)
                .addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "浏览图片")));
        PrivacyManager.getPermission().requestPermissions(activity, requestParams, result -> onPermissionResult(url, activity, result));
    }

    /**
     * 保存图片
     *
     * @param imgUrl 可能是本地磁盘图片地址，可能是远程图片地址
     */
    private void saveImage(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 2429, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //远程路径
        if (isRemoteUrl(imgUrl)) {
            //如果是远程路径，并且已经有缓存到本地磁盘，则只需要将本地磁盘图片保存到制定地址
            if (FrescoImageUtils.getCachedFilePathFromString(imgUrl) != null &&
                    FileUtils.exists(FrescoImageUtils.getCachedFilePathFromString(imgUrl))) {
                //用哈希值生成文件名
                String picName = Math.abs(imgUrl.hashCode()) + ".png";
                File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (pictureDirectory != null) {
                    String finalPath = pictureDirectory.getAbsolutePath() + "/tradeapp" + File.separator + picName;
                    //保存到约定目录中去
                    int value = ServiceLocator.getFileUtil().copyFile(FrescoImageUtils.getCachedFilePathFromString(imgUrl), finalPath);
                    // The copy result is sent as what and the DCIM directory as obj, before the
                    // scan broadcast.
                    Message message = getMainHandler().obtainMessage();
                    message.obj = pictureDirectory.getAbsolutePath();
                    message.what = value;
                    getMainHandler().sendMessage(message);
                    //通知系统更新图库
                    ServiceLocator.app().getContext().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + finalPath))
                    );
                }
            } else {
                //如果是远程路径，但是没有在本地磁盘缓存，则需要从网络再次获取，然后再保存
                saveRemoteImage(imgUrl);
            }

        } else {
            new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2445, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.run();
                    Message message = getMainHandler().obtainMessage();
                    String finalPath = null;
                    // -1 stays the result code when the path is empty or DCIM is unavailable.
                    int value = -1;
                    if (!ServiceLocator.strings().isEmpty(imgUrl, false)) {
                        //用哈希值生成文件名
                        String picName = Math.abs(currentMedia.hashCode()) + ".png";
                        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        if (pictureDirectory != null) {
                            //先确定保存位置
                            finalPath = pictureDirectory.getAbsolutePath() + "/tradeapp" + File.separator + picName;
                            // 最后都统一放到公共目录中
                            value = ServiceLocator.getFileUtil().copyFile(imgUrl, finalPath);
                            message.obj = pictureDirectory.getAbsolutePath();
                            com.dortefen.log.Logger.debug("asdf -> LocalImageView.最终路径:" + finalPath + "------name:" + picName);
                        }
                    }
                    message.what = value;
                    getMainHandler().sendMessage(message);
                    //通知系统更新图库
                    ServiceLocator.app().getContext().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + finalPath))
                    );
                }
            }.start();
        }
        // Reported once per save request, whichever branch ran.
        PreviewTracker.track("PAGECHAT", "CLICKPOPMENUFROMBIGIMAGE", "items", String.valueOf(1048576));
    }

    private void pauseVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: if enableVolumeControl(5) runs while the device is at 10, onStart sets 5. If
        // the user then raises it to 7, this step stores 7 as the target and restores 10, and the
        // next onStart applies 7.
        if (volumeAdjusted && volumeApplied) {
            targetVolume = getSystemVolume();
            setSystemVolume(originalVolume);
            volumeApplied = false;
        }
        //暂停当前视频
        if (imagePager != null) {
            // The holder is looked up at the pager's current index. Items without a
            // video_player_view give null and are skipped.
            MediaItemHolder imageViewHolder = (MediaItemHolder) imagePager.getItemViewList().get(currentPosition);
            if (imageViewHolder != null) {
                ZZVideoPlayer zzVideoPlayer = (ZZVideoPlayer) imageViewHolder.getItemView().findViewById(R.id.video_player_view);
                if (zzVideoPlayer != null) {
                    zzVideoPlayer.pause();
                }
            }
        }
    }

    private void releaseVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from removeRootView and from the fallback path in dismiss.
        if (imagePager != null) {
            MediaItemHolder imageViewHolder = (MediaItemHolder) imagePager.getItemViewList().get(currentPosition);
            if (imageViewHolder != null) {
                ZZVideoPlayer zzVideoPlayer = (ZZVideoPlayer) imageViewHolder.getItemView().findViewById(R.id.video_player_view);
                if (zzVideoPlayer != null) {
                    // The lookup is the same as in pauseVideoPlayer, but it calls release() on the
                    // player.
                    zzVideoPlayer.release();
                }
            }
        }
    }

    /**
     * 点击返回时退出大图预览
     */
    @Override
    public void onBackClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.dortefen.log.Logger.debug("asdf -> 点击大图预览C");
        // Goes through dismiss so the result callback and volume restore still run.
        dismiss();
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    /**
     * 关闭时回调当前位置和地址
     */
    private CompletionCallback<MediaResult> resultCallback;

    //region IndexCallback
    @Override
    public void onImageLongClick(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (mediaList != null) {
            // Kept in a field because the menu callback below reads it after the long press
            // returns, and the local save path reads it too.
            currentMedia = mediaList.get(index);
        }
        com.dortefen.log.Logger.debug("asdf -> LocalImageView.OnImageLongClick:" + currentMedia);

        String[] items = null;
        int lines = 0;
        // The QR option takes precedence over the supplement option. The show value equals the sum
        // of the click values reported by the actions: 1048576 for save, plus 65536 for QR
        // (1114112) or 256 for supplement (1048832).
        if (recognizeQrEnabled) {
            lines = 1114112;
            items = new String[]{"保存图片", "识别假冒二维码"};
        } else {
            if (supplementEnabled) {
                lines = 1048832;
                items = new String[]{"保存图片", "补充至宝贝信息"};
            } else {
                lines = 1048576;
                items = new String[]{"保存图片"};
            }
        }
        //上报
        PreviewTracker.track("PAGECHAT", "POPMENUSHOWFROMBIGIMAGE", "items", String.valueOf(lines));

        //长按后弹出菜单
        DialogParams<Object> dp = new DialogParams<>().setData(items);
        // Cancelable, with gravity 1, and the item labels passed as data.
        DialogLayoutConfig config = new DialogLayoutConfig().setCancelable(true).setGravity(1);
        DialogBuilder builder = DialogBuilder.create()
                .setTag("BottomSingleSelectMenuDialog")
                .setConfig(dp)
                .setSettings(config)
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2444, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //根据类型找到图片的地址
                        String imgUrl = null;
                        // Type 2 items yield the OriginalPicVo's image URL. Other items are
                        // expected to hold the address itself as a String.
                        if (currentMedia.getType() == 2) {
                            imgUrl = ((OriginalPicVo) currentMedia.getContent()).getImageUrl();
                        } else {
                            imgUrl = (String) currentMedia.getContent();
                        }
                        //响应点击
                        switch (event.getCode()) {
                            //保存图片
                            case 0:
                                saveImageWithPermission(getActivity(), imgUrl);
                                break;
                            case 1:
                                if (recognizeQrEnabled) {
                                    recognizeQrFromImage(imgUrl);
                                } else if (supplementEnabled) {
                                    jumpToPublish(imgUrl);
                                }
                                break;
                            default:

                                break;
                        }
                    }
                });
        builder.show(getActivity().getSupportFragmentManager());
    }
    //endregion

    public void setMediaList(List<MediaVo> mList) {
        if (PatchProxy.proxy(new Object[]{mList}, this, changeQuickRedirect, false, 2409, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes empty. Because the list is copied, later edits to the caller's list
        // do not reach the pager.
        List<MediaVo> cloneList = new ArrayList<>();
        if (mList != null) {
            cloneList.addAll(mList);
        }
        mediaList = cloneList;

        if (imagePager != null) {
            imagePager.setMode(mode);
            imagePager.setImages(mediaList);
        }
    }

    public void setFirstPosition(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 2421, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is clamped against the list as it is now, so call this after setMediaList.
        // For example, with 3 items, both 5 and -1 become 0.
        if (pos < 0 || pos >= mediaList.size()) {
            firstPosition = 0;
        } else {
            firstPosition = pos;
        }
    }

    public void enableVolumeControl(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 2434, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records the device's current level as the one to restore. Call it before the fragment
        // starts for onStart to apply the target.
        volumeAdjusted = true;
        targetVolume = volume;
        originalVolume = getSystemVolume();
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 设置图片刷新监听器
     */
    public void setRefreshListener(OriginalImagePager.RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置是否支持补充至宝贝信息
     */
    public void setSupplementEnabled(boolean enabled) {
        this.supplementEnabled = enabled;
    }

    /**
     * 设置是否支持识别二维码
     */
    public void setRecognizeQrEnabled(boolean enabled) {
        this.recognizeQrEnabled = enabled;
    }

    /**
     * 设置qrcodeCommand
     */
    public void setQrCodeCommand(QrScanController command) {
        this.qrCodeCommand = command;
    }

    public void show(@Nullable FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 2404, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager, or a fragment that is still showing, leaves the call a no-op.
        if (fragmentManager != null && dismissed) {
            dismissed = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is placed over the activity's content view and put on the back stack,
            // so back or popBackStack removes it. commitAllowingStateLoss lets this run even after
            // state was saved.
            transaction.add(android.R.id.content, this);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This guard stops repeated dismiss calls from firing the callback twice.
        if (dismissed) {
            return;
        }
        //通知结束回调
        notifyResultCallback();

        // Pausing also restores the original volume before the fragment leaves.
        pauseVideoPlayer();
        try {
            //如果出现crash，就直接移除这个fragment
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            com.dortefen.log.Logger.error(e.toString());
            // When popping throws IllegalStateException, the fragment is removed directly and its
            // player released, since no view teardown from the back stack follows.
            try {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                releaseVideoPlayer();
            } catch (Exception e1) {
                com.dortefen.log.Logger.error(e1.toString());
            }
        }
    }

    /**
     * 跳转到指定位置显示大图
     */
    public void showImageAt(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2420, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the view is not built yet, a bare pager is created that is not attached to any
        // layout.
        if (imagePager == null) {
            imagePager = new OriginalImagePager(getActivity());
            imagePager.setFirstPosition(firstPosition);
        }
        imagePager.setImagePosition(position);
    }

    /**
     * 移除根视图
     */
    public void removeRootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs 300 ms after onDestroyView, once the fade-out ends. It frees the player and
        // detaches the root view from its parent, if it still has one.
        releaseVideoPlayer();
        //移除预览图
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket every return path.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2424, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2411, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //添加生命周期监听，管理state bar的状态
        Lifecycle lifecycle = getLifecycle();
        // The observer follows this fragment's lifecycle to manage the status bar while the
        // preview shows.
        lifecycle.addObserver(new MediaViewStatusBarHandler());
        com.dortefen.log.Logger.debug("OriginalMdeiaView onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2413, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View proxyView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return proxyView;
        }
        hideKeyboard();
        com.dortefen.log.Logger.debug("asdf -> 大图预览组件创建");
        //初始化大图预览组件
        BigImageViewer.init(FrescoImageLoader.getInstance(ServiceLocator.app().getContext()));
        rootView = buildContentView();
        View viewBuildContentView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return viewBuildContentView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping the handler means the next getMainHandler call builds a new one.
        if (mainHandler != null) {
            mainHandler = null;
        }

        // Hosts that use an immersive status bar get it reapplied as the preview goes away.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.isNeedImmersionStatusBar()) {
                StatusBarUtils.setImmersionStatusBar(activity);
            }
        }
        com.dortefen.log.Logger.debug("asdf -> 大图预览组件销毁");
        //启动删除动画，并且移除组件
        rootView.startAnimation(createFadeOutAnimation());
        rootView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2443, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                removeRootView();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 300);
        //改变dismiss状态
        dismissed = true;
        super.onDestroyView();
    }

    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2399, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        // The preview volume is applied each time the fragment becomes visible.
        applyPreviewVolume();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Each stop pauses the video and puts back the original volume.
        pauseVideoPlayer();
    }

    /**
     * 添加动画，添加预览图
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2412, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // The returned view is the same frame built in onCreateView.
            rootView = view;
            /*添加预览图*/
            showImageAt(firstPosition);
            rootView.startAnimation(createFadeInAnimation());
        }
        StatusBarController controller = UtilsRegistry.statusBar;
        // In full screen, the pager is padded by the status-bar height so its top sits below the
        // bar.
        if (controller.isFullScreen(getActivity())) {
            int topMargin = controller.getStatusBarHeight();
            imagePager.setPadding(0, topMargin, 0, 0);
        }
    }

    public void saveRemoteImage(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 2432, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only network URLs are handled; other input returns without sending a message.
        if (!isRemoteUrl(imgUrl)) {
            return;
        }
        //先拼接url
        imgUrl = FrescoImageUtils.resizeUrl(imgUrl, 800);
        //获取到请求
        final ImageRequest imageRequest = ImageRequest.fromUri(imgUrl);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final String resizeUrl = imgUrl;
        com.dortefen.log.Logger.debug("asdf -> 最终的url: " + resizeUrl);
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, ServiceLocator.app().getContext());
        // Both callbacks run through the executor below, which starts a new thread for each
        // command, so the file writes stay off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2446, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Result codes: 0 written, 1 file already there, -1 no usable bitmap, failed
                // compress or file not found, -2 IOException, -3 any other throwable, -4 closing
                // the stream failed.
                int value = -1;
                Message message = getMainHandler().obtainMessage();
                File srcFile = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 文件已存在时不再写入，结果为1
                    value = 1;
                    FileOutputStream out = null;
                    try {
                        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        String dirPath = dir + "/tradeapp";
                        message.obj = dirPath;
                        //用哈希值生成文件名
                        String picName = Math.abs(resizeUrl.hashCode()) + ".png";
                        com.dortefen.log.Logger.debug("asdf -> fileName:" + picName + "----dirPath:" + dirPath);
                        File directory = new File(dirPath);
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        srcFile = new File(dirPath, picName);
                        if (!srcFile.exists()) {
                            srcFile.createNewFile();
                            out = new FileOutputStream(srcFile);
                            value = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? 0 : -1;
                            out.flush();
                            out.close();
                        }
                    } catch (FileNotFoundException e) {
                        value = -1;
                        com.dortefen.log.Logger.debug("asdf -> 文件未找到:" + e.getMessage());
                    } catch (IOException e) {
                        value = -2;
                        com.dortefen.log.Logger.debug("asdf -> 文件创建错误:" + e.getMessage());
                        e.printStackTrace();
                    } catch (Throwable tr) {
                        value = -3;
                        tr.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                value = -4;
                            }
                        }
                    }
                }
                // A message is sent on every path. obj is the directory only when the try block
                // reached that line.
                message.what = value;
                getMainHandler().sendMessage(message);
                //通知系统更新图库
                if (srcFile != null) {
                    ServiceLocator.app().getContext().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(srcFile))
                    );
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2447, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result reference and the data source are closed, then -1 is sent with no
                // directory.
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
                getMainHandler().sendEmptyMessage(-1);
            }
        }, new Executor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute(@Nullable Runnable command) {
                if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2448, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each non-null command gets its own new thread.
                if (command != null) {
                    Thread thread = new Thread(command);
                    thread.start();
                }
            }
        });
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

}
