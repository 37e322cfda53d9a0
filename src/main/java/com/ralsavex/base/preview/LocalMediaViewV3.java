/*
 * Shows a full-screen preview dialog for a list of MediaVo items in a LocalMediaPager, and lets
 * the user save the long-pressed image as a PNG in a folder under the public DCIM directory. The
 * lifecycle callbacks build the pager from fields set before display or restored from the Bundle,
 * fade the view in and out, and pause or release the ExoPlayer of the current page. They also
 * report how long each video page stayed visible. Saving runs a permission request first, then
 * either copies the Fresco disk-cache file or decodes the image and encodes it as PNG. Each save
 * outcome is sent as a message code to a main-looper ImageSaveHandler. The media lists are written
 * to the saved-instance Bundle as Gson JSON strings and read back from there.
 */
package com.ralsavex.base.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.MediaViewStatusBarHandler;
import com.ralsavex.base.page.BaseActivity;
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
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;
import com.ralsavex.hunter.R;
import com.dortefen.cache.util.FileUtils;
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
import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Dialog fragment that owns the preview pager. It is the pager's back-click listener through
 * onClick and its long-press callback through onImageLongClick, and it holds the state shared by
 * the save, timing and video paths.
 */
@NBSInstrumented
public class LocalMediaViewV3 extends DialogFragmentV2 implements View.OnClickListener, IndexCallback {
    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns at once, with the proxy's result if it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in createContentView, or in setCurrentPosition if it is still null. removeView sets
     * it back to null, which is why pauseVideo and releaseVideo check it before use.
     */
    private LocalMediaPager pager;
    /**
     * Set by dismiss and onDestroyView. Once it is true, dismiss returns without pausing the video
     * or popping the back stack again.
     */
    private boolean isDismissed = false;
    private boolean transparentHeader;
    /**
     * When true, pauseVideo saves the current music-stream volume into originalVolume and applies
     * targetVolume, and restoreVolume in onStart writes originalVolume back.
     */
    private boolean muteWhilePreview;
    // 设置默认为 SELECT_MODE
    private String mode = "SELECT_MODE";
    /**
     * Volume that pauseVideo applies to the music stream when muteWhilePreview is set.
     */
    private int targetVolume;
    /**
     * Music-stream volume read in pauseVideo just before targetVolume is applied; restoreVolume
     * writes it back.
     */
    private int originalVolume;

    /**
     * One copy job: the source path, the destination file path, and the result code of the copy.
     * startSaveTask forwards that code as the message's what.
     */
    public class SaveImageTask {
        public int resultCode;
        public String sourceUrl;
        public String filePath;

        /**
         * Private, so only code in the enclosing fragment creates tasks, which happens in
         * saveCurrentImage.
         */
        private SaveImageTask() {
        }
    }

    /**
     * Runs on the io scheduler from startSaveTask. It copies sourceUrl to filePath through the
     * file utility and stores the returned code in the same task object, which is returned so the
     * Rx chain can pass it on.
     */
    private SaveImageTask saveImage(SaveImageTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2290, new Class[]{SaveImageTask.class}, SaveImageTask.class);
        if (result.isSupported) {
            return (SaveImageTask) result.result;
        }
        task.resultCode = ServiceLocator.getFileUtil().copyFile(task.sourceUrl, task.filePath);

        return task;
    }

    /**
     * 判断是否可以下载
     */
    private boolean isDownloadable(String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 2264, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or empty input returns false before the URL check. Otherwise the answer is whatever
        // isValidUrl returns, and a source it rejects goes to the direct-copy branch of
        // saveCurrentImage.
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        if (ServiceLocator.getUrlChecker().isValidUrl(imgUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Passed to the pager and saved under the "from" key; restored as an empty string when the key
     * is absent.
     */
    private String fromWhere;
    /**
     * Handed to the pager with setMediaDescription; saveState does not write it to the Bundle.
     */
    private List<String> mediaDescriptions;
    /**
     * Index of the visible page, updated in onPageSelected. pauseVideo and releaseVideo use it to
     * pick the item view, and reportVideoShowTime uses it to pick the item.
     */
    private int currentPosition;
    /**
     * Item chosen by the last long press. saveCurrentImage reads it, so onImageLongClick must set
     * it before the save path runs.
     */
    private MediaVo currentMedia;
    /**
     * When true, createContentView pads the top of the pager by the status-bar height.
     */
    private boolean immersiveHeader;
    /**
     * Start of the current timing period in wall-clock milliseconds. It is reset in onStart and
     * after each page change, and the end time minus this value is the reported duration.
     */
    private long pageStartTime;
    private long pageEndTime;
    /**
     * Page to open on; given to the pager in createContentView and in setCurrentPosition.
     */
    private int firstPosition = 0;
    /**
     * Value handed to the pager through setInitVideoPosition in createContentView.
     */
    private long initVideoPosition = 0L;


    /**
     * Full list shown by the pager, indexed by page position. restoreState clears and refills it,
     * onImageLongClick and reportVideoShowTime read from it.
     */
    private List<MediaVo> allMedia = new ArrayList<>();
    /**
     * Selected subset passed with allMedia to the pager; saved and restored the same way as
     * allMedia.
     */
    private List<MediaVo> selectedMedia = new ArrayList<>();
    /**
     * Passed to setMediaAndSelection together with both lists; restoreState falls back to 1 when
     * the key is absent.
     */
    private int mediaSize = 0;

    /**
     * Created on the main looper by getMainHandler and dropped in onDestroyView. Every save
     * outcome is reported through it.
     */
    private ImageSaveHandler mainHandler;
    private View rootView;
    /**
     * Runs the copy on the io scheduler and delivers the result on the main thread. On success the
     * message's what is the copy's result code and its obj is the destination path. Any exception
     * thrown in the chain sends what = -1 with no obj.
     */
    private void startSaveTask(SaveImageTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2262, new Class[]{SaveImageTask.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(task)
                .map(new Func1<SaveImageTask, SaveImageTask>() {
                    @Override
                    public SaveImageTask call(SaveImageTask saveImageTask) {
                        return saveImage(saveImageTask);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SaveImageTask>() {
                    @Override
                    public void call(SaveImageTask response) {
                        Message message = getMainHandler().obtainMessage();
                        message.what = response.resultCode;
                        message.obj = response.filePath;
                        getMainHandler().sendMessage(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Message message = getMainHandler().obtainMessage();
                        message.what = -1;
                        getMainHandler().sendMessage(message);
                    }
                });
    }

    /**
     * 300 ms opacity ramp from 0 to 1, started on the root view in onViewCreated.
     */
    private Animation createFadeInAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2252, new Class[]{}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.0f);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    /**
     * 300 ms ramp to fully transparent. fillAfter keeps the view transparent after the animation
     * ends, until the matching 300 ms delayed removeView in onDestroyView detaches it.
     */
    private Animation createFadeOutAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2253, new Class[]{}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Creates the handler on the main looper on first use, so messages posted from the io
     * scheduler or the decode threads of downloadImage are handled on the main thread. After
     * onDestroyView sets the field to null, a later call creates a new handler.
     */
    private ImageSaveHandler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2248, new Class[]{}, ImageSaveHandler.class);
        if (result.isSupported) {
            return (ImageSaveHandler) result.result;
        }
        if (mainHandler == null) {
            mainHandler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Builds the view tree in code: a black full-size FrameLayout holding the pager at full width
     * and content height. All pager setters run before addView and read fields set by the caller
     * or by restoreState. Back clicks reach onClick, and the pager's dismiss callback reaches
     * onFinish; both end in dismiss.
     */
    private View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2250, new Class[]{}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundColor(Color.BLACK);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pager = new LocalMediaPager(getActivity());
        pager.setFirstPosition(firstPosition);
        pager.setInitVideoPosition(initVideoPosition);
        pager.setLayoutParams(layoutParams);
        // Top padding equal to the status-bar height keeps the pager content below the status bar.
        // onViewCreated can set the same padding again from the status-bar controller when the
        // activity is full screen.
        if (immersiveHeader) {
            pager.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
        pager.setMode(mode);
        pager.setFromWhere(fromWhere);
        pager.setMediaAndSelection(allMedia, selectedMedia, mediaSize);
        pager.setMediaDescription(mediaDescriptions);
        pager.setTransparentHeader(transparentHeader);
        pager.setOnBackClickListener(this);
        pager.setOnDismissListener(new LocalMediaPager.DismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2284, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                onFinish();
            }
        });
        pager.setRefreshListener(refreshListener);
        pager.setImageLongClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);

        rootLayout.addView(pager);
        return rootLayout;
    }

    /**
     * Reads the current music-stream volume from the application context's AudioManager.
     */
    private int getSystemVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2267, new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.getAppHolder().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Registers MediaViewStatusBarHandler as a lifecycle observer, so it receives this fragment's
     * lifecycle events from creation on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2245, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new MediaViewStatusBarHandler());
        Logger.info("LocalMediaViewV3 onCreate");
    }

    /**
     * The NBS fragment-session begin and end calls bracket both return paths. Saved state is
     * restored before createContentView reads the fields, and the soft keyboard is hidden before
     * the pager view is built.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2247, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View resultView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return resultView;
        }

        // Only a recreated fragment has saved state; a first show uses the fields set by the
        // caller.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        hideKeyboard();
        rootView = createContentView();

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * Moves the pager to firstPosition and fades the root in. In full-screen mode it pads the top
     * of the pager by the controller's status-bar height.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2246, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            rootView = view;
            setCurrentPosition(firstPosition);
            rootView.startAnimation(createFadeInAnimation());
        }
        StatusBarController controller = UtilsRegistry.statusBarController;
        if (controller.isFullScreen(getActivity())) {
            pager.setPadding(0, controller.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Only wraps the super call in the NBS resume-session markers.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Starts teardown: drops the handler, starts the fade-out and schedules removeView after 300
     * ms, the fade's duration. It also marks the fragment dismissed, so a later dismiss call does
     * nothing.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2249, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mainHandler != null) {
            mainHandler = null;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.isNeedImmersionStatusBar()) {
                StatusBarUtils.hasNavigationBar(activity);
            }
        }

        rootView.startAnimation(createFadeOutAnimation());
        // The 300 ms delay matches the fade, so the view is detached only after it has turned
        // transparent.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2283, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                removeView();
            }
        }, 300L);
        isDismissed = true;
        super.onDestroyView();
    }

    /**
     * Restores the volume first, then starts the timing period that onStop or the next page change
     * ends.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2268, new Class[]{}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        restoreVolume();
        pageStartTime = Calendar.getInstance().getTimeInMillis();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Pauses the current page's player, then reports the time since pageStartTime for the item at
     * currentPosition. Example: onStart at 10000 ms and onStop at 25000 ms on a video page reports
     * a showTime of 15000.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2269, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        pauseVideo();
        pageEndTime = Calendar.getInstance().getTimeInMillis();
        reportVideoShowTime(pageEndTime - pageStartTime);
    }

    /**
     * saveState writes size, from, mode and both lists as JSON; restoreState reads them back in
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2273, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * Moves the pager to the given index. If it runs before createContentView, it builds a bare
     * pager with only firstPosition set, and createContentView later replaces that pager with a
     * fully configured one.
     */
    public void setCurrentPosition(int currentPosition) {
        if (PatchProxy.proxy(new Object[]{currentPosition}, this, changeQuickRedirect, false, 2254, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pager == null) {
            pager = new LocalMediaPager(getActivity());
            pager.setFirstPosition(firstPosition);
        }
        pager.setImagePosition(currentPosition);
    }

    /**
     * Reached from the back click and from the pager's dismiss callback. It runs the base class's
     * finish handling, then dismiss.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2276, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinish();
        dismiss();
    }

    /**
     * Pauses the current video and pops the back stack. popBackStack throws IllegalStateException
     * once the fragment manager's state has been saved; the fallback then removes this fragment
     * with commitAllowingStateLoss and releases the player.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2236, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Guard so that pausing and popping the back stack happen at most once.
        // dismiss() only acts while isDismissed is false.
        if (isDismissed) {
            return;
        }
        pauseVideo();
        isDismissed = true;
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException ex) {
            Logger.verbose(ex.toString());
            try {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();

                releaseVideo();
            } catch (Exception e) {
                Logger.verbose(e.toString());
            }
        }

    }

    private void placeholderAction() {

    }

    /**
     * Runs 300 ms after onDestroyView. It releases the current player, drops the pager so later
     * pause or release calls skip it, and detaches the root view if it still has a parent.
     */
    public void removeView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2237, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        releaseVideo();
        pager = null;
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Used when the image is not in the Fresco disk cache. Passes the URL and 800 to
     * FrescoImageUtils.resizeUrl, decodes the result through the Fresco pipeline, and writes the
     * bitmap as PNG under DCIM/ralsavex. The executor below runs the callbacks on new threads, so
     * results reach the UI only through the main-looper handler.
     */
    public void downloadImage(String targetUrl) {
        if (PatchProxy.proxy(new Object[]{targetUrl}, this, changeQuickRedirect, false, 2263, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDownloadable(targetUrl)) {
            return;
        }
        // The file name comes from the hash of this resized URL. It therefore differs from the
        // name saveCurrentImage gives a cached copy of the same image, which hashes the original
        // URL.
        String finalTargetUrl = FrescoImageUtils.resizeUrl(targetUrl, 800);

        ImageRequest imageRequest = ImageRequest.fromUri(finalTargetUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ServiceLocator.getAppHolder());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2292, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                int nResult = -1;       // 结果码
                Message message = getMainHandler().obtainMessage();
                FileOutputStream os = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 文件已存在时结果码为 1
                    nResult = 1;
                    try {
                        String dirPath = Environment.getExternalStoragePublicDirectory
                                (Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ralsavex";
                        message.obj = dirPath;
                        // The same URL always gives the same name. Saving the same image twice
                        // finds the file on the second try and reports 1 without rewriting it.
                        String fileName = Math.abs(finalTargetUrl.hashCode()) + ".png";
                        AppLogger.debug("dev", "fileName:" + fileName + "----dirPath:" + dirPath);

                        // 判断本地路径文件夹状态
                        File dirFile = new File(dirPath);
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                        File file = new File(dirPath, fileName);

                        //判断本地文件状态
                        if (!file.exists()) {
                            file.createNewFile();
                            //生成文件
                            os = new FileOutputStream(file);
                            // The quality argument of 100 is ignored for PNG, which is lossless.
                            boolean isCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            nResult = isCompressed ? 0 : -1;
                            os.flush();
                            os.close();
                        }
                    } catch (FileNotFoundException e) {
                        nResult = -1;
                    } catch (IOException e) {
                        nResult = -2;
                        e.printStackTrace();
                    } catch (Throwable e) {
                        nResult = -3;
                        e.printStackTrace();
                    } finally {
                        // The stream may already be closed above. Closing a FileOutputStream a
                        // second time has no effect, and this block also covers the paths where an
                        // exception skipped the first close.
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            nResult = -4;
                            e.printStackTrace();
                        }
                    }
                }
                message.what = nResult;
                getMainHandler().sendMessage(message);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2293, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Releases the failed result and the data source, then sends -1 with no obj.
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();

                getMainHandler().sendEmptyMessage(-1);
            }
        }, new Executor() {
            // Runs each subscriber callback on its own new thread; a null runnable is ignored.
            @Override
            public void execute(@Nullable Runnable runnable) {
                if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2294, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (runnable != null) {
                    new Thread(runnable).start();
                }
            }
        });
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with the image-browsing usage scene and a generated
     * description; the answer goes to onPermissionResult. A null activity, as returned by
     * getActivity when the fragment is detached, ends the save with no feedback.
     */
    private void requestStoragePermission(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2260, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        RequestParams requestParams = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.browseImages)
                .addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "浏览图片")));
        PrivacyManager.getPermission().requestPermissions(activity, requestParams,
                b -> onPermissionResult(activity, b));
    }
    /**
     * A grant starts saveCurrentImage; a denial shows a short failure toast on the given activity.
     */
    private void onPermissionResult(FragmentActivity activity, Boolean aBoolean) {
        if (PatchProxy.proxy(new Object[]{activity, aBoolean}, this, changeQuickRedirect, false, 2277, new Class[]{FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (aBoolean) {
            saveCurrentImage();
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the image source from currentMedia: String content is used as is, PicInfoVo content
     * gives its pic field, and any other content leaves an empty string, which isDownloadable
     * rejects. A valid URL is copied from its Fresco disk-cache file when that file exists,
     * otherwise it is downloaded. A non-blank source that is not a valid URL is copied directly as
     * a path.
     */
    private void saveCurrentImage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2261, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String url = "";
        if (currentMedia.getContent() instanceof String) {
            url = (String) currentMedia.getContent();
        } else if (currentMedia.getContent() instanceof PicInfoVo) {
            PicInfoVo vo = (PicInfoVo) currentMedia.getContent();
            url = vo.pic;
        }


        SaveImageTask task;
        // 判断文件是否已经在fresco缓存中
        if (isDownloadable(url)) {
            // The cache path lookup can run up to three times. The copy goes ahead only when it
            // returns a path that exists on disk.
            if (FrescoImageUtils.getCachedFilePathFromString(url) != null && FileUtils.exists(FrescoImageUtils.getCachedFilePathFromString(url))) {
                String fileName = Math.abs(url.hashCode()) + ".png";
                File pictures = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DCIM);
                // When the DCIM directory is null, no task starts and no message is sent.
                if (pictures != null) {
                    String fullPath = pictures.getAbsolutePath() + "/ralsavex" + File.separator + fileName;
                    task = new SaveImageTask();
                    task.sourceUrl = FrescoImageUtils.getCachedFilePathFromString(url);
                    task.filePath = fullPath;

                    startSaveTask(task);
                }
            } else {
                downloadImage(url);
            }
        } else if (!StringUtils2.isBlank(url)) {
            // Here the file name comes from the MediaVo's hash instead of the source string's.
            String fileName = Math.abs(currentMedia.hashCode()) + ".png";
            File pictures = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_DCIM);
            if (pictures != null) {
                String fullPath = pictures.getAbsolutePath() + "/ralsavex" + File.separator + fileName;
                task = new SaveImageTask();
                task.sourceUrl = url;
                task.filePath = fullPath;

                startSaveTask(task);
            }
        }
    }

    /**
     * Registered with the pager in createContentView. It keeps currentPosition in step with the
     * visible page, which the timing report, pauseVideo and releaseVideo all index by.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2282, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // currentPosition is updated after the report, so the time is reported for the page
            // being left, and the start time is reset after it, so each page change ends one
            // timing period and starts the next.
            pageEndTime = Calendar.getInstance().getTimeInMillis();
            reportVideoShowTime(pageEndTime - pageStartTime);
            currentPosition = position;
            pageStartTime = Calendar.getInstance().getTimeInMillis();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Hides the soft keyboard only when the input method is active and the activity has a focused
     * view whose window token can be passed to it.
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2251, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null && imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Handed to the pager through setRefreshListener in createContentView.
     */
    private LocalMediaPager.RefreshListener refreshListener;

    /**
     * Called from onStart; writes originalVolume back only when muteWhilePreview is set.
     */
    private void restoreVolume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2270, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (muteWhilePreview) {
            setSystemVolume(originalVolume);
        }
    }

    /**
     * Called from onStop and dismiss. With muteWhilePreview set, it first records the current
     * volume and applies targetVolume. It then takes the item view at currentPosition and looks up
     * its video_player_view. If that view's player is a SimpleExoPlayer, clearing playWhenReady
     * pauses it without releasing it.
     */
    private void pauseVideo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2271, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (muteWhilePreview) {
            originalVolume = getSystemVolume();
            setSystemVolume(targetVolume);
        }
        if (pager != null) {
            VideoCacheView videoView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoView != null) {
                PlayerView playerView = videoView.getView().findViewById(R.id.video_player_view);
                if (playerView != null) {
                    if (playerView.getPlayer() != null && playerView.getPlayer() instanceof SimpleExoPlayer) {
                        SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
                        player.setPlayWhenReady(false);
                    }
                }
            }
        }
    }

    /**
     * Same lookup as pauseVideo, but it releases the player, which cannot play again afterwards.
     * Called from removeView and from the fallback path of dismiss.
     */
    private void releaseVideo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2272, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (pager != null) {
            VideoCacheView videoView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoView != null) {
                PlayerView playerView = videoView.getView().findViewById(R.id.video_player_view);
                if (playerView != null) {
                    if (playerView.getPlayer() != null && playerView.getPlayer() instanceof SimpleExoPlayer) {
                        SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
                        player.release();
                    }
                }
            }
        }
    }

    /**
     * Reads back what saveState wrote, with defaults of size 1, from "" and mode SELECT_MODE. Each
     * list is cleared and then refilled from its JSON strings. A parse failure is caught and
     * printed, leaving the list with only the items added before it.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2274, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mediaSize = savedInstanceState.getInt("size", 1);
        fromWhere = savedInstanceState.getString("from", "");
        mode = savedInstanceState.getString("mode", "SELECT_MODE");
        try {

            Gson gson = new Gson();
            allMedia.clear();
            ArrayList<String> allList = savedInstanceState.getStringArrayList("allData");
            if (allList != null) {

                for (String jsonString : allList) {
                    MediaVo info = gson.fromJson(jsonString, MediaVo.class);
                    allMedia.add(info);
                }
            }

            selectedMedia.clear();
            ArrayList<String> selectedList = savedInstanceState.getStringArrayList("selData");
            if (selectedList != null) {

                for (String jsonString : selectedList) {
                    MediaVo info = gson.fromJson(jsonString, MediaVo.class);
                    selectedMedia.add(info);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only items whose content is a String or a VideoVo are written; others, such as PicInfoVo
     * content, are left out. Example: a String image, a PicInfoVo image and a video restore as two
     * items, so the video moves from index 2 to index 1.
     */
    private void saveState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2275, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        outState.putInt("size", mediaSize);
        outState.putString("from", fromWhere);
        outState.putString("mode", mode);

        Gson gson = new Gson();
        try {

            if (allMedia != null) {
                ArrayList<String> allDataList = new ArrayList<>();
                for (MediaVo vo : allMedia) {
                    if (vo != null && (vo.getContent() instanceof String || vo.getContent() instanceof VideoVo)) {
                        allDataList.add(gson.toJson(vo));
                    }
                }
                outState.putStringArrayList("allData", allDataList);
            }

            if (selectedMedia != null) {
                ArrayList<String> selDataList = new ArrayList<>();
                for (MediaVo vo : selectedMedia) {
                    if (vo != null && (vo.getContent() instanceof String || vo.getContent() instanceof VideoVo)) {
                        selDataList.add(gson.toJson(vo));
                    }
                }
                outState.putStringArrayList("selData", selDataList);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the item at currentPosition through the lists utility. Only for type 1 items with
     * VideoVo content, it sends a pageVideoPre/videoShowTime event with the video URL and the
     * duration as a string.
     */
    private void reportVideoShowTime(long videoShowTime) {
        if (PatchProxy.proxy(new Object[]{videoShowTime}, this, changeQuickRedirect, false, 2234, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        MediaVo vo = ServiceLocator.lists().getItem(allMedia, currentPosition);
        if (vo != null && vo.getType() == 1 && vo.getContent() instanceof VideoVo) {
            PreviewTracker.track("pageVideoPre", "videoShowTime", "videoUrl", ((VideoVo) vo.getContent()).getVideoUrl(), "showTime", String.valueOf(videoShowTime));
        }
    }

    /**
     * Sets the music stream's volume; FLAG_PLAY_SOUND plays the volume-change sound.
     */
    private void setSystemVolume(int vol) {
        if (PatchProxy.proxy(new Object[]{vol}, this, changeQuickRedirect, false, 2266, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.getAppHolder().getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Back click from the pager. It reports the click to the auto-tracker, then closes through
     * onFinish, with the NBS click markers around both return paths.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2258, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        onFinish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Records the long-pressed item as currentMedia, then shows a cancelable single-choice menu
     * with one save entry. Event code 0 starts the permission request and, if granted,
     * saveCurrentImage; code 1 calls placeholderAction.
     */
    @Override
    public void onImageLongClick(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (allMedia != null) {
            currentMedia = allMedia.get(index);
        }
        String[] menu = {"保存图片"};
        DialogBuilder.create()
                .setTag("BottomSingleSelectMenuDialog")
                .setConfig(new DialogParams<String[]>()
                        .setData(menu))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setGravity(1)
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2285, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Null events are ignored, and codes other than 0 and 1 do nothing.
                        if (event == null) {
                            return;
                        }
                        switch (event.getCode()) {
                            case 0:
                                requestStoragePermission(getActivity());
                                break;
                            case 1:
                                placeholderAction();
                                break;
                        }
                    }
                }).show(getFragmentManager());
    }
}
