package com.ralsavex.shortvideo.editor;

import android.graphics.Bitmap;

import com.ralsavex.shortvideo.vo.CoverInfoVo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one video editor shared by the short-video screens, with its video info, cut range,
 * covers and background music, and forwards its preview callbacks to every registered listener.
 */
public class EditorManager {

    /** Preview callbacks of the shared editor. */
    public interface EditorPlaybackListener {
        void onPreviewProgressWrapper(int time);

        void onPreviewFinishedWrapper();
    }

    private static volatile EditorManager instance;

    private final List<EditorPlaybackListener> playbackListeners = new ArrayList<>();
    private final List<CoverInfoVo> covers = new ArrayList<>();
    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long startTime;
    private long endTime;
    private boolean reverse;
    private String bgmPath;

    private final TXVideoEditer.TXVideoPreviewListener previewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int time) {
            // A copy, so listeners may remove themselves while being called.
            for (EditorPlaybackListener listener : new ArrayList<>(playbackListeners)) {
                listener.onPreviewProgressWrapper(time);
            }
        }

        @Override
        public void onPreviewFinished() {
            for (EditorPlaybackListener listener : new ArrayList<>(playbackListeners)) {
                listener.onPreviewFinishedWrapper();
            }
        }
    };

    private EditorManager() {
    }

    public static EditorManager getInstance() {
        if (instance == null) {
            synchronized (EditorManager.class) {
                if (instance == null) {
                    instance = new EditorManager();
                }
            }
        }
        return instance;
    }

    /** Replaces the shared editor; the new one reports its preview to the listeners. */
    public void setEditer(TXVideoEditer editer) {
        this.editer = editer;
        if (editer != null) {
            editer.setTXVideoPreviewListener(previewListener);
        }
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** Duration of the video in ms, 0 while no info is known. */
    public long getVideoDuration() {
        return videoInfo == null ? 0 : videoInfo.duration;
    }

    public void setCutRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public String getBgmPath() {
        return bgmPath;
    }

    /** Adding a listener twice keeps one registration. */
    public void addPlaybackListener(EditorPlaybackListener listener) {
        if (listener != null && !playbackListeners.contains(listener)) {
            playbackListeners.add(listener);
        }
    }

    public void removePlaybackListener(EditorPlaybackListener listener) {
        playbackListeners.remove(listener);
    }

    public void addCoverInfo(CoverInfoVo coverInfo) {
        if (coverInfo != null) {
            covers.add(coverInfo);
        }
    }

    public void addThumbnail(long timeMs, Bitmap bitmap) {
        addCoverInfo(new CoverInfoVo(timeMs, bitmap));
    }

    public List<CoverInfoVo> getCoverList() {
        return covers;
    }

    /** Detaches and releases the shared editor. */
    public void releaseEditer() {
        if (editer != null) {
            editer.setTXVideoPreviewListener(null);
            editer.release();
            editer = null;
        }
    }

    /** Forgets the cut range, direction and music of the last edit. */
    public void clearState() {
        startTime = 0;
        endTime = 0;
        reverse = false;
        bgmPath = null;
    }

    /** Forgets the editor, its info, covers and listeners. */
    public void clear() {
        if (editer != null) {
            editer.setTXVideoPreviewListener(null);
        }
        editer = null;
        videoInfo = null;
        covers.clear();
        playbackListeners.clear();
    }
}
