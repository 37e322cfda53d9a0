/*
 * Runs the sticker and bubble effect editing screen on top of a shared video editor. onCreate
 * takes the editor, video info, cut range and duration from the EditorManager singleton and
 * finishes at once if any of them is unusable. Otherwise it builds the views, the effect fragment
 * and the thumbnail timeline. Playback runs as a small state machine in mCurrentState: startPlay,
 * pausePlay, resumePlay, stopPlay and previewAtTime each move it and pass the event on to the
 * current fragment. Playback callbacks from EditorManager and slider callbacks from the timeline
 * view feed progress and seek requests back into that machine.
 */
package com.ralsavex.shortvideo.editor.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.shortvideo.R;
import com.ralsavex.shortvideo.editor.EditorManager;
import com.ralsavex.shortvideo.editor.adapter.CoverListAdapter;
import com.ralsavex.shortvideo.view.effect.SVEditorVideoView;
import com.ralsavex.shortvideo.view.effect.TCLayerViewGroup;
import com.ralsavex.shortvideo.view.effect.VideoThumbProgressView;
import com.ralsavex.shortvideo.vo.CoverInfoVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 贴纸/气泡页面入口
 */
@NBSInstrumented
@RouteParam
@Route(action = "jump", pageType = "shortVideoEffect", tradeLine = "shortVideo")
public class ShortVideoEffectActivity extends BaseActivity
        implements EditorManager.EditorPlaybackListener, VideoThumbProgressView.ProgressRateListener {

    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = "ShortVideoEffectTag";
    /**
     * Shown while the video plays (switchVideoPlayStatus(true)); mPlayOnDrawable is shown while it
     * is paused or stopped.
     */
    private Drawable mPlayOffDrawable = ServiceLocator.getResUtil().getDrawable(R.drawable.icon_sv_video_play_off);
    private Drawable mPlayOnDrawable = ServiceLocator.getResUtil().getDrawable(R.drawable.icon_sv_video_play_on);
    /** 操作tips */
    private ZZTextView mEffectTipTv;
    /**
     * Its image and selected state change only through switchVideoPlayStatus.
     */
    private ZZImageView mVideoPlaySwitchIv;
    /** 视频编辑工具 */
    private TXVideoEditer mTXVideoEditor;
    /** 视频基本信息 */
    private TXVideoEditConstants.TXVideoInfo mTxVideoInfo;
    /** 视频播放容器 */
    private SVEditorVideoView mEditorVideoView;
    /** 视频播放时间轴 */
    private VideoThumbProgressView mVideoThumbProgressView;
    /** 贴纸页面 */
    private SVBaseEffectFragment mPasterFragment;
    /**
     * Created lazily by showBubbleFragment and kept for reuse, like mPasterFragment.
     */
    private SVBaseEffectFragment mBubbleFragment;
    /**
     * Receives confirm, back, playback and slider events; assigned only in showFragment, which
     * initView calls for effect type 1 or 2.
     */
    private SVBaseEffectFragment mCurrentFragment;
    /**
     * Shared editor singleton; onCreate registers this activity as its playback listener, and
     * onDestroy removes it.
     */
    private EditorManager mEditorWrapper;
    /**
     * Video pixel size taken from TXVideoInfo in initView; adjustVideoView uses it to fit the
     * effect layer over the displayed video.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Main-looper handler created in initData; onResume posts its delayed play decision to it.
     */
    private Handler mMainHandler;
    /** 编辑模块：入口模式，来源页面 */
    @RouteParam(name = "effectSource")
    private String mEffectSource;
    /** effectType，贴图、气泡*/
    @RouteParam(name = "effectType")
    private int mEffectType = 2;

    /**
     * 抽取的视频缩略图
     */
    private CoverListAdapter mThumbnailAdapter;
    /**
     * Number of thumbnails requested from the editor; the listener also uses it as the limit for
     * adding covers.
     */
    private int thumbnailCount;
    /**
     * Thumbnails may arrive off the main thread, so each one is posted to the UI thread before it
     * touches the adapter.
     */
    private TXVideoEditer.TXThumbnailListener mThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Counts covers added across all callbacks, so later thumbnails can be dropped once the
        // count passes thumbnailCount.
        int thumbnailIndex = 0;
        CoverInfoVo coverInfo;

        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{new Integer(index), new Long(timeMs), bitmap}, this, changeQuickRedirect, false, 34243, new Class[]{int.class, long.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.logFormat("onThumbnail: index = %s ,timeMs = %s ,thread:%s", index, timeMs,
                    Thread.currentThread().getName());
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34244, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // Drops the thumbnail when the adapter is gone or the count has passed
                    // thumbnailCount.
                    if (mThumbnailAdapter == null || thumbnailIndex > thumbnailCount) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }

                    coverInfo = new CoverInfoVo(timeMs, bitmap);
                    // Also cached in EditorManager, so a later initData finds a non-empty cover
                    // list and reuses it instead of extracting again.
                    EditorManager.getInstance().addCoverInfo(coverInfo);
                    mThumbnailAdapter.addCover(coverInfo);
                    thumbnailIndex++;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    /**
     * 视频播放当前状态
     */
    private int mCurrentState = PLAY_STATE_NONE;
    /**
     * NONE before any playback, CLIPPING right after startPlay, CLIP_PREVIEW after resume, PAUSE
     * after pausePlay, IDLE after a stop or a finished preview, PREVIEW_AT_TIME after seeking to a
     * single frame.
     */
    private static final int PLAY_STATE_NONE = 0;
    private static final int PLAY_STATE_CLIPPING = 1;
    private static final int PLAY_STATE_CLIP_PREVIEW = 2;
    private static final int PLAY_STATE_PAUSE = 3;
    private static final int PLAY_STATE_IDLE = 4;
    private static final int PLAY_STATE_PREVIEW_AT_TIME = 6;
    /**
     * Frame time last shown by previewAtTime; playVideo resumes playback from this point.
     */
    private long mPreviewAtTime;
    /**
     * Cut range copied from EditorManager in onCreate; it is the default range for playback and
     * looping.
     */
    private long mCutterStartTime;
    private long mCutterEndTime;
    /**
     * Must be positive or onCreate finishes; onMoveLineProgressRate scales slider rates by it.
     */
    private long mVideoDuration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every exit path of onCreate closes the begin call with activityCreateEndIns.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34214, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Fullscreen, and the screen kept on during editing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_short_video_effect);

        mEditorWrapper = EditorManager.getInstance();
        // Registered before the validity check, so the removal in onDestroy also covers the
        // early-finish path.
        mEditorWrapper.addPlaybackListener(this);
        mTXVideoEditor = mEditorWrapper.getEditer();
        mTxVideoInfo = mEditorWrapper.getVideoInfo();
        mCutterStartTime = mEditorWrapper.getStartTime();
        mCutterEndTime = mEditorWrapper.getEndTime();
        mVideoDuration = mEditorWrapper.getVideoDuration();

        // Without an editor, video info or a positive duration there is nothing to edit; the page
        // shows a notice and finishes before any view is set up.
        if (mTXVideoEditor == null || mTxVideoInfo == null || mVideoDuration <= 0) {
            ToastBuilder.makeText(ServiceLocator.getResUtil().getString(R.string.video_status_is_abnormal_finish_editing),CroutonStyle.NOTICE).show();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // initView must run first, because initData uses mEditorVideoView and
        // mVideoThumbProgressView, which initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 保持宽高比
     */
    private void adjustVideoView(int layoutWidth, int layoutHeight) {
        if (PatchProxy.proxy(new Object[]{layoutWidth, layoutHeight}, this, changeQuickRedirect, false, 34216, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Zero sizes would cause a division by zero or negative padding, so nothing changes until
        // both the layout and the video have real sizes.
        if (layoutWidth <= 0 || layoutHeight <= 0 || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        TCLayerViewGroup effectGroup = findViewById(R.id.video_effect_group);
        // The smaller scale wins and the other axis gets padding, e.g. layout 1080x1600 and video
        // 720x1280 give widthScale 1.5 and heightScale 1.25, so paddingX = (1080 - 900) / 2 = 90.
        float widthScale = layoutWidth * 1f / mVideoWidth;
        float heightScale = layoutHeight * 1f / mVideoHeight;
        int paddingX = 0;
        int paddingY = 0;
        if (widthScale > heightScale) {//以视频高为基准缩放
            paddingX = (int) ((layoutWidth - mVideoWidth * heightScale) / 2);
        } else {//以视频宽为基准缩放
            paddingY = (int) ((layoutHeight - mVideoHeight * widthScale) / 2);
        }
        // Padding the effect group on both sides keeps the effect layer the same size as the
        // displayed video frame.
        effectGroup.setPadding(paddingX, paddingY, paddingX, paddingY);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34222, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Complete hands confirmation to the current fragment; close goes through the same back
        // dispatch as the system back key.
        if (v.getId() == R.id.complete) {
            //完成
            mCurrentFragment.onConfirm();
        } else if (v.getId() == R.id.close_page) {
            mCurrentFragment.onBackPressedDispatch();
        } else if (v.getId() == R.id.video_play_switch) {
            //播放按钮
            onClickPlay();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.close_page).setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
        mEffectTipTv = findViewById(R.id.effect_tip);
        mVideoPlaySwitchIv = findViewById(R.id.video_play_switch);
        mVideoPlaySwitchIv.setOnClickListener(this);
        mVideoThumbProgressView = findViewById(R.id.video_progress_view);
        // 1：贴纸，2：气泡
        if (mEffectType == 1) {
            showPasterFragment();
        } else if (mEffectType == 2) {
            showBubbleFragment();
        }

        // Video size is stored before the layout listener is attached, so adjustVideoView already
        // has it on the first layout pass.
        mVideoWidth = mTxVideoInfo.width;
        mVideoHeight = mTxVideoInfo.height;
        mEditorVideoView = findViewById(R.id.video_container);
        mEditorVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The last seen size lets adjustVideoView run only when the container's size really
            // changes, not on every layout pass.
            int lastHeight = 0;
            int lastWidth = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 34242, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int currentHeight = bottom - top;
                int currentWidth = right - left;
                if (lastHeight != currentHeight || currentWidth != lastWidth) {
                    lastHeight = currentHeight;
                    lastWidth = currentWidth;
                    adjustVideoView(currentWidth, currentHeight);
                }
            }
        });
    }

    private int getTotalThumbnailWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34218, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Screen width minus a 62dp margin minus the progress view's padding; e.g. a 1080px screen
        // at density 3 gives 1080 - 186 - padding.
        return ServiceLocator.getDimenUtil().getScreenWidth() - ServiceLocator.getDimenUtil().dp2px(62) - VideoThumbProgressView.getPadding();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mMainHandler = new Handler(Looper.getMainLooper());
        // Local copy read again from EditorManager; it supplies the thumbnail request size below.
        TXVideoEditConstants.TXVideoInfo mTxVideoInfo = mEditorWrapper.getVideoInfo();
        int timelineWidth = getTotalThumbnailWidth();
        mEditorVideoView.initPreview(mTXVideoEditor);

        int thumbWidth = ServiceLocator.getDimenUtil().dp2px(36);
        // 36dp scaled by 9/16; at density 3, 108px gives (int) 60.75 = 60.
        int thumbHeight = (int) (thumbWidth * 9.0f / 16f);
        // How many thumbnails fit on the timeline, e.g. 894 / 60 = 14, and the timeline content
        // width below is then 14 * 60 = 840.
        thumbnailCount = timelineWidth / thumbHeight;

        mThumbnailAdapter = new CoverListAdapter(thumbHeight, thumbWidth);
        mThumbnailAdapter.setSelectable(false);
        mVideoThumbProgressView.setThumbnailAdapter(mThumbnailAdapter, thumbnailCount * thumbHeight);
        mVideoThumbProgressView.setVideoInfo(mVideoDuration);

        List<CoverInfoVo> covers = EditorManager.getInstance().getCoverList();
        // Reuses covers cached by an earlier extraction; otherwise it asks the editor for
        // thumbnailCount frames at half the video resolution.
        if (ServiceLocator.getListUtil().isEmpty(covers)) {
            mTXVideoEditor.getThumbnail(thumbnailCount, mTxVideoInfo.width / 2,
                    mTxVideoInfo.height / 2, false, mThumbnailListener);
        } else {
            mThumbnailAdapter.setCovers(covers);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34227, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        // A page that finished in onCreate (no video to edit) has no views to resume.
        if (isFinishing()) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        // The slider listener is attached only while the page is resumed; onPause detaches it.
        mVideoThumbProgressView.setOnPlayerSliderMoveListener(this);
        // Always starts from a stopped state and plays the whole video, 0 to duration, not only
        // the cut range.
        restartPlay();
        // After 300 ms the main handler decides: with isVideoPlay set it goes through
        // playVideo(false), whose effect depends on the state at that moment; otherwise it pauses.
        mMainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34245, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                if (isVideoPlay) {
                    playVideo(false);
                    isVideoPlay = true;
                } else {
                    pausePlay();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 300);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Read by the delayed task posted in onResume.
     */
    private boolean isVideoPlay = false;

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Null when onCreate finished early without building views, so there is no listener to
        // detach and nothing to pause.
        if (mVideoThumbProgressView == null) {
            return;
        }
        mVideoThumbProgressView.setOnPlayerSliderMoveListener(null);
        pausePlay();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mEditorWrapper != null) {
            mEditorWrapper.removePlaybackListener(this);
        }

        // Detaching the thumbnail listener stops late thumbnail callbacks from reaching this
        // finished page.
        if (mTXVideoEditor != null) {
            mTXVideoEditor.setThumbnailListener(null);
            mThumbnailListener = null;
        }
    }

    private void showPasterFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPasterFragment == null) {
            mPasterFragment = new SVPasterEffectFragment();
        }
        showFragment(mPasterFragment, "SVPasterEffectFragment");
    }

    private void showBubbleFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBubbleFragment == null) {
            mBubbleFragment = new SVBubbleEffectFragment();
        }
        showFragment(mBubbleFragment, "SVBubbleEffectFragment");
    }

    private void showFragment(SVBaseEffectFragment fragment, String tag) {
        if (PatchProxy.proxy(new Object[]{fragment, tag}, this, changeQuickRedirect, false, 34221, new Class[]{SVBaseEffectFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing the fragment that is already current does nothing, so its effect source is not
        // reassigned either.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // The fragment is added on first use and only shown afterwards; the previous fragment is
        // hidden rather than removed, so its state survives a switch.
        if (!fragment.isAdded()) {
            transaction.add(R.id.effect_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // The effect source is set on every switch, before commit.
        fragment.setEffectSource(mEffectSource);
        mCurrentFragment = fragment;
        transaction.commit();
    }

    /**
     * 播放视频
     *
     * @param force 强制播放
     */
    public void playVideo(boolean force) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34232, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        TXCLog.i(TAG, "editer_ib_play clicked, mCurrentState = " + mCurrentState);
        // NONE and IDLE start the cut range. A playing state pauses, unless force resumes it.
        // PAUSE resumes. A preview frame plays from that frame on.
        switch (mCurrentState) {
            case PLAY_STATE_NONE:
            case PLAY_STATE_IDLE:
                startPlay(mCutterStartTime, mCutterEndTime);
                break;
            case PLAY_STATE_CLIPPING:
            case PLAY_STATE_CLIP_PREVIEW:
                if (force) {
                    resumePlay();
                } else {
                    pausePlay();
                }
                break;
            case PLAY_STATE_PAUSE:
                resumePlay();
                break;
            case PLAY_STATE_PREVIEW_AT_TIME:
                // E.g. cut 1000–9000 and preview 4000: forward plays 4000–9000 and reversed plays
                // 1000–4000. A preview at 500, or one exactly at a cut edge, falls back to the
                // full cut range unless force is set.
                if ((mPreviewAtTime < mCutterEndTime && mPreviewAtTime > mCutterStartTime) || force) {
                    if (!EditorManager.getInstance().isReverse()) {
                        startPlay(mPreviewAtTime, mCutterEndTime);
                    } else {
                        startPlay(mCutterStartTime, mPreviewAtTime);
                    }
                } else {
                    startPlay(mCutterStartTime, mCutterEndTime);
                }
                break;
        }
    }

    /**
     * 重新开始播放视频
     */
    public void restartPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first moves a playing state to IDLE before the new full-length run starts.
        stopPlay();
        startPlay(0, mVideoDuration);
    }

    public void pausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a playing state can pause; in any other state the call does nothing, so repeated
        // calls are harmless.
        if (mCurrentState == PLAY_STATE_CLIPPING || mCurrentState == PLAY_STATE_CLIP_PREVIEW) {
            mTXVideoEditor.pausePlay();
            mCurrentState = PLAY_STATE_PAUSE;
            switchVideoPlayStatus(false);
            mCurrentFragment.onVideoPause();
        }
    }

    public void resumePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only PAUSE can resume, and it moves to CLIP_PREVIEW, not back to CLIPPING.
        if (mCurrentState == PLAY_STATE_PAUSE) {
            mTXVideoEditor.resumePlay();
            mCurrentState = PLAY_STATE_CLIP_PREVIEW;
            switchVideoPlayStatus(true);
            mCurrentFragment.onVideoResume();
        }
    }

    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // NONE and IDLE are left as they are, so the editor is never stopped twice; unlike the
        // other transitions, no fragment callback fires.
        if (mCurrentState == PLAY_STATE_CLIPPING || mCurrentState == PLAY_STATE_CLIP_PREVIEW
                || mCurrentState == PLAY_STATE_PAUSE
                || mCurrentState == PLAY_STATE_PREVIEW_AT_TIME) {
            mTXVideoEditor.stopPlay();
            mCurrentState = PLAY_STATE_IDLE;
            switchVideoPlayStatus(false);
        }
    }

    public void startPlay(long start, long end) {
        if (PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, this, changeQuickRedirect, false, 34231, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // No state check: any call restarts the editor on the given range and sets CLIPPING.
        mTXVideoEditor.startPlayFromTime(start, end);
        mCurrentState = PLAY_STATE_CLIPPING;
        switchVideoPlayStatus(true);
        mCurrentFragment.onVideoStart();
    }

    private void onClickPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playVideo(false);
    }

    private void switchVideoPlayStatus(boolean play) {
        if (PatchProxy.proxy(new Object[]{new Byte(play ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34224, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mVideoPlaySwitchIv == null) {
            return;
        }
        // While playing, the button shows the "off" drawable and is selected; while stopped or
        // paused, it shows the "on" drawable.
        mVideoPlaySwitchIv.setImageDrawable(play ? mPlayOffDrawable : mPlayOnDrawable);
        mVideoPlaySwitchIv.setSelected(play);
    }

    public void previewAtTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 34239, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Playback is paused before seeking, so the editor shows a still frame; the
        // PREVIEW_AT_TIME state then makes playVideo start from this frame and stops
        // onPreviewFinishedWrapper from looping.
        pausePlay();
        mTXVideoEditor.previewAtTime(time);
        mCurrentState = PLAY_STATE_PREVIEW_AT_TIME;
        mPreviewAtTime = time;
        if (mCurrentFragment != null) {
            // The fragment gets the same progress call as during playback, so effects follow the
            // scrubbed frame.
            mCurrentFragment.onPlayProgress(time);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back is routed to the current fragment, which decides whether and how the page closes.
        mCurrentFragment.onBackPressedDispatch();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stopPlay acts only on a playing, paused or preview state; after an early finish in
        // onCreate the state is still NONE, so the missing editor is never touched.
        super.finish();
        stopPlay();
    }

    @Override
    public void onPreviewProgressWrapper(int time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 34225, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is applied only while playing, so a scrubbed preview frame is not overwritten
        // by stray progress events.
        if (mCurrentState == PLAY_STATE_CLIPPING || mCurrentState == PLAY_STATE_CLIP_PREVIEW) {
            if (mVideoThumbProgressView != null) {
                mVideoThumbProgressView.setLinePercent(time);
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.onPlayProgress(time);
            }
        }
    }

    @Override
    public void onPreviewFinishedWrapper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When a run ends, playback loops over the cut range, unless the user has scrubbed to a
        // single frame.
        if (mCurrentState == PLAY_STATE_PREVIEW_AT_TIME) {
            return;
        }
        mCurrentState = PLAY_STATE_IDLE;
        startPlay(mCutterStartTime, mCutterEndTime);
    }

    @Override
    public void onMoveLineProgressRate(float progressRate) {
        if (PatchProxy.proxy(new Object[]{new Float(progressRate)}, this, changeQuickRedirect, false, 34238, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the slider rate to a time, e.g. duration 12000 ms and rate 0.25 give 3000 ms. Times
        // above the duration and repeats of the current preview time are ignored, which avoids
        // seeking again to the same frame.
        long previewTime = (long) (mVideoDuration * progressRate);
        if (mVideoDuration > 0 && previewTime <= mVideoDuration && mPreviewAtTime != previewTime) {
            previewAtTime(previewTime);
        }
    }

    @Override
    public void onMoveSliderRate(long startTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 34240, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // A change of the selected range is passed straight to the current fragment.
        mCurrentFragment.onSliderMoved(startTime, endTime);
    }

    /**
     * These accessors expose shared views, the editor and the cut range; the editor and cut range
     * are set only in onCreate.
     */
    public ZZTextView getEffectTipTv() {
        return mEffectTipTv;
    }

    public TXVideoEditer getTXVideoEditor() {
        return mTXVideoEditor;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public VideoThumbProgressView getVideoThumbProgressView() {
        return mVideoThumbProgressView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch to the instrumentation library, then hands it to normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below only wrap the super call in instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
