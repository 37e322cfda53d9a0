/*
 * Lets the user pick a cover frame by sliding over a strip of thumbnails while a short muted
 * preview plays. On view creation it takes the shared TXVideoEditer from EditorManager, binds it
 * to the preview view and plays a window starting at startTime. Thumbnails come from
 * EditorManager's cover list or, when that is empty, from seven frames sampled from videoPath.
 * Slide callbacks move startTime and seek the preview, and ending a slide restarts playback from
 * the new start. playState gates which editor calls run, and the complete button returns startTime
 * to the caller as the cover timestamp.
 */
package com.ralsavex.shortvideo.editor.selectcover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.editor.EditorManager;
import com.ralsavex.shortvideo.editor.adapter.CoverListAdapter;
import com.ralsavex.shortvideo.view.SelectDynamicCoverLayout;
import com.ralsavex.shortvideo.vo.CoverInfoVo;
import com.ralsavex.uilib.common.ZZFrameLayout;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class SelectDynamicCoverFragment extends SelectCoverBaseFragment implements View.OnClickListener, SelectDynamicCoverLayout.SlideCoverListener, EditorManager.EditorPlaybackListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZFrameLayout previewView;
    private CoverListAdapter coverListAdapter;
    // 视频时长
    private long videoDuration;
    // 取帧间隔
    private long sampleInterval;
    // 开始时间
    private long startTime;
    // 结束时间
    private long endTime;
    /**
     * Obtained from EditorManager rather than created here; this fragment only starts, pauses,
     * seeks and stops it.
     */
    private TXVideoEditer videoEditer;

    /**
     * Values for playState: startPlay sets PLAY_YUV, seekTo sets PREVIEW_GLSURFACE, pausePlay sets
     * PAUSE and stopPlay sets STOP.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_VIDEO_PLAY_YUV = 1;
    private static final int STATE_VIDEO_PLAY_GLSURFACE = 2;
    private static final int STATE_VIDEO_PAUSE = 3;
    private static final int STATE_VIDEO_STOP = 4;
    private static final int STATE_VIDEO_PREVIEW_GLSURFACE = 6;

    private int playState = STATE_IDLE;

    /**
     * True from onSlideEnd until the next onSlideStart, and while it is true onSlide ignores
     * positions.
     */
    private boolean sliding;

    @Override
    public void onSlide(float frac) {
        if (PatchProxy.proxy(new Object[]{frac}, this, changeQuickRedirect, false, 34274, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the slider fraction to a time: with videoDuration 10000 and frac 0.35, sTime is
        // 3500. If startTime is already 3450, the gap of 50 is under 100 and the update is
        // dropped, which limits how often a drag seeks.
        long sTime = (long) (videoDuration * frac);
        if (Math.abs(sTime - startTime) < 100 || sliding) {
            return;
        }
        log("onSlideSelectCover--->mStartTime:" + String.valueOf(sTime) + ",mVideoDuration:" + videoDuration);
        // The window is updated before the seek, so the next startPlay plays from the new
        // position.
        setStartTime(sTime);
        seekTo(sTime);
    }

    /**
     * Keeps endTime exactly 1000 past startTime; for example, a start of 3500 gives a window from
     * 3500 to 4500.
     */
    private void setStartTime(long sTime) {
        startTime = sTime;
        endTime = startTime + 1000;
    }

    @Override
    public void onSlideStart() {
        // 恢复响应 onSlide 的时间更新
        sliding = false;
    }

    @Override
    public void onSlideEnd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34276, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 在下次 onSlideStart 之前忽略 onSlide 的时间更新
        sliding = true;
        // Stopping first means startPlay is never issued while the editor is still in the seek
        // preview or paused state.
        stopPlay();
        startPlay();
    }

    /**
     * Pauses any running playback, shows the single frame at the given time and records the
     * preview state so that a later stopPlay stops it.
     */
    public void seekTo(long mStartTimeSeek) {
        if (PatchProxy.proxy(new Object[]{new Long(mStartTimeSeek)}, this, changeQuickRedirect, false, 34275, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pausePlay();
        videoEditer.previewAtTime(mStartTimeSeek);
        playState = STATE_VIDEO_PREVIEW_GLSURFACE;
    }

    public void pausePlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34280, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only a playing editor is paused; in the idle, preview, paused or stopped states the call
        // is skipped.
        if (playState == STATE_VIDEO_PLAY_GLSURFACE || playState == STATE_VIDEO_PLAY_YUV) {
            videoEditer.pausePlay();
            playState = STATE_VIDEO_PAUSE;
        }
    }

    public void stopPlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34281, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Idle and already stopped states skip the stop call, so calling this twice is harmless.
        if (playState == STATE_VIDEO_PLAY_GLSURFACE || playState == STATE_VIDEO_PLAY_YUV || playState == STATE_VIDEO_PREVIEW_GLSURFACE || playState == STATE_VIDEO_PAUSE) {
            videoEditer.stopPlay();
            playState = STATE_VIDEO_STOP;
        }
    }

    public void startPlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34279, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        log("startPlay--->mStartTime:" + startTime + ",mEndTime" + endTime);
        // Plays from startTime to endTime without checking the state, so callers that need a fresh
        // start call stopPlay first, as restartPlay and onSlideEnd do.
        videoEditer.startPlayFromTime(startTime, endTime);
        playState = STATE_VIDEO_PLAY_YUV;
    }

    public void restartPlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34278, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        stopPlay();
        startPlay();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34282, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // close_page leaves without setting a result; complete returns RESULT_OK together with the
        // chosen time.
        if (v.getId() == R.id.close_page) {
            finishActivity();
        } else if (v.getId() == R.id.complete) {
            // Reuses the intent that opened the activity, so its existing extras go back with the
            // result; a new Intent is created only when there is none.
            Intent intent = getActivity().getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            Bundle bundle = new Bundle();
            // The timestamp is the last startTime applied from the slider, or 0 if the user never
            // slid; the cache flag is always false from this picker.
            bundle.putLong("extractCoverTimestamp", startTime);
            bundle.putBoolean("extractCoverUseCache", false);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34272, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // initView must run before initData, because initData hands previewView to the editor and
        // fills coverListAdapter.
        View view = inflater.inflate(R.layout.fragment_select_dynamic_vover, container, false);
        initView(view);
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34273, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Seven thumbnails fill the width after 16dp of margin on each side: on a 1080px screen
        // where 16dp is 48px, (1080 - 96) / 7 = 140 with integer division.
        int itemWidth = (ServiceLocator.deviceUtil().getScreenWidth()
                - ServiceLocator.dimenUtil().dp2px(16.0F) * 2) / 7;
        view.findViewById(R.id.close_page)
                .setOnClickListener(this);
        view.findViewById(R.id.complete)
                .setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.cover_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item height keeps a 9:16 portrait ratio, so a width of 140 gives a height of 248 after
        // truncating 248.9.
        coverListAdapter = new CoverListAdapter(itemWidth, (int) (itemWidth * 16f / 9));
        coverListAdapter.setSelectable(false);
        recyclerView.setAdapter(coverListAdapter);

        previewView = view.findViewById(R.id.cover_preview_video);
        SelectDynamicCoverLayout slideLayout = view.findViewById(R.id.slide_menu);
        slideLayout.setSlideSelectCoverListener(this);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34277, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        EditorManager editor = EditorManager.getInstance();
        videoEditer = editor.getEditer();
        // Without a shared editor or its video info, the page shows an alert toast and closes
        // instead of setting up playback.
        if (videoEditer == null || editor.getVideoInfo() == null) {
            ToastBuilder.make("状态异常，结束选择封面", CroutonStyle.ALERT).show();
            finishActivity();
            return;
        }

        //初始化
        videoEditer.setVideoVolume(0F);
        // Both video and background music are set to 0, so the preview plays silent.
        videoEditer.setBGMVolume(0F);
        videoDuration = editor.getVideoDuration();
        TXVideoEditConstants.TXPreviewParam previewParam = new TXVideoEditConstants.TXPreviewParam();
        previewParam.videoView = previewView;
        previewParam.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        // The preview has to be bound to the editor before the startPlay below.
        videoEditer.initWithPreview(previewParam);

        // Starts with the window from 0 to 1000, so the preview plays as soon as the view is
        // created.
        setStartTime(0L);
        startPlay();

        List<CoverInfoVo> list = editor.getCoverList();
        // When EditorManager has no cached covers, the busy indicator is shown and frames are
        // sampled; otherwise the cached list is shown directly.
        if (ServiceLocator.listUtil().isEmpty(list)) {
            setOnBusy(true);
            // videoDuration is overwritten here with the duration from the video info, and the
            // interval spaces seven samples: a duration of 7000 gives 1000, so the sample at index
            // 3 is stamped 3000.
            sampleInterval = (videoDuration = EditorManager.getInstance().getVideoInfo().duration) / 7;
            TXVideoInfoReader.getInstance().getSampleImages(7, videoPath, sampleListener);
        } else {
            coverListAdapter.setCovers(list);
        }
    }

    /**
     * 取帧
     */
    private TXVideoInfoReader.OnSampleProgrocess sampleListener = new TXVideoInfoReader.OnSampleProgrocess() {
        // Reused for each sample, so it holds only the most recently built cover.
        CoverInfoVo coverInfo;

        @Override
        public void sampleProcess(int index, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{new Integer(index), bitmap}, this, changeQuickRedirect, false, 34289, new Class[]{Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            coverInfo = new CoverInfoVo(sampleInterval * index, bitmap);
            coverListAdapter.addCover(coverInfo);
            // The busy indicator clears when the first thumbnail arrives, not after all seven.
            if (coverListAdapter.getItemCount() == 1) {
                setOnBusy(false);
            }
            Logger.debug("SelectCoverActivity#sampleProcess-->index:%s", index);
        }
    };

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34287, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels any sampling still running on the shared reader once this fragment is destroyed.
        TXVideoInfoReader.getInstance().cancel();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34286, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Unregistering here stops preview-finished callbacks from restarting playback while the
        // page is paused.
        EditorManager.getInstance().removePlaybackListener(this);
        pausePlay();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34285, new Class[]{}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        EditorManager.getInstance().addPlaybackListener(this);
        // After registering the listener, playback restarts from startTime, so the preview resumes
        // at the chosen position.
        restartPlay();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34288, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only stops playback; nothing else is freed here.
        stopPlay();
    }

    @Override
    public void onPreviewFinishedWrapper() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34284, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each time the window finishes, playback starts again from startTime, so the chosen span
        // repeats for as long as the listener is registered.
        startPlay();
    }

    @Override
    public void onPreviewProgressWrapper(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 34283, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is only logged; it does not change startTime or playState.
        log("onPreviewProgressWrapper---->time:" + time + "," + Thread.currentThread().getName());
    }

    private final String tag = this.getClass().getSimpleName();

    private void log(String msg) {
    }
}
