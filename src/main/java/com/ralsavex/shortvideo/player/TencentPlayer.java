/*
 * Wraps one lazily created TXVodPlayer so callers can play a URL into a TXCloudVideoView and
 * receive playback events through a VideoPlayListener. Every public method, including the SDK
 * callbacks, first asks PatchProxy.proxy whether the call is taken over; if it is, that result is
 * returned, and otherwise the method runs its own body. Each control method reaches the SDK
 * through getVodPlayer, so whichever runs first builds and configures the player, with this object
 * registered as its listener. The SDK then calls onPlayEvent, which maps event codes onto listener
 * callbacks, while the view stored by setPlayerView gets matching pause, resume and destroy calls.
 */
package com.ralsavex.shortvideo.player;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dortefen.log.Logger;

import app.common.util.ServiceLocator;

import java.io.File;

/**
 * @Description 腾讯播放器
 */
public class TencentPlayer implements ITXVodPlayListener {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "ZZTencentPlayer";
    /**
     * Handed to the TXVodPlayer constructor when getVodPlayer first builds the player.
     */
    private Context context;
    /**
     * Last view passed to setPlayerView; it stays null until then, so stop, pause and resume skip
     * their view calls.
     */
    private TXCloudVideoView playerView;
    /**
     * Built on first use by getVodPlayer and kept for the life of this object; the other methods
     * reach it only through getVodPlayer.
     */
    private TXVodPlayer vodPlayer;
    /**
     * May be null; each branch of onPlayEvent checks it before calling.
     */
    private VideoPlayListener listener;


    public TencentPlayer(Context context, VideoPlayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passes preview straight to stopPlay, then destroys the attached view if one was set. Because
     * it goes through getVodPlayer, calling it before any other method builds a player only to
     * stop it.
     */
    public void stop(boolean preview) {
        if (PatchProxy.proxy(new Object[]{preview ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 35118, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getVodPlayer().stopPlay(preview);
        if (this.playerView != null) {
            this.playerView.onDestroy();
        }
    }

    /**
     * Returns the same instance after the first call. Setup sets rotation 0 and render mode 0,
     * makes this object the listener, turns auto-play on and uses a 9-item cache under the
     * external directory. Example: if the external path is "unknown", the cache holds 3 items in
     * the internal path plus "/short_video_cache".
     */
    public TXVodPlayer getVodPlayer() {
        String storagePath;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35112, new Class[0], TXVodPlayer.class);
        if (result.isSupported) {
            return (TXVodPlayer) result.result;
        }
        if (this.vodPlayer == null) {
            this.vodPlayer = new TXVodPlayer(this.context);
            this.vodPlayer.setRenderRotation(0);
            this.vodPlayer.setRenderMode(0);
            this.vodPlayer.setVodListener(this);
            TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
            int maxCacheCount = 9;
            // Fall back to the internal storage path, with a smaller cache, when the external one is unavailable
            if (ServiceLocator.strings().isEmpty(storagePath = ServiceLocator.app().getExternalDirPath(), false) || "unknown".equals(storagePath)) {
                maxCacheCount = 3;
                storagePath = ServiceLocator.app().getInternalDirPath();
            }
            vodPlayConfig.setMaxCacheItems(maxCacheCount);
            vodPlayConfig.setCacheFolderPath(storagePath + File.separator + "short_video_cache");
            this.vodPlayer.setConfig(vodPlayConfig);
            this.vodPlayer.setAutoPlay(true);
        }
        // This runs on every call, not only when the player is created.
        Logger.debug("ZZTencentPlayer#getTxVodPlayer--> mVodPlayer:%s ", this.vodPlayer);
        return this.vodPlayer;
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getVodPlayer().pause();
        if (this.playerView != null) {
            this.playerView.onPause();
        }
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getVodPlayer().resume();
        if (this.playerView != null) {
            this.playerView.onResume();
        }
    }

    /**
     * Returns this so it can be chained in the same way as setPlayerView.
     */
    public TencentPlayer setAutoPlay(boolean isAutoPlay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isAutoPlay ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 35115, new Class[]{Boolean.TYPE}, TencentPlayer.class);
        if (result.isSupported) {
            return (TencentPlayer) result.result;
        }
        getVodPlayer().setAutoPlay(isAutoPlay);
        return this;
    }

    public void setLoop(boolean isLoop) {
        if (PatchProxy.proxy(new Object[]{isLoop ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 35123, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getVodPlayer().setLoop(isLoop);
    }

    /**
     * Stores the view for the later lifecycle calls and binds it to the player. It returns this so
     * startPlay can follow in one chain.
     */
    public TencentPlayer setPlayerView(TXCloudVideoView mVideoView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mVideoView}, this, changeQuickRedirect, false, 35114, new Class[]{TXCloudVideoView.class}, TencentPlayer.class);
        if (result.isSupported) {
            return (TencentPlayer) result.result;
        }
        this.playerView = mVideoView;
        getVodPlayer().setPlayerView(mVideoView);
        return this;
    }

    /**
     * Replaces the render mode 0 that getVodPlayer set when it built the player.
     */
    public void setRenderMode(int renderMode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(renderMode)}, this, changeQuickRedirect, false, 35113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getVodPlayer().setRenderMode(renderMode);
    }

    /**
     * Returns startPlay's result unchanged.
     */
    public int startPlay(String videoUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 35116, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getVodPlayer().startPlay(videoUrl);
    }

    /**
     * Routing: 2009 goes to onResolutionChanged, 2004 to onFirstFrame, 2006 to onPlayEnd, 2005 to
     * onPlayProgress, and any negative code to onPlayError followed by a log line. Every other
     * code reaches no callback.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (PatchProxy.proxy(new Object[]{player, Integer.valueOf(event), param}, this, changeQuickRedirect, false, 35117, new Class[]{TXVodPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("ZZTencentPlayer#onPlayEvent--> event:%s ", event);
        if (event == 2007 || event == 2103 || event == 2013 || event == 2014) {
            // These events need no callback
        } else if (event == 2009) {
            if (this.listener != null) {
                this.listener.onResolutionChanged(player, param);
            }
        } else if (event != 2003) {
            if (event == 2004) {
                if (this.listener != null) {
                    this.listener.onFirstFrame(player, param);
                }
            } else if (event == 2006) {
                if (this.listener != null) {
                    this.listener.onPlayEnd(player, param);
                }
            } else if (event == 2005) {
                if (this.listener != null) {
                    this.listener.onPlayProgress(player, param);
                }
            } else if (event < 0) {
                if (this.listener != null) {
                    this.listener.onPlayError(player, param);
                }
                Logger.debug("ZZTencentPlayer#onPlayEvent--> loadFailEvent:%s ", event);
            }
        }
    }

    /**
     * Network status reports are dropped; nothing forwards them to the listener.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle param) {
    }
}
