/*
 * A full-screen fragment that pages through images and videos, saves the shown image to a folder
 * under DCIM after a long press, and reports how long each video page stayed on screen.
 * createPagerView builds a black FrameLayout around a LocalMediaPager set up from this fragment's
 * fields. onViewCreated positions and fades in that view, and onDestroyView fades it out and
 * removes it 300 ms later through removeRootView, which also releases the player. Saving runs from
 * onImageLongClick through a menu and a storage permission request to saveCurrentImage. That
 * method either copies a cached file on an io thread or fetches a decoded bitmap and writes a PNG,
 * and both paths post a result code to an ImageSaveHandler on the main looper. Each method first
 * hands its call to PatchProxy.proxy and returns the redirected result when isSupported is true.
 */
package com.ralsavex.base.preview;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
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
import com.dortefen.cache.util.FileUtils;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.common.util.ServiceLocator;
import framework.util.export.entry.core.CoreUtils;
import app.privacy.PrivacyManager;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 图片视频预览页
 */
@NBSInstrumented
public class LocalMediaViewV2 extends BaseFragment implements View.OnClickListener, IndexCallback {
    /**
     * Read by every PatchProxy.proxy call in this class; it has no initializer here, so it starts
     * as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The black frame built by createPagerView; onViewCreated replaces it with the view it
     * receives, and the fade animations and removeRootView act on it.
     */
    private View rootView;
    /**
     * Index into allMedia of the page on screen. onPageSelected changes it only after reporting
     * the page being left, and notifyResult, pauseVideo and releasePlayer all look up their item
     * with it.
     */
    private int currentPosition;
    /**
     * Page the pager opens on; it is passed to setFirstPosition in createPagerView and
     * setImagePosition, and onViewCreated scrolls to it.
     */
    private int firstPosition = 0;
    /**
     * Playback start point handed to the pager through setInitVideoPosition.
     */
    private long initVideoPosition = 0;
    /**
     * All items the pager shows. restoreState clears and refills this same list instead of
     * replacing it, and saveState writes only items whose content is a String or a VideoVo.
     */
    private List<MediaVo> allMedia = new ArrayList<>();
    /**
     * Items already selected; the pager gets them together with maxSelectSize as the limit.
     */
    private List<MediaVo> selectedMedia = new ArrayList<>();
    private LocalMediaPager pager;
    /**
     * Selection limit; restoreState falls back to 1 when the bundle lacks "size".
     */
    private int maxSelectSize = 0;
    /**
     * Receives one MediaResult from notifyResult when the fragment is dismissed; when it is null,
     * nothing is reported.
     */
    private CompletionCallback<MediaResult> completeCallback;
    /**
     * Created lazily by getHandler; onDestroyView clears it, so a later getHandler call builds a
     * new one on the main looper.
     */
    private ImageSaveHandler handler;
    /**
     * Item chosen by the last long press; saveCurrentImage reads its content to find the image URL
     * or path.
     */
    private MediaVo currentMedia;
    /**
     * Pager mode, saved and restored under "mode" with "SELECT_MODE" as the fallback.
     */
    private String mode = "SELECT_MODE";
    private LocalMediaPager.RefreshListener refreshListener;
    /**
     * Passed to the pager and saved under "from"; an empty string is restored when the key is
     * missing.
     */
    private String fromWhere;
    /**
     * Descriptions handed unchanged to the pager in createPagerView.
     */
    private List<String> mediaDescriptions;
    private boolean transparentHeader;
    /**
     * Epoch milliseconds when timing began for the current page, set in onStart and on each page
     * change.
     */
    private long pageStartTime;
    private long pageStopTime;
    /**
     * Set by dismiss and onDestroyView; once true, further dismiss calls return at once, so the
     * callback and back-stack pop run at most once.
     */
    private boolean dismissed = false;
    /**
     * When true, createPagerView pads the top of the pager by the status bar height.
     */
    private boolean statusBarPadding = false;

    /**
     * Sends the time only when the item at currentPosition has type 1 and VideoVo content; an
     * image page, or a position for which getItem yields null, sends nothing.
     */
    private void reportVideoShowTime(long showTime) {
        if (PatchProxy.proxy(new Object[]{new Long(showTime)}, this, changeQuickRedirect, false, 2174, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //上报视频停留时长
        MediaVo mediaVo = ServiceLocator.listUtil().getItem(allMedia, currentPosition);
        if (mediaVo != null && mediaVo.getType() == 1 && mediaVo.getContent() instanceof VideoVo) {
            // The event is "pageVideoPre" / "videoShowTime" followed by key/value pairs; showTime
            // goes out as a decimal string of milliseconds.
            PreviewTracker.track("pageVideoPre", "videoShowTime",
                    "videoUrl", ((VideoVo) mediaVo.getContent()).getVideoUrl(),
                    "showTime", String.valueOf(showTime));
        }
    }

    /**
     * 切换页面时记录当前位置并上报视频停留时长
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2221, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // currentPosition is updated after the report, so reportVideoShowTime looks up the
            // item at the page being left.
            // Time spent on the page being left is measured from pageStartTime, then the clock
            // restarts for the new page. Example: start 10000, change at 16500, reported showTime
            // 6500 ms.
            pageStopTime = Calendar.getInstance().getTimeInMillis();
            reportVideoShowTime(pageStopTime - pageStartTime);
            currentPosition = position;
            pageStartTime = Calendar.getInstance().getTimeInMillis();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * When true, pauseVideo stores the current music volume in savedVolume and switches to
     * targetVolume, and onStart puts savedVolume back through restoreSystemVolume.
     */
    private boolean volumeControlled;
    private int savedVolume;
    private int targetVolume;

    /**
     * Sets the STREAM_MUSIC index directly; FLAG_PLAY_SOUND asks the platform to play a feedback
     * sound at the new level.
     */
    private void setSystemVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 2206, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.appUtil().getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * A null or empty string returns false without asking urlUtil; any other value is judged by
     * urlUtil.isValidUrl. saveCurrentImage uses the answer to choose between the URL path and
     * copying the value as a local source.
     */
    private boolean isSupportedUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2204, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ServiceLocator.urlUtil().isValidUrl(url);
    }

    /**
     * Builds the result from the item at currentPosition. VideoVo content supplies both the video
     * URL and its picture URL, String content supplies only the picture URL, and any other content
     * sends a result that carries just the position.
     */
    private void notifyResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaVo mediaVo = ServiceLocator.listUtil().getItem(allMedia, currentPosition);
        if (completeCallback != null && mediaVo != null) {
            MediaResult result = new MediaResult();
            result.setPosition(currentPosition);
            if (mediaVo.getContent() instanceof VideoVo) {
                VideoVo videoVo = (VideoVo) mediaVo.getContent();
                result.setVideoUrl(videoVo.getVideoUrl());
                result.setPicUrl(videoVo.getPicUrl());
            } else if (mediaVo.getContent() instanceof String) {
                result.setPicUrl(((String) mediaVo.getContent()));
            }
            completeCallback.onComplete(result);
        }
    }

    /**
     * The copy runs on an Rx io thread and the result is handled on the main thread. copyFile's
     * return value becomes message.what and the destination path message.obj; any error in the
     * chain posts -1 with no obj.
     */
    private void saveImageAsync(final SaveTask saveTask) {
        if (PatchProxy.proxy(new Object[]{saveTask}, this, changeQuickRedirect, false, 2202, new Class[]{SaveTask.class}, Void.TYPE).isSupported) {
            return;
        }
        rx.Observable.just(saveTask).map(new Func1<SaveTask, SaveTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SaveTask call(SaveTask k) {
                // The instrumentation pre/suf calls bracket the body, so each exit path, including
                // the redirected one, calls sufRunMethod before returning.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{k}, this, changeQuickRedirect, false, 2229, new Class[]{SaveTask.class}, SaveTask.class);
                if (proxyResult.isSupported) {
                    SaveTask result = (SaveTask) proxyResult.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                // The same SaveTask object carries the copy result on to the subscriber, so no new
                // value is built.
                k.resultCode = ServiceLocator.getFileUtil().copyFile(k.sourceUrl, k.filePath);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return k;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SaveTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(SaveTask saveTask) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{saveTask}, this, changeQuickRedirect, false, 2225, new Class[]{SaveTask.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Runs on the main thread; if onDestroyView has already cleared the handler,
                // getHandler creates a fresh one, so the message is still delivered.
                Message message = getHandler().obtainMessage();
                message.what = saveTask.resultCode;
                message.obj = saveTask.filePath;
                getHandler().sendMessage(message);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2227, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        Message message = getHandler().obtainMessage();
                        message.what = -1;
                        getHandler().sendMessage(message);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    /**
     * Alpha goes from 0 to 1 over 300 ms; no fill-after is needed because the view ends fully
     * opaque anyway.
     */
    private Animation createFadeInAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2192, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        return animation;
    }

    /**
     * setFillAfter keeps the view at alpha 0 once the 300 ms fade ends, so it stays invisible
     * until removeRootView, posted with the same 300 ms delay, detaches it.
     */
    private Animation createFadeOutAnimation() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2193, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The pager takes all its data and listeners here, before it is attached. Back clicks come to
     * onClick and long presses to onImageLongClick, both on this fragment, and page changes go to
     * pageChangeListener. The pager fills the width with wrap-content height inside a black frame
     * that fills the parent.
     */
    private View createPagerView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2190, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(parentParams);
        parent.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Replaces any pager that setImagePosition created before the view existed.
        pager = new LocalMediaPager(getActivity());
        pager.setFirstPosition(firstPosition);
        pager.setInitVideoPosition(initVideoPosition);
        pager.setLayoutParams(pagerParams);
        if (statusBarPadding) {
            pager.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
        pager.setMode(mode);
        pager.setFromWhere(fromWhere);
        pager.setMediaAndSelection(allMedia, selectedMedia, maxSelectSize);
        pager.setMediaDescription(mediaDescriptions);
        pager.setTransparentHeader(transparentHeader);
        pager.setOnBackClickListener(this);
        // A dismiss raised by the pager goes through the same dismiss method, so it shares the
        // dismissed guard with back clicks.
        pager.setOnDismissListener(new LocalMediaPager.DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2223, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        pager.setRefreshListener(refreshListener);
        pager.setImageLongClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);
        parent.addView(pager);
        return parent;
    }

    /**
     * Returns the current STREAM_MUSIC index, which pauseVideo stores before it changes the
     * volume.
     */
    private int getSystemVolume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2207, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.appUtil().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The handler is bound to the main looper, so its messages are handled on the UI thread even
     * when loadImage sends them from a worker thread.
     */
    private ImageSaveHandler getHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2188, new Class[0], ImageSaveHandler.class);
        if (proxyResult.isSupported) {
            return (ImageSaveHandler) proxyResult.result;
        }
        if (handler == null) {
            handler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 申请写存储权限
     *
     */
    private void requestStoragePermission(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2200, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A detached fragment passes null here; the request is then skipped and no toast or save
        // follows.
        if (activity == null) {
            return;
        }

        // Asks for WRITE_EXTERNAL_STORAGE in the browse-images scene; the callback forwards the
        // grant result and the same activity to onPermissionResult.
        RequestParams params = RequestParams.create()
        .usageScene(PermissionPresets.UsageScenes.browseImages)
        .addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "浏览图片")));
        PrivacyManager.getPermission().requestPermissions(activity, params, granted -> onPermissionResult(activity, granted));
    }

    /**
     * Takes the URL from String content or from PicInfoVo.pic; any other content leaves it empty,
     * and an empty string fails isSupportedUrl.
     */
    private void saveCurrentImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = "";
        if (currentMedia.getContent() instanceof String) {
            url = (String) currentMedia.getContent();
        } else if (currentMedia.getContent() instanceof PicInfoVo) {
            PicInfoVo picInfoVo = (PicInfoVo) currentMedia.getContent();
            url = picInfoVo.pic;
        }
        if (isSupportedUrl(url)) {
            // A valid URL with no cached file path, or whose cached file no longer exists, is
            // fetched again through loadImage; otherwise the cached file is copied to DCIM.
            if (FrescoImageUtils.getCachedFilePathFromString(url) == null || !FileUtils.isFileExists(FrescoImageUtils.getCachedFilePathFromString(url))) {
                loadImage(url);
            } else {
                // The name comes from the absolute hash of the URL, so the same URL always maps to
                // the same file; a hash of -12345 gives "12345.png".
                String fileName = Math.abs(url.hashCode()) + ".png";
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (file != null) {
                    // Destination is <DCIM>/exampleapp/<name>.png; creating the folder is left to
                    // copyFile.
                    String dirPath = file.getAbsolutePath() + "/exampleapp" + File.separator + fileName;
                    final SaveTask saveTask = new SaveTask();
                    saveTask.sourceUrl = FrescoImageUtils.getCachedFilePathFromString(url);
                    saveTask.filePath = dirPath;
                    saveImageAsync(saveTask);
                }
            }
        } else {
            if (!StringUtils2.isNullOrEmpty(url)) {
                // In this branch the value is not a valid URL and is copied as a local source
                // path, and the file is named after currentMedia's hash instead of the string's.
                String fileName = Math.abs(currentMedia.hashCode()) + ".png";
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (file != null) {
                    String dirPath = file.getAbsolutePath() + "/exampleapp" + File.separator + fileName;
                    final SaveTask saveTask = new SaveTask();
                    saveTask.sourceUrl = url;
                    saveTask.filePath = dirPath;
                    saveImageAsync(saveTask);
                }
            }
        }
    }

    /**
     * 隐藏软键盘
     *
     */
    private void hideKeyboard() {
        // Called from onCreateView; the keyboard is hidden only when the input method is active
        // and some view in the activity holds focus, because the window token comes from that
        // view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * 恢复之前保存的系统音量。
     */
    private void restoreSystemVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only volume saved by pauseVideo is restored; when volumeControlled is false, the system
        // volume is left untouched.
        if (volumeControlled) {
            setSystemVolume(savedVolume);
        }
    }

    /**
     * Menu code 1 from onImageLongClick routes here; it performs no action.
     */
    private void onMenuCancel() {

    }

    /**
     * 申请存储权限后保存图片
     *
     * @param activity 当前activity
     * @param success  是否申请到权限
     */
    private void onPermissionResult(FragmentActivity activity, Boolean success) {
        // A granted permission goes straight on to saveCurrentImage; a refusal shows the "保存失败"
        // (save failed) toast and saves nothing.
        if (PatchProxy.proxy(new Object[]{activity, success}, this, changeQuickRedirect, false, 2216, new Class[]{FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            saveCurrentImage();
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 暂停当前视频；需要控制音量时先保存当前音量再切换到目标音量。
     */
    private void pauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (volumeControlled) {
            int volume = getSystemVolume();
            savedVolume = volume;
            setSystemVolume(targetVolume);
        }

        if (pager != null) {
            // Looks up the item view at currentPosition. A null entry, a missing video_player_view
            // or a player that is not a SimpleExoPlayer skips the pause; setPlayWhenReady(false)
            // only pauses, so the player stays usable.
            final VideoCacheView videoCacheView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoCacheView != null) {
                final PlayerView playerView = (PlayerView) videoCacheView.getView().findViewById(com.ralsavex.base.R.id.video_player_view);
                if (playerView != null && playerView.getPlayer() instanceof SimpleExoPlayer) {
                    ((SimpleExoPlayer) playerView.getPlayer()).setPlayWhenReady(false);
                }
            }
        }
    }

    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pager != null) {
            // Uses the same lookup as pauseVideo, but release frees the player for good; it runs
            // from removeRootView, or directly in dismiss when the back stack cannot be popped.
            final VideoCacheView videoCacheView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoCacheView != null) {
                final PlayerView playerView = (PlayerView) videoCacheView.getView().findViewById(com.ralsavex.base.R.id.video_player_view);
                if (playerView != null && playerView.getPlayer() instanceof SimpleExoPlayer) {
                    ((SimpleExoPlayer) playerView.getPlayer()).release();
                }
            }
        }
    }

    /**
     * Reads back the keys saveState wrote. Both lists are cleared first so a second restore cannot
     * duplicate entries, and any decoding exception stops the loop and leaves the lists only
     * partly filled.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2214, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        maxSelectSize = savedInstanceState.getInt("size", 1);
        fromWhere = savedInstanceState.getString("from", "");
        mode = savedInstanceState.getString("mode", "SELECT_MODE");
        try {
            Gson gson = new Gson();
            allMedia.clear();
            ArrayList<String> mediaArray1 = savedInstanceState.getStringArrayList("allData");
            if (mediaArray1 != null) {
                for (String media : mediaArray1) {
                    allMedia.add(gson.fromJson(media, MediaVo.class));
                }
            }
            selectedMedia.clear();
            ArrayList<String> mediaArray2 = savedInstanceState.getStringArrayList("selData");
            if (mediaArray2 != null) {
                for (String media : mediaArray2) {
                    selectedMedia.add(gson.fromJson(media, MediaVo.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items whose content is neither a String nor a VideoVo are skipped. For example, a list
     * holding String, PicInfoVo and VideoVo content saves two entries under "allData", and only
     * those two come back in restoreState.
     */
    private void saveState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2215, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        outState.putInt("size", maxSelectSize);
        outState.putString("from", fromWhere);
        outState.putString("mode", mode);
        Gson gson = new Gson();
        try {
            if (allMedia != null) {
                ArrayList<String> mediaArray1 = new ArrayList<>();
                for (MediaVo mediaVo : allMedia) {
                    if (mediaVo != null && ((mediaVo.getContent() instanceof String) || (mediaVo.getContent() instanceof VideoVo))) {
                        mediaArray1.add(gson.toJson(mediaVo));
                    }
                }
                outState.putStringArrayList("allData", mediaArray1);
            }

            if (selectedMedia != null) {
                ArrayList<String> mediaArray2 = new ArrayList<>();
                for (MediaVo mediaVo : selectedMedia) {
                    if (mediaVo != null && ((mediaVo.getContent() instanceof String) || (mediaVo.getContent() instanceof VideoVo))) {
                        mediaArray2.add(gson.toJson(mediaVo));
                    }
                }
                outState.putStringArrayList("selData", mediaArray2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pager passes the pressed index; currentMedia is set before the one-item "保存图片" (save
     * image) menu opens. Code 0 starts the permission request, which leads to the save.
     */
    @Override
    public void onImageLongClick(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (allMedia != null) {
            currentMedia = allMedia.get(index);
        }
        String[] items = new String[]{"保存图片"};
        DialogBuilder.create().setTag("BottomSingleSelectMenuDialog")
                .setConfig(new DialogParams<>().setData(items))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setGravity(Gravity.CENTER_HORIZONTAL))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2224, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Null events are ignored, and codes other than 0 and 1 fall through the
                        // switch with no action.
                        if (event == null) {
                            return;
                        }
                        int code = event.getCode();
                        switch (code) {
                            case 0:
                                requestStoragePermission(getActivity());
                                break;
                            case 1:
                                onMenuCancel();
                                break;
                        }
                    }
                }).show(getFragmentManager());

    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dismissed) {
            return;
        }
        // The callback runs first, while currentPosition and the pager are untouched, and the
        // video is paused before the fragment leaves.
        notifyResult();
        pauseVideo();
        dismissed = true;
        // pauseVideo and releasePlayer read pager; it is kept until removeRootView has released
        // the player.
        try {
            // popBackStack throws IllegalStateException after the state has been saved. The
            // fallback then removes this fragment with commitAllowingStateLoss and releases the
            // player at once.
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            Logger.v(e.toString());
            try {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                releasePlayer();
            } catch (Exception ex) {
                Logger.v(ex.toString());
            }
        }
    }

    /**
     * Creates a pager when none exists, so a position can be set before the view is built;
     * createPagerView later builds a new pager that replaces it.
     */
    public void setImagePosition(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2194, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pager == null) {
            pager = new LocalMediaPager(getActivity());
            pager.setFirstPosition(firstPosition);
        }
        pager.setImagePosition(position);
    }

    /**
     * The pager's back click is the click source wired to this listener; it records the click for
     * tracking and then dismisses the fragment.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2198, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The lifecycle observer is added once per fragment instance, here rather than in the view
     * callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2185, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new MediaViewStatusBarHandler());
    }

    /**
     * State must be restored before createPagerView, because the pager reads allMedia,
     * selectedMedia, mode, maxSelectSize and fromWhere while it is being built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2187, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        hideKeyboard();
        rootView = createPagerView();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dropping the handler means any message sent after this point goes to a new handler
        // created by getHandler.
        if (handler != null) {
            handler = null;
        }

        // For a BaseActivity that asks for it, the immersive status bar is applied again as the
        // preview leaves.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isNeedImmersionStatusBar()) {
                StatusBarUtils.setImmersionStatusBar(baseActivity);
            }
        }

        // The delay matches the 300 ms fade, so the view is removed only after it has gone fully
        // transparent.
        rootView.startAnimation(createFadeOutAnimation());
        rootView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2222, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                removeRootView();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 300);
        // Set here as well, so a dismiss arriving after the view is destroyed neither reports nor
        // pops again.
        dismissed = true;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2213, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Writes this fragment's own keys after super, into the same bundle that onCreateView
        // passes to restoreState.
        saveState(outState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2208, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        // Puts back the volume that pauseVideo saved when the fragment last stopped.
        restoreSystemVolume();
        // Starts timing the page on screen; onStop and onPageSelected measure from this value.
        pageStartTime = Calendar.getInstance().getTimeInMillis();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Pauses first and then reports the time since onStart or the last page change; a start at
        // 20000 and a stop at 27000 report 7000 ms for a video page.
        pauseVideo();
        pageStopTime = Calendar.getInstance().getTimeInMillis();
        reportVideoShowTime(pageStopTime - pageStartTime);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2186, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Keeps the view the framework passes in, which is the frame returned from
            // onCreateView, so the animations and removal act on it.
            rootView = view;
            setImagePosition(firstPosition);
            rootView.startAnimation(createFadeInAnimation());
        }
        StatusBarController statusBar = CoreUtils.statusBar;
        // In full-screen mode the pager's top padding is set to the status bar height given by the
        // status bar controller.
        if (statusBar.isFullScreen(getActivity())) {
            pager.setPadding(0, statusBar.getStatusBarHeight(), 0, 0);
        }
    }

    /***
     * 释放播放器并从父布局中移除根视图
     */
    public void removeRootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player must be released before pager is cleared, because releasePlayer finds the
        // player through pager; with pager null, later pauseVideo and releasePlayer calls do
        // nothing.
        releasePlayer();
        pager = null;
        // The view is detached only if it is still attached to a parent; a view with no parent is
        // left as it is.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * 描述：加载网络图片并保存到本地
     *
     * @param path 图片地址
     */
    public void loadImage(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2203, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid path returns without posting any message to the handler.
        if (!isSupportedUrl(path)) {
            return;
        }
        // The request uses the URL as returned by resizeUrl, and that resized URL, not the
        // original, names the saved file.
        final String url = FrescoImageUtils.resizeUrl(path, 800);
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ServiceLocator.appUtil());
        // The executor below starts a new thread for each callback, so the file writing in
        // onNewResultImpl runs off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2231, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                Message message = getHandler().obtainMessage();
                FileOutputStream fos = null;
                int ret = -1;
                // A null or recycled bitmap leaves ret at -1. Otherwise ret starts at 1 and
                // remains 1 when the file already exists and nothing is written.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 文件已存在时结果为1
                    ret = 1;
                    try {
                        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/exampleapp";
                        // This path puts the folder path in obj, while saveImageAsync puts the
                        // full file path there.
                        message.obj = dirPath;
                        String fileName = Math.abs(url.hashCode()) + ".png";
                        AppLogger.debug("xyz", "fileName:" + fileName + "----dirPath:" + dirPath);

                        File dir = new File(dirPath);

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File file = new File(dirPath, fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                            fos = new FileOutputStream(file);
                            // A successful compress gives 0 and a failed one gives -1. The catch
                            // blocks give -1 for FileNotFoundException, -2 for other IO errors and
                            // -3 for anything else, and the finally block gives -4 if closing
                            // fails.
                            ret = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) ? 0 : -1;
                            fos.flush();
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        ret = -1;
                    } catch (IOException e) {
                        ret = -2;
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        ret = -3;
                        throwable.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                // Closes the stream again in case an exception skipped the close
                                // above; closing a FileOutputStream that is already closed has no
                                // effect.
                                fos.close();
                            }
                        } catch (IOException e) {
                            ret = -4;
                            e.printStackTrace();
                        }
                    }
                }

                message.what = ret;
                getHandler().sendMessage(message);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2232, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes any partial result and the data source before reporting -1, so the failed
                // request keeps no references open.
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
                getHandler().sendEmptyMessage(-1);
            }
        }, new Executor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute(@Nullable Runnable command) {
                if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2233, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (command != null) {
                    new Thread(command).start();
                }
            }
        });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Carries one copy job through the Rx chain: saveCurrentImage fills sourceUrl and filePath,
     * and the io step fills resultCode. The constructor is private, so only the enclosing fragment
     * can create these.
     */
    public class SaveTask {

        public String sourceUrl;

        public String filePath;

        public int resultCode;

        private SaveTask() {
        }
    }
}
