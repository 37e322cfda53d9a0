/*
 * Shows a full-screen, swipeable pager of images and videos, lets the user save the shown image to
 * the public DCIM folder, and tears the pager down when it is dismissed. onCreateView first
 * restores the media lists from a saved bundle, then builds a black FrameLayout that holds a
 * LocalMediaPager configured from the fields; onViewCreated sets the start page and fades the view
 * in. Page changes update currentPosition, which the playback helpers use to find the shown
 * player, and a long press records currentMedia before opening a one-item save dialog. Saving
 * either copies a file on an IO thread or decodes a remote image and writes a PNG; both paths
 * report a result code through a handler on the main looper. Each method first asks PatchProxy
 * with the shared changeQuickRedirect and returns its result early when it reports isSupported.
 */
package com.ralsavex.hunter.support.preview;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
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
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.LocalMediaPager;
import com.ralsavex.base.preview.VideoCacheView;
import com.ralsavex.hunter.support.preview.listener.SaveListener;
import com.ralsavex.hunter.support.preview.listener.PageSelectListener;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import com.ralsavex.hunter.R;
import com.dortefen.cache.util.FileUtils;
import app.util2.UtilsRegistry;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Full-screen media preview fragment; it is its own back-click listener, so a back click dismisses
 * it, and its own IndexCallback, so long presses on images reach onImageLongClick.
 */
@NBSInstrumented
public class HunterLocalMediaView extends BaseFragment
        implements View.OnClickListener, IndexCallback {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gates both halves of the volume handling: suspendPlayback saves and lowers the music volume
     * only when this is true, and restoreVolume puts it back only when this is true.
     */
    private boolean muteAudio;
    /**
     * Music-stream volume captured by suspendPlayback on stop and written back by restoreVolume on
     * the next start.
     */
    private int savedVolume;
    /**
     * 支持设置静音播放器的静音设置音量
     */
    private int mutedVolume;
    /**
     * 保存消息的handler
     */
    private ImageSaveHandler handler;
    /**
     * handler的类型为ImageSaveHandler
     */
    private ImageSaveHandler getHandler() {
        // Creates the handler lazily on the main looper, so results posted from the IO scheduler
        // or from the decoder's worker thread are handled on the main thread. onDestroyView nulls
        // the field, and the next call here builds a new handler.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16187, new Class[0], ImageSaveHandler.class);
        if (result.isSupported) {
            return (ImageSaveHandler) result.result;
        }
        if (handler == null) {
            handler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return handler;
    }
    /**隐藏软键盘操作*/
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses getActivity(), so this needs an attached fragment; it is only called from
        // onCreateView.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && inputManager.isActive()) {
            View focusedView = getActivity ().getCurrentFocus();
            // Hiding the keyboard needs a window token, which only a focused view can supply; with
            // no focus nothing is hidden.
            if (focusedView != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
    /** 缺省从哪里来*/
    private String fromWhere;
    /** 图片视频浏览器的外部依赖Observer*/
    private LocalMediaPager.RefreshListener refreshListener;
    /** 所有视频图片集合 */
    private List<MediaVo> allMedia = new ArrayList<>();
    /** 选择的视频图片  */
    private List<MediaVo> selectedMedia = new ArrayList<>();
    /** 视频配文字 */
    private List<String> mediaDescription;
    /** 选择图片视频的个数 */
    private int selectionLimit = 0;
    /** local media view mode */
    private String mode = "SELECT_MODE";
    /** transparent header */
    private boolean transparentHeader;
    private SaveListener saveListener;
    /**
     * Lets dismiss run once per view. onCreateView sets it to false; dismiss and onDestroyView set
     * it to true, so a second back click or pager dismiss does nothing.
     */
    private boolean dismissed = false;
    /** 当前位置 */
    private int currentPosition;
    /** 当前位置的视频或图片 */
    private MediaVo currentMedia;

    /**
     * Built by createContentView, or lazily by setCurrentImagePosition. dismiss sets it to null,
     * after which the playback helpers skip their player lookup.
     */
    private LocalMediaPager pager;
    /** 首先预览的视频图片索引位置 */
    private int firstPosition = 0;

    /** 外部页面滑动监听接口 */
    private PageSelectListener externalPageListener;

    /** 初始化视频预览的位置 */
    private long initVideoPosition = 0;

    /** 是否沉浸式状态栏 */
    private boolean immersive;

    /**
     * Of the three callbacks, only onPageSelected does anything: it records the position and
     * forwards it to the external listener, if one is set.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16216, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The position is stored before the outside listener is told, so that listener already
            // sees the updated currentPosition.
            currentPosition = position;
            if (externalPageListener != null) {
                externalPageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Restore state.
     *
     * @param savedInstanceState saved instance state bundle
     */
    private void restoreState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The defaults match a fresh start, except "size", which falls back to 1 instead of 0.
        selectionLimit = savedInstanceState.getInt("size", 1);
        fromWhere = savedInstanceState.getString("from", "");
        mode = savedInstanceState.getString("mode", "SELECT_MODE");
        try {
            Gson gson = new Gson();
            // Both lists are cleared before parsing, so restoring twice does not add duplicates.
            // If a JSON string fails to parse, the catch below ends the restore and the list keeps
            // only the items parsed before the failure.
            allMedia.clear();
            ArrayList<String> allMediaJson = savedInstanceState.getStringArrayList("allData");
            if (allMediaJson != null)
                for (String json : allMediaJson) {
                    MediaVo mediaVo = gson.fromJson(json, MediaVo.class);
                    allMedia.add(mediaVo);
                }
            selectedMedia.clear();
            ArrayList<String> selectedMediaJson = savedInstanceState.getStringArrayList("selData");
            if (selectedMediaJson != null)
                for (String json : selectedMediaJson) {
                    MediaVo mediaVo = gson.fromJson(json, MediaVo.class);
                    selectedMedia.add(mediaVo);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Save state.
     *
     * @param outState saved instance state bundle
     */
    private void saveState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 16213, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the scalar settings first. The two list loops below keep only items whose content
        // is a String or a VideoVo, so a list of three whose middle item holds any other content
        // is saved as two strings, and the positions after it move down by one on restore.
        outState.putInt("size", selectionLimit);
        outState.putString("from", fromWhere);
        outState.putString("mode", mode);
        Gson gson = new Gson();
        try {
            if (allMedia != null) {
                ArrayList<String> allStringArray = new ArrayList<>();
                for (MediaVo mediaVo : allMedia) {
                    if (mediaVo != null) {
                        if (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo) {
                            String s = gson.toJson(mediaVo);
                            allStringArray.add(s);
                        }
                    }
                }
                outState.putStringArrayList("allData", allStringArray);
            }
            if (selectedMedia != null) {
                ArrayList<String> allStringArray = new ArrayList<>();
                for (MediaVo mediaVo : selectedMedia) {
                    if (mediaVo != null) {
                        if (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo) {
                            String s = gson.toJson(mediaVo);
                            allStringArray.add(s);
                        }
                    }
                }
            outState.putStringArrayList("selData", allStringArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetState() {
    }
    /**
     * 动画 fade in
     *
     * @return 动画对象
     */
    private Animation fadeInAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16191, new Class[0], Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // Fades the view in from fully transparent to opaque over 300 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 16185, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has already built the pager, so setCurrentImagePosition only moves
        // it to firstPosition and does not create a new one.
        if (view != null) {
            // set view
            rootView = view;
            // set the currentImagePosition
            setCurrentImagePosition(firstPosition);
            // perform fade in animation
            rootView.startAnimation(fadeInAnimation());
            // When the host activity uses an immersive status bar, the bar is turned black to
            // match the content background.
            if (this.getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.getActivity();
                if (activity.isNeedImmersionStatusBar()) {
                    StatusBarUtils.setStatusBarColor(activity, Color.BLACK, false);
                }
            }
        }
    }
    /**
     * 动画 fade out
     *
     * @return 动画对象
     */
    private Animation fadeOutAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16192, new Class[0], Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // setFillAfter keeps the view transparent once the 300 ms fade ends, so it does not flash
        // back into view before releaseRootView removes it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private int getSystemVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16205, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the music-stream volume through the application context that UtilsRegistry holds,
        // not through the fragment's activity, so it works even when no activity is attached.
        AudioManager audioManager = (AudioManager) UtilsRegistry.resourceUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Set audio to specified level.
     */
    private void setSystemVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 16204, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) UtilsRegistry.resourceUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        // FLAG_PLAY_SOUND makes the system play a short sound as the volume changes.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * restore the volume level
     */
    private void restoreVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (muteAudio)
            setSystemVolume(savedVolume);
    }

    /**
     * suspend playback
     */
    private void suspendPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16209, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //mute audio if needed
        if (muteAudio) {
            // save current volume first
            savedVolume = getSystemVolume();
            // set audio to the mutedVolume level
            setSystemVolume(mutedVolume);
        }

        // pause the current video if available
        if (pager != null) {
            // Finds the item view at currentPosition and looks up its player by the id
            // video_player_view. Image pages have no such player, so they are skipped.
            VideoCacheView itemView = pager.getItemViewList().get(currentPosition);
            if (itemView != null) {
                ZZVideoPlayer playerView = itemView.getView().findViewById(R.id.video_player_view);
                if (playerView != null) {
                    // Pausing, not releasing, keeps the player able to resume after the fragment
                    // stops; pauseCurrentVideo releases it when the view is removed.
                    playerView.pause();
                }
            }
        }
    }

    private void pauseCurrentVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // release the current video player if available
        if (pager != null) {
            VideoCacheView itemView = pager.getItemViewList().get(currentPosition);
            if (itemView != null) {
                ZZVideoPlayer playerView = itemView.getView().findViewById(R.id.video_player_view);
                if (playerView != null) {
                    playerView.release();
                }
            }
        }
    }

    /**
     * Assigned in onCreateView and again in onViewCreated. It carries the fade animations and is
     * the view that releaseRootView detaches from its parent.
     */
    private View rootView;

    /**
     * Save the instance state.
     *
     * @param outState output state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 16211, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass state goes in first, then saveState adds this fragment's keys to the same
        // bundle.
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onStart() {
        // The begin and end instrumentation calls bracket both the early patched return and the
        // normal path, so each start is closed.
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16206, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        //restore audio volume if necessary
        restoreVolume();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        //suspend playback
        suspendPlayback();
    }
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the reference is dropped. A save that finishes later still calls getHandler, which
        // then makes a new main-looper handler.
        if (handler != null) {
            handler = null;
        }
        if (this.getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity.isNeedImmersionStatusBar()) {
                StatusBarUtils.hasNavigationBar(activity);
            }
        }
        // The fade-out and the 300 ms delay below have the same length, so the view is detached
        // only after it has fully faded.
        rootView.startAnimation(fadeOutAnimation());
        rootView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16217, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                releaseRootView();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 300);
        //dismiss
        dismissed = true;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }
    /**
     * release view
     */
    public void releaseRootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //保证切换界面后播放器退出
        pauseCurrentVideo();
        // The parent may already be null if the view was never attached or was already removed; in
        // that case there is nothing to detach.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
    }

    /**
     * Carries one copy job through the rx chain: the source path, the target path in DCIM, and the
     * code from copyFile that becomes the handler message's what. The private constructor means
     * only this class creates it.
     */
    public class ImageSaveRequest {
        public String sourceUrl;
        public String filePath;
        public int resultCode;

        private ImageSaveRequest() {
        }
    }

    @Override
    public void onImageLongClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16198, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // show options
        if (allMedia != null) {
            // Records the pressed item so that saveCurrentImage, run later from the dialog, knows
            // which image to save.
            currentMedia = allMedia.get(position);
        }
        String[] items = {"保存图片"};
        DialogBuilder.create()
                .setTag("BottomSingleSelectMenuDialog")
                .setConfig(new DialogParams<String[]>().setData(items))
                .setSettings(new DialogLayoutConfig().setCancelable(true).setGravity(Gravity.CENTER_HORIZONTAL))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16219, new Class[]{DialogEvent.class}, Void.TYPE).isSupported || event == null) {
                            return;
                        }
                        // Event code 0 saves, using saveListener when one is set and the built-in
                        // saveCurrentImage otherwise; code 1 calls resetState; other codes are
                        // ignored.
                        switch (event.getCode()) {
                            case 0:
                                if (saveListener == null) {
                                    saveCurrentImage();
                                } else {
                                    saveListener.save();
                                }
                                break;
                            case 1:
                                resetState();
                                break;
                        }
                    }
                })
                .show(getFragmentManager());
    }

    public void setCurrentImagePosition(int imagePosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(imagePosition)}, this, changeQuickRedirect, false, 16193, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Creates a pager only when none exists, for example when called before onCreateView or
        // after dismiss has nulled the field. This method never adds such a pager to a layout, and
        // createContentView always makes a new one anyway.
        if (pager == null) {
            pager = new LocalMediaPager(getActivity());
            pager.setFirstPosition(firstPosition);
        }
        pager.setImagePosition(imagePosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16186, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // The lists are restored before createContentView runs, because the pager receives
        // allMedia and selectedMedia while it is being built.
        if (savedInstanceState != null) {
            this.restoreState(savedInstanceState);
        }
        hideKeyboard();
        View view = createContentView();
        rootView = view;
        // Re-arms dismiss for the new view after an earlier dismiss or onDestroyView set the flag.
        dismissed = false;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }
    /**
     * 创建主视图
     *
     * @return fragment视图
     */
    private View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16189, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The root fills its parent with a black background. The pager below is full width and
        // wraps its height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout contentLayout = new FrameLayout(getActivity());
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setBackgroundColor(Color.BLACK);
        // viewpager
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        pager = new LocalMediaPager(getActivity());
        pager.setFirstPosition(firstPosition);
        pager.setInitVideoPosition(initVideoPosition);
        pager.setLayoutParams(layoutParams);
        // In immersive mode the pager gets a top padding equal to the status bar height, so its
        // content starts below the bar.
        if (immersive) {
            pager.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
        pager.setMode(mode);
        pager.setFromWhere(fromWhere);
        pager.setMediaAndSelection(allMedia, selectedMedia, selectionLimit);
        pager.setMediaDescription(mediaDescription);
        pager.setTransparentHeader(transparentHeader);
        // A back click goes to onClick and then dismiss; a long press on an image goes to onImageLongClick.
        pager.setOnBackClickListener(this);
        // When the pager asks to close itself, the request goes through dismiss, so the same
        // one-time guard and playback suspension apply.
        pager.setOnDismissListener(new LocalMediaPager.DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16218, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        pager.setRefreshListener(refreshListener);
        pager.setImageLongClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);
        contentLayout.addView(pager);
        return contentLayout;
    }
    /**
     * 保存当前显示的图片
     */
    public void saveCurrentImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Chooses between three cases. A valid URL whose Fresco cache file exists on disk has that
        // cache file copied. A valid URL that is not cached is downloaded and decoded by
        // saveImageFromUrl. Any other non-blank string is treated as a local path and copied. A
        // blank content string saves nothing and sends no message.
        if (isValidUrl((String) currentMedia.getContent())) {
            // 服务器端图片
            if (FrescoImageUtils.getCachedFilePathFromString(((String) currentMedia.getContent())) != null && FileUtils.isExistingFile(FrescoImageUtils.getCachedFilePathFromString((String) currentMedia.getContent()))) {
                // The name is the absolute hash of the content string plus ".png"; a hash of -123
                // gives "123.png", so the same URL always maps to the same file in DCIM.
                String fileName = Math.abs(((String) currentMedia.getContent()).hashCode()) + ".png";
                File externalPicturesDir = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // When the public DCIM directory is unavailable, nothing is copied and no result
                // message is sent.
                if (externalPicturesDir != null) {
                    String filePath = externalPicturesDir.getAbsolutePath()
                            + File.separator + fileName;
                    ImageSaveRequest request = new ImageSaveRequest();
                    request.sourceUrl = FrescoImageUtils.getCachedFilePathFromString(((String) currentMedia.getContent()));
                    request.filePath = filePath;
                    saveImageAsync(request);
                }
            } else {
                saveImageFromUrl((String) currentMedia.getContent());
            }
        } else if (!StringUtils2.isBlank((String) currentMedia.getContent())) { // 本地图片
            // For local files the name comes from the MediaVo object's hashCode, not from the path
            // string.
            String fileName = Math.abs(currentMedia.hashCode()) + ".png";
            File externalPicturesDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (externalPicturesDir != null) {
                String filePath = externalPicturesDir.getAbsolutePath()
                        + File.separator + fileName;
                ImageSaveRequest request = new ImageSaveRequest();

                request.sourceUrl = ((String) currentMedia.getContent());
                request.filePath = filePath;
                saveImageAsync(request);
            }
        }
    }
    /**
     * saves an image asynchronous
     */
    private void saveImageAsync(final ImageSaveRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 16200, new Class[]{ImageSaveRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // The copy runs inside map on the IO scheduler, and the result is observed on the main
        // thread. On success the handler gets what set to copyFile's code and obj set to the
        // target path; on an error it gets what set to -1 and no obj.
        rx.Observable.just(request).map(new Func1<ImageSaveRequest, ImageSaveRequest>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ImageSaveRequest call(ImageSaveRequest imageSaveRequest) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{imageSaveRequest}, this, changeQuickRedirect, false, 16224, new Class[]{ImageSaveRequest.class}, ImageSaveRequest.class);
                if (result.isSupported) {
                    ImageSaveRequest patched = (ImageSaveRequest) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patched;
                }
                // copyFile's return value becomes the message code as it is; this class does not
                // read it.
                imageSaveRequest.resultCode = UtilsRegistry.fileUtils.copyFile(imageSaveRequest.sourceUrl, imageSaveRequest.filePath);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return imageSaveRequest;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ImageSaveRequest>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(ImageSaveRequest request) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 16220, new Class[]{ImageSaveRequest.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        Message message = getHandler().obtainMessage();
                        message.what = request.resultCode;
                        message.obj = request.filePath;
                        getHandler().sendMessage(message);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 16222, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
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
     * save the image from an url
     */
    public void saveImageFromUrl(final String url) {
        // An invalid or empty URL returns here without sending any message.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16201, new Class[]{String.class}, Void.TYPE).isSupported || !isValidUrl(url)) {
            return;
        }
        // The request asks for a version resized to 800 wide. The saved file name is hashed from
        // this resized URL, so it differs from the name saveCurrentImage would use for the same
        // address.
        final int wide = 800;
        String tmpUrl = FrescoImageUtils.resizeUrl(url, wide);

        ImageRequest imageRequest = ImageRequest.fromUri(tmpUrl);

        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, UtilsRegistry.resourceUtils);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16226, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                Message message=getHandler().obtainMessage();
                int res=-1;
                // A null or recycled bitmap leaves res at -1, and nothing is written.
                if(!(bitmap==null||bitmap.isRecycled())) {
                    FileOutputStream b=null;
                    // 1: the file already exists
                    res = 1;
                    try {
                        String dirPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        // Unlike saveImageAsync, which sends the file path, this path sends the
                        // directory as the message obj.
                        message.obj=dirPath;
                        String fileName=Math.abs(tmpUrl.hashCode())+".png";
                        AppLogger.d("xyz", "fileName:" + fileName + "----dirPath:" + dirPath);
                        File file=new File(dirPath);

                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File saveFile=new File(dirPath, fileName);
                        // The bitmap is written only when no file with that name exists; otherwise
                        // res stays 1. When it is written, res becomes 0 if compress succeeds and
                        // -1 if it fails.
                        if (!saveFile.exists()) {
                            saveFile.createNewFile();
                            b=new FileOutputStream(saveFile);
                            res = bitmap.compress(Bitmap.CompressFormat.PNG, 100, b) ? 0 : -1;
                            b.flush();
                            b.close();
                        }
                    } catch (FileNotFoundException e) {
                        res = -1;
                    } catch (IOException e) {
                        res = -2;
                        e.printStackTrace();
                    }
                    catch (Throwable throwable) {
                        res = -3;
                        throwable.printStackTrace();
                    }
                    finally {
                        if (b != null) {
                            try {
                                b.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failure to close the stream overrides any earlier code with
                                // -4.
                                res = -4;
                            }
                        }
                    }
                }
                message.what = res;
                getHandler().sendMessage(message);
            }
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 16227, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure, the result reference and the data source are both closed before -1
                // is sent, so the decoded image is not kept.
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
                getHandler().sendEmptyMessage(-1);
            }
        }, new Executor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute(@Nullable Runnable command) {
                if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 16228, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each callback runs on a new thread, so the PNG write above happens off the main
                // thread, and its outcome reaches the UI only through the handler message.
                if (command != null) {
                    Thread thread = new Thread(command);
                    thread.start();
                }
            }
        });
    }
    /**
     * dismiss the fragment
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //already dismissed
        if (dismissed) {
            return;
        }
        //suspend playback
        suspendPlayback();
        //dismissed
        dismissed = true;
        pager = null;
        try {
            // popBackStack can throw IllegalStateException, for example after the state has been
            // saved. The fallback then removes the fragment with commitAllowingStateLoss, and any
            // failure there is only logged.
            getFragmentManager().popBackStack();
        } catch (IllegalStateException ex) {
            Logger.verbose(ex.toString());
            try {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
                //保证切换界面后播放器退出
                pauseCurrentVideo();;
            } catch (Exception e) {
                Logger.verbose(e.toString());
            }
        }
    }
    /**
     * On click.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16197, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The click is reported to auto-tracking before dismiss runs. Every click routed here,
        // including the pager's back click, closes the view.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // close media view
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean isValidUrl(String url)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16202, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported)
        {
           return (Boolean) result.result;
        }
        // A null or empty string is rejected here; every other string is judged by
        // urlUtils.isValid.
        if(TextUtils.isEmpty(url))
        {
            return false;
        }
        return UtilsRegistry.urlUtils.isValid(url);
    }
}
