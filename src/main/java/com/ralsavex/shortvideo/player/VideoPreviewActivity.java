/*
 * Full-screen page that previews one video, named by the routed videoPath and coverPath values.
 * onCreate shows the cover image and a busy state, then builds a TencentPlayer bound to the video
 * view and starts looping playback. Its listener clears the busy state on the first frame or on an
 * error, and hides the cover on the first frame. The activity lifecycle pauses, resumes and stops
 * that player, and any touch-down closes the page with a closing animation. Instrumentation calls
 * wrap several lifecycle methods around the normal work.
 */
package com.ralsavex.shortvideo.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.rtmp.TXVodPlayer;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.shortvideo.R;
import com.ralsavex.shortvideo.utils.ShortVideoFormatUtils;
import com.ralsavex.shortvideo.view.ZZVideoView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.zzrouter.annotation.RouteParam;

@NBSInstrumented
@RouteParam
public class VideoPreviewActivity extends BaseActivity {


    /**
     * Named route parameter; onCreate passes it unchanged to startPlay.
     */
    @RouteParam(name = "videoPath")
    private String videoPath;
    /**
     * Named route parameter; onCreate rewrites it in place into the URI the cover view loads.
     */
    @RouteParam(name = "coverPath")
    private String coverPath;
    private ZZSimpleDraweeView coverView;
    /**
     * Created in onCreate; the lifecycle methods null-check it before use.
     */
    private TencentPlayer player;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super runs first, then the transition is replaced: 0 gives no enter animation for the
        // page shown next, and activity_close plays for this one as it leaves.
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each begin call is matched by an end call on both exits, including the early return
        // below.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35104, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this, false);
        setContentView(R.layout.fragment_video_preview);
        this.coverView = findViewById(R.id.cover_view);
        if (!TextUtils.isEmpty(this.coverPath)) {
            this.coverPath = ShortVideoFormatUtils.isLocalPath(this.coverPath) ? "file://" + this.coverPath : FrescoImageUtils.resizeUrl(this.coverPath, 250);
            this.coverView.setImageURI(this.coverPath);
        }
        // Busy stays on until the listener sees a first frame or an error; nothing else in this
        // class clears it.
        setOnBusy(true);
        ZZVideoView videoView = findViewById(R.id.video_view);
        this.player = new TencentPlayer(this, new VideoPlayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFirstFrame(TXVodPlayer player, Bundle param) {
                if (PatchProxy.proxy(new Object[]{player, param}, this, changeQuickRedirect, false, 35110, new Class[]{TXVodPlayer.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstFrame(player, param);
                // On the first frame, drop the busy state and hide the cover view.
                VideoPreviewActivity.this.setOnBusy(false);
                if (VideoPreviewActivity.this.coverView != null) {
                    VideoPreviewActivity.this.coverView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayError(TXVodPlayer player, Bundle param) {
                if (PatchProxy.proxy(new Object[]{player, param}, this, changeQuickRedirect, false, 35111, new Class[]{TXVodPlayer.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPlayError(player, param);
                // An error clears the busy state but leaves the cover visible, so the page keeps
                // showing the still image.
                VideoPreviewActivity.this.setOnBusy(false);
            }
        });
        // setPlayerView builds the player through getVodPlayer and binds the view before startPlay
        // sends the URL. Loop, auto-play and render mode 1 are applied only after playback has
        // been requested.
        this.player.setPlayerView(videoView).startPlay(this.videoPath);
        this.player.setLoop(true);
        this.player.setAutoPlay(true);
        this.player.setRenderMode(1);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onDestroy runs before the player is stopped; stop(true) also destroys the video
        // view.
        super.onDestroy();
        if (this.player != null) {
            this.player.stop(true);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (this.player != null) {
            // pause also pauses the video view, which resume in onResume undoes.
            this.player.pause();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35107, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        if (this.player != null) {
            this.player.resume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35105, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On ACTION_DOWN the first press finishes the page, and the event still goes on
        // to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * This method and the four below only add instrumentation calls around the default behaviour.
     */
    @Override
    public void onRestart() {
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
