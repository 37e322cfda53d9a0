/*
 * Shows a list of image and video items full screen in a LuxuryLocalMediaPager fragment. The view
 * fades in when it is created and fades out when it is destroyed. Configuration fields are copied
 * into the pager once, when the view is built. Page changes keep currentPosition and a show-time
 * clock up to date; these feed the result delivered on dismiss and the video show-time tracking. A
 * long press leads to a save menu, then a storage permission request, then one of three save
 * paths, each of which reports a result code to a main-looper handler. Media lists survive
 * recreation as Gson JSON strings in the saved-state Bundle.
 */
package com.ralsavex.base.preview.luxury;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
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
import com.ralsavex.base.preview.MediaResult;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;
import com.ralsavex.base.preview.PreviewTracker;
import com.ralsavex.base.preview.VideoCacheView;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.PermissionItem2;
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

import com.ralsavex.hunter.R;
import com.dortefen.cache.util.FileUtils;
import app.privacy.PrivacyManager;
import app.modules.common.ui.status.StatusBarControllers;
import app.common.util.ServiceLocator;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import rx.functions.Action1;

/**
 * Description: 内嵌到页面中的媒体预览，直接实现index回调并处理对应的事件（长按保存图片）
 * 添加背景渐变显示和消失的动画
 */
@NBSInstrumented
public class LuxuryLocalMediaView extends BaseFragment implements View.OnClickListener,
        IndexCallback {

    /**
     * Handed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns that result instead of running its own body. Each anonymous
     * class below declares its own copy for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated pager layout. It is assigned in onCreateView and again in
     * onViewCreated. removeFromParent and onDestroyView dereference it, so they depend on the view
     * having been created first.
     */
    private View rootView;

    /**
     * Runs 300 ms after onDestroyView starts the fade-out. The player at currentPosition is
     * released while pager still refers to the built pager, and only then is pager dropped. A view
     * that is already detached has a null parent, so the removal is skipped.
     */
    public void removeFromParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2541, new Class[0], void.class).isSupported) {
            return;
        }
        releasePlayer();
        pager = null;
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Fades from fully transparent to fully opaque over 300 ms. No fill is needed because opaque
     * is the view's normal state once the animation ends.
     */
    private Animation createFadeInAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2554,
                new Class[0], Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Fades from opaque to transparent over 300 ms. setFillAfter keeps the view invisible after
     * the animation ends. The view stays like that until removeFromParent runs on the matching 300
     * ms delay posted in onDestroyView.
     */
    private Animation createFadeOutAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2555,
                new Class[0], Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Inflates the layout without attaching it to the container, so the fragment machinery
     * attaches the returned view. Every configuration field is read only here. Any field changed
     * after onCreateView therefore never reaches the pager.
     */
    private View createPagerView(@NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect,
                false, 2550, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.base_page_view_luxury_local_media, viewGroup, false);
        ((FrameLayout) view).setBackgroundColor(0xFF000000);
        pager = view.findViewById(R.id.luxury_local_media_pager);
        pager.setFirstPosition(firstPosition);
        pager.setInitVideoPosition(initVideoPosition);
        // In full-screen mode the pager is padded by the status-bar height so its header clears
        // the status bar. onViewCreated applies the same padding again, using the controller's
        // height.
        if (StatusBarControllers.DEFAULT.isFullScreen(getActivity())) {
            pager.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
        pager.setMode(this.mode);
        pager.setData(allMedia, selectedMedia, maxSize);
        pager.setLuxuryTabVo(tabItems);
        pager.setMediaDescription(mediaDescriptions);
        pager.setTransparentHeader(transparentHeader);
        // The back control is routed to onClick, which dismisses the preview.
        pager.setOnBackClickListener(this);
        // A dismissal started by the pager goes through the same dismiss path as the back button,
        // so the result is delivered and the video paused either way.
        pager.setOnDismissListener(new LuxuryLocalMediaPager.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 2585, new Class[0], void.class).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        //view长点击监听
        pager.setImageLongClickListener(this);
        // Without this listener, currentPosition would stay at its initial value. deliverResult,
        // pauseVideo and releasePlayer would then all act on the wrong page.
        pager.setOnPageChangeListener(pageChangeListener);
        return view;
    }

    //关闭预览：回传当前媒体信息，暂停视频并出栈
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2539, new Class[0], void.class).isSupported) {
            return;
        }
        // dismiss can be reached from both the back click and the pager's dismiss listener. This
        // flag makes every call after the first a no-op. onDestroyView also sets it, so dismissing
        // after the view is gone does nothing.
        if (dismissed) {
            return;
        }
        // Order matters here. The result is delivered and the video paused while pager and
        // currentPosition are still valid; pager is cleared only after releasePlayer has used it
        // in removeFromParent.
        deliverResult();
        pauseVideo();
        dismissed = true;
        // popBackStack throws IllegalStateException once state has been saved. The fallback
        // removes the fragment with commitAllowingStateLoss and releases the player directly. Any
        // failure inside the fallback is only logged.
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            Logger.warn(e.toString());
            try {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
                releasePlayer();
            } catch (Exception e2) {
                Logger.warn(e2.toString());
            }
        }
    }

    /**
     * Reads the current music-stream volume through the application context obtained from
     * ServiceLocator.
     */
    private int getSystemVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2569, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.app().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the music-stream volume to i. FLAG_PLAY_SOUND asks the system to play its feedback tone
     * on the change.
     */
    private void setSystemVolume(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this,
                changeQuickRedirect, false, 2568, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.app().getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Returns true only for a non-empty string that the URL helper reports as a network URL. Null,
     * empty strings and local paths all return false. saveCurrentImage handles those through its
     * last branch.
     */
    private boolean canSaveContent(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 2566,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        if (ServiceLocator.url().isNetworkUrl(string)) {
            return true;
        }
        return false;
    }

    //退出时回传当前位置的媒体信息
    private void deliverResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2540, new Class[0], void.class).isSupported) {
            return;
        }
        // getItem takes the list and the index. When it yields null, no result is sent at all.
        MediaVo mediaVo = ServiceLocator.list().getItem(allMedia, currentPosition);
        // A VideoVo item reports both its video and cover URLs, and a String item reports just its
        // picture URL. Any other content type still sends a MediaResult, but it carries only the
        // position.
        if (resultCallback != null && mediaVo != null) {
            MediaResult mediaResult = new MediaResult();
            mediaResult.setPosition(currentPosition);
            if (mediaVo.getContent() instanceof VideoVo) {
                VideoVo video = (VideoVo) mediaVo.getContent();
                mediaResult.setVideoUrl(video.getVideoUrl());
                mediaResult.setPicUrl(video.getPicUrl());
            } else if (mediaVo.getContent() instanceof String) {
                mediaResult.setPicUrl((String) mediaVo.getContent());
            }
            resultCallback.onComplete(mediaResult);
        }
    }

    /**
     * Copies sourceUrl to targetPath on the RxJava io scheduler, then delivers to the main thread.
     * There, the copy's return value becomes msg.what and the full target path becomes msg.obj for
     * the image-save handler. An error anywhere in the chain posts -1 with no obj.
     */
    private void saveImageAsync(SaveRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2564,
                new Class[]{SaveRequest.class}, void.class).isSupported) {
            return;
        }
        rx.Observable.just(request)
                .map(new rx.functions.Func1<SaveRequest, SaveRequest>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public SaveRequest call(SaveRequest saveRequest) {
                        // Every exit path calls sufRunMethod after preRunMethod, including the
                        // early return, so the instrumentation sees a matched pair for each run.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{saveRequest}, this,
                                changeQuickRedirect, false, 2592, new Class[]{SaveRequest.class}, SaveRequest.class);
                        if (result.isSupported) {
                            SaveRequest supported = (SaveRequest) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return supported;
                        }
                        int resultCode =
                                ServiceLocator.getFileUtil().copyFile(saveRequest.sourceUrl, saveRequest.targetPath);
                        // The result is stored on the request itself. The main-thread subscriber
                        // then receives the code and the target path together in one object.
                        saveRequest.resultCode = resultCode;
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return saveRequest;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<SaveRequest>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(SaveRequest saveRequest) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{saveRequest}, this, changeQuickRedirect, false, 2588,
                                new Class[]{SaveRequest.class}, void.class).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // The message is obtained from the same handler it is sent to, so it is
                        // processed on the main looper.
                        Message msg = getUiHandler().obtainMessage();
                        msg.what = saveRequest.resultCode;
                        msg.obj = saveRequest.targetPath;
                        getUiHandler().sendMessage(msg);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2590,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        Message msg = getUiHandler().obtainMessage();
                        // A failed copy pipeline reports -1 like a failed save, but msg.obj stays
                        // null. The handler gets no path in this case.
                        msg.what = -1;
                        getUiHandler().sendMessage(msg);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    /**
     * Only network URLs pass the check. An 800-sized variant of the image is fetched through the
     * Fresco pipeline as a decoded bitmap and written as a PNG under DCIM/ralsavex. The decode
     * callback runs on a new thread created by the Executor passed below.
     */
    public void saveImageFromUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this,
                changeQuickRedirect, false, 2565, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!canSaveContent(url)) {
            return;
        }
        // The file name is hashed from this resized URL. The cached-copy branch of
        // saveCurrentImage hashes the original URL instead, so the two paths give different names
        // whenever resizing changes the URL.
        String url1 = FrescoImageUtils.resizeUrl(url, 800);
        ImageRequest request = ImageRequest.fromUri(url1);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, ServiceLocator.app());
        dataSource.subscribe(
                new BaseBitmapDataSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // 结果码：0 成功，1 文件已存在，-1 失败，-2 IO异常，-3 其他异常，-4 关闭流失败
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2594,
                                new Class[]{Bitmap.class}, void.class).isSupported) {
                            return;
                        }
                        FileOutputStream outStream = null;
                        Message msg = getUiHandler().obtainMessage();
                        // Starting at -1 means a null or recycled bitmap skips all file work. In
                        // that case the handler receives -1 with no obj.
                        int resultCode = -1;
                        if (bitmap != null && !bitmap.isRecycled()) {
                            try {
                                File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                String imageFilePath = f.getAbsolutePath() + "/ralsavex";
                                // msg.obj holds the DCIM/ralsavex directory and is set before
                                // any file work, so the handler gets it even when a later step
                                // throws. In saveImageAsync, obj is the full file path instead.
                                msg.obj = imageFilePath;
                                // Math.abs of Integer.MIN_VALUE stays negative, so that one hash
                                // gives a name that starts with a minus sign.
                                String fileName = Math.abs(url1.hashCode()) + ".png";
                                AppLogger.debug("abc", "fileName:" + fileName + "----dirPath:" + imageFilePath);
                                File filePath = new File(imageFilePath);
                                if (!filePath.exists()) {
                                    filePath.mkdirs();
                                }
                                File file = new File(imageFilePath, fileName);
                                // The value 1 survives only when the file already exists. An
                                // existing file is left untouched rather than overwritten.
                                int fileResult = 1;
                                if (!file.exists()) {
                                    file.createNewFile();
                                    outStream = new FileOutputStream(file);
                                    boolean isSuccess =
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                    // A false return from compress maps to -1, the same code used
                                    // for a missing file.
                                    fileResult = isSuccess ? 0 : -1;
                                    outStream.flush();
                                    outStream.close();
                                }
                                resultCode = fileResult;
                            } catch (FileNotFoundException e) {
                                resultCode = -1;
                            } catch (IOException e) {
                                resultCode = -2;
                                e.printStackTrace();
                            } catch (Throwable e) {
                                resultCode = -3;
                                e.printStackTrace();
                            } finally {
                                // This close covers streams left open when compress or flush threw
                                // before the close inside the try block.
                                if (outStream != null) {
                                    try {
                                        outStream.close();
                                    } catch (IOException e) {
                                        resultCode = -4;
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // This runs on the executor's worker thread. The handler was built on the
                        // main looper, so the message is still handled on the main thread.
                        msg.what = resultCode;
                        getUiHandler().sendMessage(msg);
                    }

                    @Override
                    public void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2595,
                                new Class[]{DataSource.class}, void.class).isSupported) {
                            return;
                        }
                        // The result reference is closed before the data source. The finally block
                        // makes sure -1 is still posted even if closing the reference throws.
                        CloseableReference<CloseableImage> closeableReference = dataSource.getResult();
                        try {
                            CloseableReference.closeSafely(closeableReference);
                        } finally {
                            dataSource.close();
                            getUiHandler().sendEmptyMessage(-1);
                        }
                    }
                },
                new Executor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void execute(@Nullable Runnable runnable) {
                        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2596,
                                new Class[]{Runnable.class}, void.class).isSupported) {
                            return;
                        }
                        // Each callback gets its own new thread, so the bitmap encoding and file
                        // write stay off the main thread. A null runnable is ignored.
                        Thread thread = (runnable != null) ? new Thread(runnable) : null;
                        if (thread != null) {
                            thread.start();
                        }
                    }
                });


    }

    /**
     * Created lazily on the main looper. onDestroyView nulls it, so a save that finishes later
     * creates a fresh handler through getUiHandler.
     */
    private ImageSaveHandler uiHandler;
    private ImageSaveHandler getUiHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2551,
                new Class[0], ImageSaveHandler.class);
        if (result.isSupported) {
            return (ImageSaveHandler) result.result;
        }
        if (uiHandler == null) {
            uiHandler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * Does nothing when there is no live activity or no focused view. It is called before the
     * pager is built, so a keyboard left open by the previous screen does not overlap the preview.
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2553, new Class[0], void.class).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (null == focus) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Built in createPagerView, or created detached by showImageAt when missing. It is cleared by
     * removeFromParent, and pauseVideo and releasePlayer skip their player work while it is null.
     */
    private LuxuryLocalMediaPager pager;
    /**
     * Only ever set to true, by dismiss and by onDestroyView. Once set, dismiss is a no-op for the
     * rest of this instance's life.
     */
    private boolean dismissed = false;
    /**
     * Initial page index, handed to the pager and then selected through showImageAt in
     * onViewCreated.
     */
    private int firstPosition = 0;
    private long initVideoPosition = 0;
    private List<MediaVo> allMedia = new ArrayList<>();
    private List<MediaVo> selectedMedia = new ArrayList<>();
    /**
     * The field default is 0, but restoreState falls back to 1 when the Bundle has no "size"
     * entry.
     */
    private int maxSize = 0;
    private String mode = "SELECT_MODE";
    private CompletionCallback<MediaResult> resultCallback;
    /**
     * Only written to and read back from the saved-state Bundle.
     */
    private String fromSource;
    private int currentPosition;
    /**
     * When true, pauseVideo stores the current system volume in savedVolume and switches to
     * volumeLevel, and onStart puts savedVolume back. For example, with volumeLevel 3 and the
     * system at 8: a stop saves 8 and sets 3, and the next start sets 8 again.
     */
    private boolean volumeAdjusted;
    private int volumeLevel;
    private int savedVolume;
    private List<LuxuryTabItemVo> tabItems;
    private List<String> mediaDescriptions;
    private boolean transparentHeader;
    /**
     * Captured when the long press happens, because the save runs later after the menu choice and
     * the permission result. saveCurrentImage reads it at that point.
     */
    private MediaVo currentMedia;
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2584, new Class[]{int.class}, void.class).isSupported) {
                        return;
                    }
                    // Elapsed time is reported before currentPosition moves, so it is charged to
                    // the page being left. For example, a page shown at 1000 ms and left at 4500
                    // ms reports 3500 for that page, and the clock then restarts for the new page.
                    lastTimeMillis = Calendar.getInstance().getTimeInMillis();
                    reportVideoShowTime(lastTimeMillis - pageStartTime);
                    currentPosition = position;
                    pageStartTime = Calendar.getInstance().getTimeInMillis();
                }
            };

    /**
     * Pauses the current page's player with setPlayWhenReady(false), which stops playback without
     * releasing the player. The volume step runs first and is not undone by the early returns
     * below.
     */
    private void pauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2573, new Class[0], void.class).isSupported) {
            return;
        }
        if (volumeAdjusted) {
            savedVolume = getSystemVolume();
            setSystemVolume(volumeLevel);
        }
        if (pager != null) {
            // The entry at currentPosition is cast to VideoCacheView. A null entry, a missing
            // PlayerView or a player that is not a SimpleExoPlayer all end the method.
            VideoCacheView videoCacheView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoCacheView == null) {
                return;
            }
            View contentView = videoCacheView.getView();
            PlayerView playerView = contentView.findViewById(R.id.video_player_view);
            if (playerView == null || !(playerView.getPlayer() instanceof SimpleExoPlayer)) {
                return;
            }
            SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Uses the same lookup as pauseVideo but frees the player instead of pausing it. Only the
     * player on the current page is released.
     */
    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2574, new Class[0], void.class).isSupported) {
            return;
        }
        if (pager != null) {
            VideoCacheView videoCacheView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoCacheView == null) {
                return;
            }
            View contentView = videoCacheView.getView();
            PlayerView playerView = contentView.findViewById(R.id.video_player_view);
            if (playerView == null || !(playerView.getPlayer() instanceof SimpleExoPlayer)) {
                return;
            }
            SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
            player.release();
        }
    }

    private void restoreVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2572, new Class[0], void.class).isSupported) {
            return;
        }
        if (volumeAdjusted) {
            setSystemVolume(savedVolume);
        }
    }

    /**
     * Lists are cleared before parsing, so restored data replaces what the fields held. Each JSON
     * string becomes a MediaVo through Gson. An exception partway through is printed and leaves
     * the lists partly filled.
     */
    private void restoreState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2577, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Missing keys fall back to size 1, an empty source and SELECT_MODE.
        maxSize = bundle.getInt("size", 1);
        fromSource = bundle.getString("from", "");
        mode = bundle.getString("mode", "SELECT_MODE");
        try {
            Gson gson = new Gson();
            allMedia.clear();
            ArrayList<String> mediaVoList = bundle.getStringArrayList("allData");
            if (mediaVoList != null) {
                Iterator<String> iterator = mediaVoList.iterator();

                while (iterator.hasNext()) {
                    String json = iterator.next();
                    MediaVo mediaVo = gson.fromJson(json, MediaVo.class);
                    allMedia.add(mediaVo);
                }
            }
            selectedMedia.clear();
            ArrayList<String> selectMediaVoList = bundle.getStringArrayList("selData");
            if (selectMediaVoList != null) {
                Iterator<String> selectedIterator = selectMediaVoList.iterator();

                while (selectedIterator.hasNext()) {
                    String json = selectedIterator.next();
                    MediaVo mediaVo = gson.fromJson(json, MediaVo.class);
                    selectedMedia.add(mediaVo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only items whose content is a String or a VideoVo are stored, and other items are silently
     * dropped. For example, [String, PicInfoVo, VideoVo] restores as two items, with the video
     * moved from index 2 to 1. Positions are not saved at all.
     */
    private void saveState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2578, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        bundle.putInt("size", maxSize);
        bundle.putString("from", fromSource);
        bundle.putString("mode", mode);
        Gson gson = new Gson();
        try {
            if (allMedia != null) {
                ArrayList<String> mediaVoList = new ArrayList<>();
                Iterator<MediaVo> iterator = allMedia.iterator();
                while (iterator.hasNext()) {
                    MediaVo mediaVo = iterator.next();
                    if (mediaVo != null && (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo)) {
                        String json = gson.toJson(mediaVo);
                        mediaVoList.add(json);
                    }
                }
                bundle.putStringArrayList("allData", mediaVoList);
            }
            if (selectedMedia != null) {
                ArrayList<String> selectedList = new ArrayList<>();
                Iterator<MediaVo> selectedIterator = selectedMedia.iterator();
                while (selectedIterator.hasNext()) {
                    MediaVo mediaVo = selectedIterator.next();
                    if (mediaVo != null && (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo)) {
                        String json = gson.toJson(mediaVo);
                        selectedList.add(json);
                    }
                }
                bundle.putStringArrayList("selData", selectedList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到指定位置的图片，pager不存在时先创建
     *
     * @param i 图片位置
     */
    public void showImageAt(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 2556, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // When there is no pager, for example after removeFromParent cleared it, a detached pager
        // is created so the position call still has a target.
        if (pager == null) {
            pager = new LuxuryLocalMediaPager(getActivity());
            pager.setFirstPosition(firstPosition);
        }
        pager.setImagePosition(i);
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with a description for the image-browsing scene. The answer
     * comes back asynchronously to onPermissionResult. A null activity, for example once the
     * fragment is detached, makes the request a no-op.
     */
    private void requestStoragePermission(final FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity},
                this, changeQuickRedirect, false, 2562, new Class[]{FragmentActivity.class}, void.class).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        RequestParams params = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.browseImages)
                .addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getDescription(), "浏览图片")));
        PrivacyManager.getPermission().requestPermissions(activity, params,
                granted -> onPermissionResult(activity, granted));
    }

    //长按图片时弹出保存图片菜单
    @Override
    public void onImageLongClick(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this,
                changeQuickRedirect, false, 2561, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (allMedia != null) {
            // index must be a valid position in allMedia, because get throws for anything out of
            // range.
            currentMedia = allMedia.get(index);
        }
        String[] stringArray = new String[]{"保存图片"};
        DialogBuilder.create()
                .setTag("BottomSingleSelectMenuDialog")// 用来区分弹层样式
                .setConfig(new DialogParams<String[]>()
                        .setData(stringArray))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setGravity(Gravity.CENTER_HORIZONTAL))
                .setCallbacks(new DialogCallbacks<DialogEvent>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event},
                                this, changeQuickRedirect, false, 2587, new Class[]{DialogEvent.class}, void.class).isSupported) {
                            return;
                        }
                        if (event == null) {
                            return;
                        }
                        // The menu holds a single save entry. Code 0 starts the permission
                        // request, code 1 goes to onCancelSave, and any other code is ignored.
                        switch (event.getCode()) {
                            case 0:
                                requestStoragePermission(LuxuryLocalMediaView.this.getActivity());
                                break;
                            case 1:
                                onCancelSave();
                                break;
                        }
                    }
                })
                .show(getFragmentManager());
    }

    private void onCancelSave() {
    }

    private void onPermissionResult(FragmentActivity activity, Boolean granted) {
        if (PatchProxy.proxy(new Object[]{activity, granted}, this, changeQuickRedirect, false, 2579,
                new Class[]{FragmentActivity.class, Boolean.class}, void.class).isSupported) {
            return;
        }
        // The Boolean is unboxed here. Granted leads to the save, and a refusal shows a short
        // failure toast instead.
        if (granted) {
            saveCurrentImage();
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the URL from a String item or from PicInfoVo.pic. Any other content leaves the URL
     * empty, and then nothing happens. A network URL that is already in Fresco's cache is copied
     * from that cached file, and a network URL that is not cached is downloaded and decoded. A
     * non-empty URL that is not a network URL is copied as it is.
     */
    private void saveCurrentImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2563, new Class[0], void.class).isSupported) {
            return;
        }
        String imageUrl = "";
        // currentMedia is assigned only in onImageLongClick. This method is reached only after
        // that call has run.
        if (currentMedia.getContent() instanceof String) {
            imageUrl = (String) currentMedia.getContent();
        } else if (currentMedia.getContent() instanceof PicInfoVo) {
            imageUrl = ((PicInfoVo) currentMedia.getContent()).pic;
        }
        if (canSaveContent(imageUrl)) {
            String localCacheUrl = FrescoImageUtils
                    .getCachedFilePathFromString(imageUrl);
            if (localCacheUrl != null && FileUtils.exists(localCacheUrl)) {
                String fileName = Math.abs(imageUrl.hashCode()) + ".png";
                File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (null != f) {
                    // The target is DCIM/ralsavex/<hash>.png. For example, a hash of -123 gives
                    // ".../DCIM/ralsavex/123.png".
                    String imageFilePath = f.getAbsolutePath() + "/ralsavex" + File.separator + fileName;
                    SaveRequest request = new SaveRequest();
                    request.sourceUrl = FrescoImageUtils.getCachedFilePathFromString(imageUrl);
                    request.targetPath = imageFilePath;
                    saveImageAsync(request);
                }
            } else {
                saveImageFromUrl(imageUrl);
            }
        } else if (!StringUtils2.isEmpty(imageUrl)) {
            // In this branch the name comes from the MediaVo object's own hashCode, not from the
            // URL string as in the network branch.
            String fileName = Math.abs(currentMedia.hashCode()) + ".png";
            File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (null != f) {
                String imageFilePath = f.getAbsolutePath() + "/ralsavex" + File.separator + fileName;
                SaveRequest request = new SaveRequest();
                request.sourceUrl = imageUrl;
                request.targetPath = imageFilePath;
                saveImageAsync(request);
            }
        }
    }

    /**
     * Reports the elapsed milliseconds only for items of type 1 whose content is a VideoVo. Images
     * and any other items are not tracked.
     */
    private void reportVideoShowTime(long time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect,
                false, 2537, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        MediaVo mediaVo = ServiceLocator.list().getItem(allMedia, currentPosition);
        if (mediaVo != null) {
            if (mediaVo.getType() == 1 && mediaVo.getContent() instanceof VideoVo) {
                PreviewTracker.track("pageVideoPre", "videoShowTime",
                        "videoUrl", ((VideoVo) mediaVo.getContent()).getVideoUrl(),
                        "showTime", String.valueOf(time));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                this, changeQuickRedirect, false, 2547, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 状态栏控制
        getLifecycle().addObserver(new MediaViewStatusBarHandler());
        Logger.debug("LuxuryLocalMediaViewEmbedded onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end session calls bracket both return paths, including the early patched
        // return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 2549, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            View supported = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return supported;
        }
        // State is restored before createPagerView so the pager receives the restored lists rather
        // than the empty defaults.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        hideKeyboard();
        rootView = createPagerView(inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2548,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The view passed in here is normally the one onCreateView returned; assigning it keeps
        // rootView consistent either way.
        this.rootView = view;
        // pager was set by createPagerView, so this selects the first page on the built pager
        // rather than on a detached one.
        showImageAt(firstPosition);
        rootView.startAnimation(createFadeInAnimation());
        StatusBarController statusBarController = StatusBarControllers.DEFAULT;
        if (statusBarController.isFullScreen(getActivity())) {
            pager.setPadding(0, statusBarController.getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this,
                changeQuickRedirect, false, 2560, new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Every click routed to this listener, which in the shown code is only the pager's back
        // control, is tracked and then dismisses.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 2552, new Class[0], void.class).isSupported) {
            return;
        }
        if (uiHandler != null) {
            uiHandler = null;
        }
        // Re-applies the immersive status bar for activities that request it, after this preview
        // has had its own status-bar handling.
        if (getActivity() instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isNeedImmersionStatusBar()) {
                StatusBarUtils.setImmersionStatusBar(baseActivity);
            }
        }
        // The fade-out and the delayed removal both use 300 ms, so the view is detached right as
        // it becomes fully transparent.
        rootView.startAnimation(createFadeOutAnimation());
        rootView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 2586, new Class[0], void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                removeFromParent();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

        }, 300);
        // Marking dismissed here means a dismiss that arrives after the view is gone does not
        // deliver a result or pop the back stack again.
        dismissed = true;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2576,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // The super call runs first, and the media lists and mode are then added under keys that
        // restoreState reads back.
        saveState(outState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2570, new Class[0], void.class).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        // Puts back any volume saved by pauseVideo, then restarts the show-time clock for the
        // current page.
        restoreVolume();
        pageStartTime = Calendar.getInstance().getTimeInMillis();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2571, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // Pausing here stops playback when the host goes to the background, and the time shown
        // since onStart or the last page change is reported. For example, a clock started at 2000
        // ms and a stop at 9000 ms report 7000.
        pauseVideo();
        lastTimeMillis = Calendar.getInstance().getTimeInMillis();
        reportVideoShowTime(lastTimeMillis - pageStartTime);
    }

    /**
     * Carries one copy job, from sourceUrl to targetPath. resultCode is filled in on the io thread
     * and read on the main thread. The private constructor means only the enclosing class creates
     * instances.
     */
    public static class SaveRequest {
        public int resultCode;
        public String sourceUrl;
        public String targetPath;

        private SaveRequest() {
        }
    }

    /**
     * Set in onStart and on each page change. Each show-time report subtracts this value from the
     * current time.
     */
    private long pageStartTime;
    private long lastTimeMillis;

}
