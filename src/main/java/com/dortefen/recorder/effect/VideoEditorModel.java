/*
 * Drives the filter preview and the export for one recorded video. The constructor prepares filter
 * resources, builds a VideoTextureRenderer with a FilterApplier around it, then creates a
 * MediaPlayerWrapper that draws into the GL preview view and starts it. Playback state lives in
 * isStopped, isPlaying and pendingResume, and pendingResume decides whether the next startPlay
 * continues in place or restarts from the beginning. Filter taps arrive through
 * OnEffectItemClickListener, which updates currentFilter and the adapter's highlight.
 * startProcessing encodes the video with that filter, and the encoder's callbacks become Handler
 * messages that update editorView on the handler's thread.
 */
package com.dortefen.recorder.effect;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.TrackBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.api.filter.filters.LensFilter;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.effect.player.MediaPlayerWrapper;
import com.dortefen.recorder.ui.CustomGLSurfaceView;
import com.dortefen.video.IWBVideoEditorView;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

/**
 * 视频查看
 */
public class VideoEditorModel {
    private static final String TAG = VideoEditorModel.class.getSimpleName();
    /**
     * True while playback is stopped or paused; startPlay sets it to false.
     */
    public boolean isStopped = true;
    private int rotation;
    /**
     * 页面视图
     */
    IWBVideoEditorView editorView;
    /**
     * gl页面视图
     */
    private CustomGLSurfaceView previewView;
    /**
     * 视频路径
     */
    private String videoPath;
    /**
     * 预览视频尺寸主要给gl页面版本使用
     */
    private VideoRecordConfig mRecorderSize;
    /**
     * 播放恢复
     */
    private boolean pendingResume = false;
    /**
     * 播放器接口类
     */
    private MediaPlayerWrapper player;
    /**
     * opengl渲染
     */
    private VideoTextureRenderer filterEngine;
    /**
     * 是否正在播放
     */
    private boolean isPlaying = false;

    /**
     * 滤镜管理
     */
    private FilterApplier filterApplier;

    /**
     * 视频画面的裁剪矩阵
     */
    private float[] cropMatrix = null;

    /**
     * 备用矩阵
     */
    private float[] altMatrix = null;

    /**
     * 当前滤镜
     */
    private BaseFilterDes currentFilter = new LensFilter();

    /**
     * 消息
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mHandler == null || msg == null) {
                return;
            }
            // what 1 carries an Integer progress, 2 the output path of a finished encode and 3 a
            // failed encode; other codes are ignored.
            switch (msg.what) {
                case 1:
                    editorView.setEffectProgress((Integer) msg.obj);
                    break;
                case 2:
                    editorView.onVideoEdited((String) msg.obj);
                    break;
                case 3:
                    editorView.setGenVideoFailed();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 构造方法
     */
    public VideoEditorModel(IWBVideoEditorView editorView, String localVideoPath, VideoRecordConfig mRecorderSize) {
        this.editorView = editorView;
        this.previewView = editorView.getPreview();
        this.videoPath = localVideoPath;
        this.mRecorderSize = mRecorderSize;
        // The crop matrix is computed before the renderer is built, because the renderer receives
        // cropMatrix when it is constructed.
        computeCropMatrix();
        // The resource ids are handed to FilterManager before FilterManager.init runs.
        FilterManager.setFilterResourceId(buildFilterResourceId());
        FilterManager.init(editorView.getContext());
        if (null == filterEngine) {
            filterEngine = new VideoTextureRenderer(false, cropMatrix);
            filterEngine.setActivity((Activity) (editorView.getContext()));
        }
        // The applier and the player both take filterEngine, so they are created only after the
        // renderer exists.
        filterApplier = new FilterApplier((Activity) (editorView.getContext()), filterEngine);
        // setupPlayer ends by calling startPlay, so playback starts as part of construction.
        setupPlayer();
    }


    /**
     * gpu修正gl图像
     */
    private void computeCropMatrix() {
        if (null == mRecorderSize) {
            mRecorderSize = new VideoRecordConfig();
        }
        boolean isResoluionMatchScreen = false;
        boolean isAngleRotation = false;
        if (null != mRecorderSize) {
            isResoluionMatchScreen = mRecorderSize.getRatio() != 1 ? true : false;
        }
        isAngleRotation = (rotation % 180) != 0;
        if (isResoluionMatchScreen & isAngleRotation) {
            double ow = 0, oh = 0;
            try {
                com.coremedia.iso.IsoFile movie = new com.coremedia.iso.IsoFile(videoPath);
                // Takes the size of the first track whose header gives a positive width and
                // height; if the file cannot be read, ow and oh stay 0 and no crop values are set.
                for (Box box : movie.getMovieBox().getBoxes()) {
                    if (!(box instanceof TrackBox)) continue;
                    ow = ((TrackBox) box).getTrackHeaderBox().getWidth();
                    oh = ((TrackBox) box).getTrackHeaderBox().getHeight();
                    if (!(ow > 0 && oh > 0)) continue;
                    break;
                }
                movie.close();
            } catch (Exception ignored) {
            }
            // Frames at least 4:3 wide trim width, e.g. 1920x1080: 1.78 ≥ 1.33, realWidth =
            // 1080*4/3 = 1440, and matrix[4] = 1 − 480/1920 = 0.75.
            if (ow > 0 && oh > 0 && (ow / oh) >= (4 / 3f)) {
                float originWidth = (float) ow;
                float originHeight = (float) oh;
                float realWidth = originHeight * 4 / 3f;
                float[] matrix = cropMatrix;
                matrix[0] = 0;
                matrix[1] = 0;
                matrix[2] = 0;
                matrix[3] = 1;
                matrix[4] = 1 - (originWidth - realWidth) / originWidth;
                matrix[5] = 1;
                matrix[6] = matrix[4];
                matrix[7] = 0;
            } else if (ow > 0 && oh > 0) {
                float originWidth = (float) ow;
                float originHeight = (float) oh;
                float realHeight = originWidth * 3 / 4f;
                float[] matrix = cropMatrix;
                matrix[0] = 0;
                matrix[1] = (originHeight - realHeight) / originHeight;
                matrix[2] = 0;
                matrix[3] = 1;
                matrix[4] = 1;
                matrix[5] = 1;
                matrix[6] = 1;
                matrix[7] = matrix[1];
            }
        }
    }

    /**
     * 方法初始化播放
     */
    private void setupPlayer() {
        player = new MediaPlayerWrapper(editorView.getContext(), filterEngine);
        filterEngine.attachGlView(previewView);
        player.setEditorView(editorView);
        player.setSourcePath(videoPath);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the renderer is told to force an update, the view is asked for one
                // more render and the play control comes back; isPlaying turns false, so onResume
                // no longer hides that control.
                isPlaying = false;
                filterEngine.setForceUpdate(true);
                filterEngine.onCompletion(mp);
                previewView.requestRender();
                isStopped = true;
                editorView.setPlayingViewEnable(true);
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // The current filter is applied once the player is prepared, so the prepared
                // source plays with currentFilter.
                applyCurrentFilter();
                isStopped = false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false marks the error as unhandled, so MediaPlayer then calls the
                // completion listener, which resets the play controls.
                return false;
            }
        });
        // Failures during preparation are swallowed, and startPlay runs anyway.
        try {
            player.prepare();
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
            e.getMessage();
        } catch (IllegalStateException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        startPlay();

    }

    /**
     * 构造滤镜构建类FilterResourceID
     *
     * @return 策略类
     */
    public FilterResourceID buildFilterResourceId() {
        FilterResourceID filterResourceID = new FilterResourceID();
        // editorView fills in the icon and selection resources on the new object before it is
        // returned.
        editorView.setFilterIconAndSelectId(filterResourceID);
        return filterResourceID;
    }

    /**
     * 应用滤镜效果
     */
    public void applyCurrentFilter() {
        filterApplier.applyFilter(currentFilter);
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (null != player) {
            player.pause();
        }
        isStopped = true;
        editorView.setPlayingViewEnable(true);
    }

    /**
     * 开始合成视频
     */
    public void startProcessing() {
        // The encoder is given a fresh filter instance from newFilter, the view's getStickModel()
        // result and a callback that reports back through mHandler.
        EffectVideoEncoder wbVideoProcessor = new EffectVideoEncoder(editorView.getContext(), editorView.getStickModel(), new VideoProcessorCallback(), videoPath, currentFilter.newFilter());
        wbVideoProcessor.start2(mRecorderSize);
        // Preview playback is paused once encoding has started.
        pausePlayback();
    }

    /**
     * 选择默认滤镜
     */
    public void selectDefaultFilter() {
        // Picks the first filter of group 1, restarts playback from the start with 1000 as the
        // selected id, then applies the filter.
        currentFilter = FilterManager.getFilterGroups().get(1).filters.get(0);
        restartWithFilter(1000);
        applyCurrentFilter();
    }


    /**
     * 控制播放器
     */
    public void controlPlay() {
        // Acts as a toggle: pausing sets pendingResume, so the next startPlay continues from the
        // paused point instead of seeking to 0.
        if (!isStopped) {
            isStopped = true;
            pendingResume = true;
            pausePlayback();
        } else {
            isStopped = false;
            startPlay();
        }
    }

    /**
     * 滤镜切换更新
     */
    @NBSInstrumented
    public class OnEffectItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view,
                                int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position);
            AutoTrackClick.INSTANCE.autoTrackAdapterViewOnItemClick(parent, view, position, id);
            // The tag is the BaseFilterDes that FilterAdapter.getView set on the item view.
            Object object = view.getTag();
            if (view.getTag() == null) {
                // Every return path calls onItemClickExit, which closes the instrumentation entry
                // opened above.
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            if (!(object instanceof BaseFilterDes)) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            BaseFilterDes filter = (BaseFilterDes) object;
            // A tap on the filter that is already current does nothing.
            if (currentFilter.getId() == filter.getId()) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            currentFilter = filter;
            if (parent.getAdapter() != null) {
                // The cast requires the list's adapter to be a FilterAdapter.
                FilterAdapter adapter = (FilterAdapter) parent.getAdapter();
                adapter.setSelectedItem(view, position);
            }

            // Playback restarts from the beginning, with the new id recorded on filterApplier.
            restartWithFilter(currentFilter.getId());
            view.setSelected(true);
            if (null != editorView.getStickModel()) {
                editorView.getStickModel().removeView();
            }
            editorView.onFilterSelected(currentFilter.id, currentFilter.label, currentFilter.description);
            NBSActionInstrumentation.onItemClickExit();
        }

    }

    /**
     * 通知视频路径
     */
    public void notifyVideoPath(String localVideoPath) {
        // The path is sent as a message, so editorView.onVideoEdited runs on the handler's thread
        // and not in the caller.
        Message message = new Message();
        message.what = 2;
        message.obj = localVideoPath;
        mHandler.sendMessage(message);
    }

    /**
     * 释放播放器资源
     */
    public void onDestroy() {
        // Release order is view, renderer, player; all three share one try, so an exception from
        // an earlier release skips the later ones.
        try {
            if (null != previewView) {
                previewView.onDestroy();
                previewView = null;
            }

            if (null != filterEngine) {
                filterEngine.release();
                filterEngine = null;
            }
            if (null != player) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPENGL暂停播放器
     */
    public void onPause() {
        isStopped = true;
        pendingResume = true;
        pausePlayback();
    }

    /**
     * 恢复预览
     */
    public void onResume() {
        // Attaching the media player is posted, so it runs later as a message on the handler's
        // thread rather than inside this call.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    filterEngine.attachMediaPlayer(player.getMediaPlayer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        previewView.onResume();
        // The play control is hidden only when playback was running and not paused.
        if (!isStopped && isPlaying) {
            editorView.setPlayingViewEnable(false);
        }
    }


    /**
     * opengl启动播放
     */
    public void startPlay() {
        isStopped = false;
        isPlaying = true;

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                editorView.setPlayingViewEnable(false);
            }
        });
        // A fresh start seeks to 0 before starting, while a pending resume continues from the
        // paused position; both paths clear pendingResume.
        if (!pendingResume) {
            if (null != player) {
                player.seekTo(0);
                player.start();
            }
            pendingResume = false;
        } else {
            if (null != player) {
                player.start();
            }
            pendingResume = false;
        }
    }

    /**
     * 发送视频合成消息
     */
    public void notifyProgress(int progress) {
        Message message = new Message();
        message.what = 1;
        // The value is boxed as an Integer, which case 1 of the handler casts back.
        message.obj = progress;
        mHandler.sendMessage(message);
    }

    /**
     * 重置滤镜
     */
    public void restartWithFilter(int filterId) {
        filterApplier.selectedId = filterId;
        try {
            // Clearing pendingResume makes startPlay seek to 0, even after a pause.
            pendingResume = false;
            startPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each encoder callback is sent as an mHandler message (2 on success, 3 on error, 1 for
     * progress) instead of touching editorView directly.
     */
    public class VideoProcessorCallback implements EffectVideoEncoder.EffectCallback {

        @Override
        public void onSuccess(String localVideoPath) {
            notifyVideoPath(localVideoPath);
        }

        @Override
        public void onError(int errCode) {
            mHandler.sendEmptyMessage(3);
        }

        @Override
        public void onProgressChanged(int progress) {
            notifyProgress(progress);
        }

    }

}
