/*
 * Declares what a record screen implements so other code can drive its UI: recording time and
 * record state with part count, torch, camera switching, segment commits, publish rules, and
 * camera preview on a TXUGCRecord with its config. It also gives access to the hosting activity
 * and fragment, and a way to close it.
 */
package com.ralsavex.shortvideo.record;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.ralsavex.base.page.BaseFragment;

/**
 * @Description 录制view层接口
 */
public interface RecordView {

    void onLastPartDeleted(long durationMs);

    void setRecordingTime(long time);

    boolean hideArtEditorLayout();

    void setTorchOn(boolean active);

    void setRecordState(int state, int partCount);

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

    void commitSegment();

    void showPublishRule();

    void stopRecord();
    boolean startCameraPreview(final TXUGCRecord sdkRecorder, final TXRecordCommon.TXUGCCustomConfig customConfig);
}
