package com.ralsavex.shortvideo.record;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.ralsavex.base.page.BaseFragment;

/**
 * @Description 录制view层接口
 */
public interface RecordView {

    void onProgress(long time);

    void setRecordingTime(long time);

    boolean hideArtEditorLayout();

    void setTorchOn(boolean active);

    void setPreviewSize(int width, int height);

    /**
     * 获取BaseActivity
     */
    FragmentActivity getBaseActivity();

    /**
     * 获取fragment
     */
    BaseFragment getFragment();

    /**
     * 关闭Activity
     */
    void finishActivity();

    /**
     *  切换摄像头状态
     * @param camera 摄像头状态
     */
    void switchCamera(boolean camera);

    void stopPreview();

    void startPreview();

    void stopRecord();
    /**
     * The caller supplies both the recorder and its custom config, so recording starts with
     * exactly the settings the caller prepared.
     */
    boolean startRecordWithConfig(final TXUGCRecord sdkRecorder, final TXRecordCommon.TXUGCCustomConfig customConfig);
}
