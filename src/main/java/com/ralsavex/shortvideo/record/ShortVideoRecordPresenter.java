/*
 * Keeps the state of a short-video recording screen and drives a TXUGCRecord instance for it.
 * Launch parameters arrive in the @RouteParam fields during onCreate. The recorder is created by
 * prepareRecording once camera and audio permissions are granted. toggleRecord, onNextStep and the
 * SDK callbacks then move the recordStarted and recordPaused flags through start, pause, resume
 * and stop, and onRecordComplete passes the finished video and the launch parameters on to an
 * editor page. onPause and release stop the preview and free the recorder, and the RecordView from
 * attachView is used without null checks, so it must be attached before any method that touches
 * it.
 */
package com.ralsavex.shortvideo.record;

import android.Manifest;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.dortefen.log.Logger;
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.publish.popup.SpecialInfoPopupHelper;
import com.ralsavex.shortvideo.publish.vo.SpecialInfoPopupVo;
import com.ralsavex.shortvideo.utils.ShortVideoFileUtils;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.videosettings.view.BaseSettingPanel;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.privacy.PrivacyManager;
import app.router.core.RouteHelper;
import app.beauty.model.BeautyParams;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.CustomToast;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Describe 短视频拍摄页面的数据模块（用于存储页面的状态和与业务无关的数据
 **/
@RouteParam
public class ShortVideoRecordPresenter implements RecordMarker, Parcelable,
        TXRecordCommon.ITXVideoRecordListener,
        BaseSettingPanel.OnParamsChangeListener, SoundEffectAdapter.SoundEffectSelectListener {

    /**
     * 腾讯云短视频sdk 配置参数
     * 最短拍摄时长
     */
    @RouteParam(name = "record_config_min_duration")
    private int mMinDuration = 3000;
    /**
     * 腾讯云短视频sdk 配置参数
     * 最长拍摄时长
     */
    @RouteParam(name = "record_config_max_duration")
    private int mMaxDuration = 15000;

    /**
     * Read only in onCreate, where it is passed to RecordStats together with fromSource and
     * topicId.
     */
    @RouteParam(name = "recordFromPop")
    private boolean fromPop;
    /**
     * Also used only in onCreate, for RecordStats.
     */
    @RouteParam(name = "fromSource")
    private String fromSource;

    // 视频标题 和 标签
    @RouteParam(name = "title")
    private String title;
    /**
     * Forwarded to the editor in onRecordComplete whether or not isShowTopic is set; only
     * getTopicIfShown filters it by that flag.
     */
    @RouteParam(name = "topic")
    private String topic;
    /**
     * Used here only as a RecordStats value set in onCreate.
     */
    @RouteParam(name = "topicId")
    private String topicId;
    /**
     * Defaults to false, so the topic is hidden unless the route sets it; the flag is also
     * forwarded to the editor as "showTopic".
     */
    @RouteParam(name = "showTopic")
    private boolean isShowTopic = false;

    /**
     * Defaults to 1; shouldShowIntroduceGuide needs the value 2, and the raw value is forwarded to
     * the editor.
     */
    @RouteParam(name = "videoType")
    private int videoType = 1;

    /**
     * Only the value 1 counts in shouldShowIntroduceGuide, and only when videoType is 2.
     */
    @RouteParam(name = "showIntroduceGuide")
    private int showIntroduceGuide;

    /**
     * Read from the "isPackSell" route key; isPackDialogEnabled treats only 1 as on, while the raw
     * value is forwarded unchanged to the editor.
     */
    @RouteParam(name = "isPackSell")
    private int showPackDialog = 0;
    /**
     * Not read here except to forward it to the editor page in onRecordComplete.
     */
    @RouteParam(name = "publishPackSaleType")
    private int publishPackSaleType;

    /**
     * 是否是前置摄像头
     */
    private boolean frontCamera = false;
    /**
     * 闪光灯是否打开
     */
    private boolean torchOn = false;
    /**
     * 是否开始录制了
     */
    private boolean recordStarted = false;
    /**
     * 是否暂停了录制
     */
    private boolean recordPaused = false;
    /**
     * 是否初始化好了recorder
     */
    private boolean recorderInitialized = false;

    /**
     * 录制路径
     * 视频路径
     */
    private String videoPath;
    /**
     * 录制路径
     * 封面路径
     */
    private String coverPath;
    /**
     * 录制路径
     * 分段目录
     */
    private String audioPath;

    /**
     * 录制界面对应的mvp view模块
     */
    private RecordView view;
    /**
     * 短视频sdk的 视频拍摄sdk
     */
    private TXUGCRecord recorder;

    private final boolean enabled = true;
    /**
     * 美颜参数
     */
    private BeautyParams beautyParams = new BeautyParams();

    /**
     * Uses the private constructor, so all route fields keep their defaults until onCreate injects
     * them.
     */
    public static RecordMarker create() {
        return new ShortVideoRecordPresenter();
    }

    /**
     * Uses request code 1000, while the editor jump in onRecordComplete uses 999, so results
     * coming back from the two pages can be told apart.
     */
    public void openAlbum() {
        RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("chooseMedia").setAction("jump")
                .setRequestCode(1000)
                .navigate(view.getFragment());
    }

    // ----------------------------- G E T T E R S / S E T T E R S -----------------------------------------

    public int getPublishPackSaleType() {
        return publishPackSaleType;
    }

    public boolean isPackDialogEnabled() {
        // Any value other than 1, including the default 0, disables the pack-sell dialog in
        // checkPackSellDialog.
        return showPackDialog == 1;
    }

    public void attachView(RecordView view) {
        // Every later method that touches the view dereferences this field directly, so it must be
        // set first.
        this.view = view;
    }

    /**
     * 初始化录制器：配置录制参数和默认美颜参数
     */
    public void initRecorder() {
        // Guard against configuring twice; detachRecorder and release reset the flag, so after
        // onPause the next prepareRecording configures the recorder and preview again.
        if (recorderInitialized) {
            return;
        }
        // The flag is set before the recorder is obtained, so a second call during configuration
        // returns at once.
        recorderInitialized = true;

        recorder = TXUGCRecord.getInstance(ServiceLocator.getApplication().getContext());
        // Routes the SDK's record callbacks to onRecordComplete, onRecordEvent and
        // onRecordProgress; detachRecorder removes this listener again.
        recorder.setVideoRecordListener(this);
        recorder.setHomeOrientation(1);
        recorder.setRenderRotation(0);

        //手动配置视频录制 参数 TXUGCCustomConfig
        TXRecordCommon.TXUGCCustomConfig txUGCCustomConfig = new TXRecordCommon.TXUGCCustomConfig();
        txUGCCustomConfig.videoResolution = 3;
        txUGCCustomConfig.videoFps = 30;
        txUGCCustomConfig.videoBitrate = 9600;
        txUGCCustomConfig.videoGop = 3;
        txUGCCustomConfig.audioSampleRate = 48000;

        // 是否是前置摄像头
        txUGCCustomConfig.isFront = isFrontCamera();
        txUGCCustomConfig.needEdit = true;
        // 最短视频的时长
        txUGCCustomConfig.minDuration = mMinDuration;
        // 最长视频的时长
        txUGCCustomConfig.maxDuration = mMaxDuration;
        txUGCCustomConfig.touchFocus = true;
        recorder.setRecordSpeed(2);

        // The config is handed to the view, which starts the preview with this recorder; aspect
        // ratio, mute and the beauty settings below are applied after that call.
        view.startCameraPreview(recorder, txUGCCustomConfig);

        recorder.setAspectRatio(0);
        // The argument evaluates to false, so audio is recorded.
        recorder.setMute(!true);

        // 默认美颜参数
        BeautyParams params = beautyParams;
        params.beautyLevel = 4; // 美颜level
        params.whiteLevel = 1; // 美白程度
        params.ruddyLevel = 0; // 红润程度
        params.beautyStyle = 0;
        params.filterMixLevel = 5; // 滤镜力度
        params.bigEyeLevel = 0;
        params.faceSlimLevel = 0;
        params.noseScaleLevel = 0;
        params.chinSlimLevel = 0;
        params.faceVLevel = 0;
        params.faceShortLevel = 0;

        // The literal arguments equal the style, level, whiteness and ruddiness values just
        // stored, in the same order onBeautyParamsChange passes them.
        recorder.setBeautyDepth(0, 4, 1, 0);
        recorder.setFaceScaleLevel(beautyParams.faceSlimLevel);
        recorder.setEyeScaleLevel(beautyParams.bigEyeLevel);
        // The stored level is scaled by ten, for example 5 becomes 0.5f.
        recorder.setSpecialRatio(beautyParams.filterMixLevel / 10.0f);
        // filterBitmap, greenFile and motionTmplPath are not reset above, so whatever beautyParams
        // currently holds for them is reapplied.
        recorder.setFilter(beautyParams.filterBitmap);
        recorder.setGreenScreenFile(beautyParams.greenFile, true);
        recorder.setMotionTmpl(beautyParams.motionTmplPath);
        recorder.setFaceShortLevel(beautyParams.faceShortLevel);
        recorder.setFaceVLevel(beautyParams.faceVLevel);
        recorder.setChinLevel(beautyParams.chinSlimLevel);
        recorder.setNoseSlimLevel(beautyParams.noseScaleLevel);
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Returns null when the topic is hidden, even if a topic was passed in.
     */
    public String getTopicIfShown() {
        return isShowTopic ? topic : null;
    }

    public boolean isTopicShown() {
        return isShowTopic;
    }

    public int getVideoType() {
        return videoType;
    }

    public boolean shouldShowIntroduceGuide() {
        // Both conditions are needed, for example videoType 2 with showIntroduceGuide 0 returns
        // false.
        return videoType == 2 && showIntroduceGuide == 1;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // The flag flips even without a recorder, so initRecorder later starts the preview on the
        // chosen side through isFrontCamera.
        frontCamera = !frontCamera;
        if (recorder != null) {
            recorder.switchCamera(frontCamera);
        }
        // The view is told about the switch whether or not a recorder exists.
        view.switchCamera(frontCamera);
        // A lit torch is turned off after a camera switch.
        if (isTorchOn()) {
            toggleTorch();
        }
    }

    public TXUGCRecord getRecorder() {
        return recorder;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public int getMinDuration() {
        return mMinDuration;
    }

    /**
     * 重要：录制视频（toggle）
     * 开始、继续或暂停 拍摄,录制
     *
     * @return 操作是否成功
     */
    public boolean toggleRecord() {
        // Clears the one-shot auto-stop guard so a new take can again be stopped when it reaches
        // the maximum duration.
        stopPending = false;
        // Not started leads to a fresh start, paused leads to a resume, and an active recording is
        // paused.
        if (!recordStarted) {
            return startRecording();
        } else if (recordPaused) {
            // A paused session whose parts list is empty starts over with new paths instead of
            // resuming.
            if (getPartsCount() == 0) {
                return startRecording();
            }
            return resumeRecording();
        }
        return pauseRecording();
    }

    /**
     * 开始 拍摄,录制
     * UGCRecord.startRecord
     *
     * @return true for started, false for error cases
     */
    private boolean startRecording() {
        if (recorder == null) {
            return false;
        }

        // One timestamp feeds both the video and the cover path, so the two files of a take share
        // it.
        long currentTimeMillis = System.currentTimeMillis();
        videoPath = ShortVideoFileUtils.getRecordVideoPath(currentTimeMillis);
        coverPath = ShortVideoFileUtils.getCoverPath(currentTimeMillis, "record");
        audioPath = ShortVideoFileUtils.getPartsDir();
        // 录制前删除所有分段
        recorder.getPartsManager().deleteAllParts();
        // Only 0 counts as success; any other result stops the view's recording UI and leaves both
        // state flags as they were.
        final int result = recorder.startRecord(videoPath, audioPath, coverPath);
        RecordStats.reportEvent("liteVideoRecord", "startRecordResult", "result", String.valueOf(result));
        Logger.debug("ShortVideoRecordPresenter#startRecord-->result:%s,videoPath:%s", result, videoPath);
        if (result != 0) {
            view.stopRecord();
            return false;
        }

        // The state flags change only after a successful start.
        view.setRecordState(1, getPartsCount());
        recordStarted = true;
        recordPaused = false;
        return true;
    }

    /**
     * UGCRecord.resumeRecord
     */
    private boolean resumeRecording() {
        if (recorder == null) {
            return false;
        }

        // On a non-zero result a toast shows the code and recordPaused stays true, so the next
        // toggle retries the resume.
        final int result = recorder.resumeRecord();
        RecordStats.reportEvent("liteVideoRecord", "resumeRecordResult", "result", String.valueOf(result));
        if (result != 0) {
            ToastBuilder.make(ServiceLocator.getApplication().formatString(R.string.fail_record_video, result), CroutonStyle.NOTICE).show();
            return false;
        }
        view.setRecordState(1, getPartsCount());
        recordPaused = false;
        return true;
    }

    /**
     * UGCRecord.pauseRecord
     */
    private boolean pauseRecording() {
        if (recorder == null) {
            return false;
        }

        // The pause flag is set before calling the SDK, and the method returns true whatever
        // pauseRecord returns; that result is only logged and reported.
        recordPaused = true;
        recorder.pauseBGM();
        int result = recorder.pauseRecord();
        RecordStats.reportEvent("liteVideoRecord", "pauseRecordResult", "result", String.valueOf(result));
        Logger.debug("ShortVideoRecordPresenter#pauseRecord-->result:%s，parts:%s", result, getPartsCount());
        view.stopRecord();
        view.setRecordState(0, getPartsCount());
        return true;
    }

    /**
     * 重点：录制结束，停止 拍摄，录制
     * UGCRecord.stopRecord
     */
    private void stopRecording() {
        // Does nothing if no recording was ever started, so onNextStep after a full reset does not
        // call the SDK.
        if (!recordStarted) {
            return;
        }

        // Shows a busy state that onRecordComplete clears.
        if (view.getFragment() != null) {
            view.getFragment().setOnBusyWithString(true,"视频处理中",false);
        }

        if (recorder != null) {
            recorder.stopBGM();
            // The finished file is reported through onRecordComplete, the listener registered in
            // initRecorder.
            int result = recorder.stopRecord();
            RecordStats.reportEvent("liteVideoRecord", "stopRecordResult", "result", String.valueOf(result));
            Logger.debug("ShortVideoRecordPresenter#stopRecord-->result:%s", result);
        }

        // recordStarted stays true here; only the pause flag is cleared.
        recordPaused = false;
    }

    /**
     * 删除最后分段
     */
    private void deleteLastPart2() {
        if (recorder == null) {
            return;
        }
        // Duration and count are read after the deletion, so the view receives the remaining
        // totals.
        recorder.getPartsManager().deleteLastPart();
        long duration = getRecordedDuration();
        int size = getPartsCount();
        Logger.debug("ShortVideoRecordPresenter#onDeleteLastPart-->duration:%s,size:%s", duration, size);
        view.setRecordState(0, size);
        view.onLastPartDeleted(duration);
        // With no parts left, both flags reset so the next toggleRecord goes through
        // startRecording.
        if (size == 0) {
            recordStarted = false;
            recordPaused = false;
        }
    }

    /**
     * Sums the parts' duration and clamps it to the maximum, for example 15200 ms of parts with a
     * 15000 ms limit returns 15000; it is 0 without a recorder.
     */
    public long getRecordedDuration() {
        long duration = 0L;
        if (recorder != null) {
            duration = recorder.getPartsManager().getDuration();
        }
        if (duration > mMaxDuration) {
            duration = mMaxDuration;
        }
        return duration;
    }

    public int getPartsCount() {
        if (recorder != null) {
            // The parts count is the size of the recorder's parts path list.
            return recorder.getPartsManager().getPartsPathList().size();
        }
        return 0;
    }

    private boolean isRecording() {
        return recordStarted && !recordPaused;
    }

    /**
     * 是否有未保存的内容
     *
     * @return 是否有未保存的内容
     */
    private boolean hasUnsavedContent() {
        // Has a side effect: an active recording is paused here and the method then returns true
        // even before any part is counted.
        if (isRecording()) {
            pauseRecording();
            view.stopRecord();
            return true;
        }
        return getPartsCount() > 0;
    }

    /**
     * 切换闪光灯的开关状态
     */
    public void toggleTorch() {
        // Only flips the flag and tells the view; the recorder is not touched here.
        torchOn = !torchOn;
        view.setTorchOn(torchOn);
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     * 删除最后分段前的确认弹层
     */
    public void confirmDeleteLastPart() {
        // Pauses first so nothing more is recorded while the dialog is shown; the pause still
        // happens if no activity is available.
        if (isRecording()) {
            pauseRecording();
        }
        if (view.getBaseActivity() == null) {
            return;
        }
        DialogBuilder.create().setType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setContent(ServiceLocator.getApplication().getString(R.string.delete_last_video_part_tip))
                        .setButtons(new String[]{
                                ServiceLocator.getApplication().getString(R.string.short_video_cancel),
                                ServiceLocator.getApplication().getString(R.string.short_video_confirm)
                        }))
                .setLayoutConfig(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setPosition(0))
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Only event code 1002 deletes the last part; any other code leaves the
                        // parts unchanged.
                        if (event.getCode() == 1002) {
                            deleteLastPart2();
                        }
                    }
                }).show(view.getBaseActivity().getSupportFragmentManager());
    }

    /**
     * 点击下一步，若已经录制视频时长不小于最短时长，真的停止 拍摄，录制
     * UGCRecord.stopRecord
     */
    public void onNextStep() {
        // Uses the clamped duration, so it never exceeds mMaxDuration.
        long duration = getRecordedDuration();
        RecordStats.reportEvent("liteVideoRecord","clickNextStep","duration",String.valueOf(duration));
        // For example, with the default minimum of 3000 ms and 2500 ms recorded, a toast is shown
        // and the recording state is left unchanged.
        if (duration < getMinDuration()) {
            CustomToast.makeTypedToast(ServiceLocator.getApplication().getContext(), ServiceLocator.getApplication().getString(R.string.next_step_time_short_tip), 4).show();
            return;
        }

        // stopRecording returns at once if recording never started.
        stopRecording();
    }

    /**
     * 视频录制结束后回调 --> 进编辑界面
     *
     * @param txRecordResult 腾讯云返回的录制结果
     */
    @Override
    public void onRecordComplete (TXRecordCommon.TXRecordResult txRecordResult) {
        // Builds one summary string that is used both for the log and for the stats event.
        String result = "code:" + txRecordResult.retCode
                + ",coverPath:" + txRecordResult.coverPath
                + ",descMsg:" + txRecordResult.descMsg
                + ",videoPath:" + txRecordResult.videoPath;
        Logger.debug("ShortVideoRecordPresenter#onRecordComplete-->txRecordResult:%s", result);
        RecordStats.reportEvent("liteVideoRecord", "recordCompleteResult", "result", result);

        // Clears the busy state that stopRecording set.
        if (view.getFragment() != null) {
            view.getFragment().setOnBusy(false);
        }
        // recordStarted is left as it is, so the next toggleRecord resumes if parts remain or
        // starts fresh if there are none.
        recordPaused = true;
        view.setRecordingTime(getRecordedDuration());
        view.setRecordState(0,getPartsCount());
        view.stopRecord();

        // 录制失败则提示，否则进入视频编辑页
        if (txRecordResult.retCode < 0) {
            CustomToast.makeTypedToast(ServiceLocator.getApplication().getContext(),
                    ServiceLocator.getApplication().formatString(R.string.fail_generate_video, txRecordResult.retCode, txRecordResult.descMsg),
                    2).show();
        } else {
            // Passes the launch parameters on unchanged, with two booleans derived from
            // beautyParams, and uses request code 999.
            RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("shortVideoEditor")
                        .setAction("jump").putString("videoPath", txRecordResult.videoPath)
                        .putString("videoFromSource", "videoFromRecord")
                        .putString("title",title)
                        .putString("topic", topic)
                        .putBoolean("videoUserFilter",beautyParams.hasFilterBitmap())
                        .putBoolean("videoUserBeauty",beautyParams.hasBeauty())
                        .putBoolean("showTopic",isShowTopic)
                        .putInt("videoType", videoType)
                        .putInt("isPackSell", showPackDialog)
                        .putInt("publishPackSaleType", publishPackSaleType)
                        .setRequestCode(999)
                        .navigate(view.getFragment());
        }
    }

    /**
     * 代码错误 弹toast
     *
     * @param event  事件码
     * @param bundle 参数
     */
    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        // Events other than 1, 3 and 4 are only logged.
        Logger.debug("ShortVideoRecordPresenter#onRecordEvent-->event:%s,param:%s", event, bundle);
        if (event == 1) {
            view.commitSegment();
        } else if (event == 3) {
            ToastBuilder.make(ServiceLocator.getApplication().getString(R.string.fail_record_camera_cannot_use), CroutonStyle.NOTICE).show();
        } else if (event == 4) {
            ToastBuilder.make(ServiceLocator.getApplication().getString(R.string.fail_record_mic_cannot_use), CroutonStyle.NOTICE).show();
        }
    }

    // 达到最长时长后只停止一次录制
    private boolean stopPending = false;

    /**
     * 录制中时长看板更新
     */
    @Override
    public void onRecordProgress(long milliSecond) {
        // At or beyond the maximum, stopRecording runs once; stopPending stays set until
        // toggleRecord clears it, so with a 15000 ms limit, callbacks at 15000 and 15033 stop the
        // recording only once, and the time display is not updated past the limit.
        if (milliSecond >= mMaxDuration) {
            if (!stopPending) {
                stopPending = true;
                stopRecording();
            }
            return;
        }

        view.setRecordingTime(milliSecond);
        Logger.debug("ShortVideoRecordPresenter#onRecordProgress-->milliSecond:%s", milliSecond);
    }

    public void onBackPressed() {
        // A back press first closes the art editor layout if the view reports it was open.
        if (view.hideArtEditorLayout()) {
            return;
        }

        // hasUnsavedContent may pause an active recording before the exit dialog is shown.
        if (hasUnsavedContent()) {
            showExitConfirmDialog();
            return;
        }
        view.finishActivity();
    }

    private void showExitConfirmDialog() {
        if (view.getBaseActivity() == null) {
            return;
        }
        DialogBuilder.create().setType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setContent(ServiceLocator.getApplication().getString(R.string.exit_record_video_tip))
                        .setButtons(new String[] {
                                ServiceLocator.getApplication().getString(R.string.short_video_cancel),
                                ServiceLocator.getApplication().getString(R.string.short_video_exit)
                        }))
                .setLayoutConfig(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setPosition(0))
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Only code 1002 finishes the activity; any other event keeps the screen
                        // open.
                        if (event.getCode() == 1002) {
                            view.finishActivity();
                        }
                    }
                }).show(view.getBaseActivity().getSupportFragmentManager());
    }

    public void onCreate(Bundle savedInstanceState) {
        // Called first so that the RecordStats setters below read the route fields after
        // injection.
        RouteHelper.injectParams(this, savedInstanceState);

        RecordStats.setVideoSource("record");
        RecordStats.setFromSource(fromSource);
        RecordStats.setFromPop(fromPop);
        RecordStats.setTopicId(topicId);

        Logger.debug("TencentRecordPresenter#onCreate--->mMinDuration = %s, mMaxDuration = %s", mMinDuration, mMaxDuration);
    }

    /**
     * 对应短视频录制的Activity的onPause
     */
    public void onPause() {
        // Listeners are cleared and the preview stopped first; the recording is then paused and
        // the torch flag turned off.
        detachRecorder();
        if (isRecording()) {
            pauseRecording();
        }
        if (torchOn) {
            toggleTorch();
        }
    }

    /**
     * 解除录制监听并停止预览
     */
    private void detachRecorder () {
        if (recorder != null) {
            // After this the SDK callbacks no longer reach this presenter.
            recorder.setVideoProcessListener(null);
            recorder.setVideoRecordListener(null);
            recorder.stopCameraPreview();
            // Lets the next initRecorder call reconfigure the preview; the recorder instance
            // itself is kept.
            recorderInitialized = false;
            recorder.pauseBGM();
        }
    }

    /**
     * 检查相机和录音权限，已授权则准备录制
     */
    public void checkPermissionsAndStart() {
        //判断音频权限和相机权限是否已经授权,已经授权才能进行录制操作
        ZZPrivacyPermission zzPrivacyPermission = PrivacyManager.getPermission();
        // Both permissions are checked for the same usage scene; if either one is missing, nothing
        // happens here and onPermissionsGranted is the other way into prepareRecording.
        boolean cameraPermission = zzPrivacyPermission.isPermissionGranted(view.getBaseActivity(), PermissionPresets.UsageScenes.shortVideo.getId(), Manifest.permission.CAMERA);
        boolean recordPermission = PrivacyManager.getPermission().isPermissionGranted(view.getBaseActivity(), PermissionPresets.UsageScenes.shortVideo.getId(), Manifest.permission.RECORD_AUDIO);
        if (recordPermission && cameraPermission) {
            prepareRecording();
        }
    }

    public void onPermissionsGranted() {
        prepareRecording();
    }

    private void prepareRecording() {
        // Safe to call repeatedly because of the guard in initRecorder; the pack-sell check always
        // runs after it.
        initRecorder();

        checkPackSellDialog();
    }

    private void checkPackSellDialog() {
        // When pack selling is off, only initRecorder runs and this method returns without calling
        // showPublishRule.
        if (!isPackDialogEnabled()) {
            return;
        }
        // The dialog is shown only while the stored flag is false. Its callback stores true and
        // shows the publish rule itself, so this path returns early.
        if (!ServiceLocator.getTrueInstance().getBoolean("ShowSpecialInfoDialog", false)
                && view.getBaseActivity() != null) {
            showPackSellDialog();
            return;
        }

        // Reached when the dialog flag is already stored, or when no activity is available to show
        // the dialog.
        view.showPublishRule();
    }

    public void showPackSellDialog() {
        // Without an activity, neither the dialog nor the publish rule is shown.
        if (view.getBaseActivity() == null) {
            return;
        }
        // Everything after the request happens inside onLoaded, including storing the flag and
        // showing the publish rule.
        SpecialInfoPopupHelper.getInstance().requestSpecialInfo(new SpecialInfoPopupHelper.SpecialInfoCallback() {
            @Override
            public void onLoaded(SpecialInfoPopupVo infoPopupVo) {
                DialogBuilder.create().setType("packSaleInfoDialog")
                        .setParams(new DialogParams<>().setData(infoPopupVo))
                        .setLayoutConfig(new DialogLayoutConfig().setCancelable(false).setPosition(0))
                        .setCallback(new DialogCallbacks() {
                            @Override
                            public void onEvent(DialogEvent event) {
                                // The base handling runs first; code 1002 is then only reported to
                                // stats.
                                super.onEvent(event);
                                if (event != null && event.getCode() == 1002) {
                                    RecordStats.reportEvent("liteVideoRecord", "packSellGuideClick");
                                }
                            }
                        }).show(view.getBaseActivity().getSupportFragmentManager());
                // The flag is stored once the dialog is shown, so later calls skip the dialog and
                // show the publish rule directly.
                ServiceLocator.getTrueInstance().putBoolean("ShowSpecialInfoDialog", true);
                view.showPublishRule();
            }
        });
    }

    /**
     * Runs in order: detach, stop BGM, delete all parts, release, then drop the reference; after
     * that, getPartsCount and getRecordedDuration return 0 and toggleRecord returns false.
     */
    public void release() {
        detachRecorder();
        if (recorder != null) {
            recorder.stopBGM();
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
            recorder = null;
        }
        // Reset even when there was no recorder, so a later prepareRecording creates a new one.
        recorderInitialized = false;
    }

    /**
     * 点击手动对焦
     */
    public void setFocus(float x, float y) {
        // Ignored until the recorder exists.
        if (recorder != null) {
            recorder.setFocusPosition(x, y);
        }
    }

    /**
     * 设置美颜参数 美白（Whiteness），红润(ruddiness)值，美颜等级值
     * 设置完，美颜生效
     *
     * @param params        BeautyParams
     * @param changingParam 改变的参数
     *                      1: 美颜level, 2: 美白程度, 3: 瘦脸参数， 4: 大眼参数， 5: filterBitmap, 6: filterMixLevel（滤镜力度）,
     *                      7: motionTmplPath, 8：greenFile, 10: 红润程度， 11：noseScaleLevel, 12: chinSlimLevel,
     *                      13: faceVLevel, 14: faceShortLevel
     */
    @Override
    public void onBeautyParamsChange(BeautyParams params, int changingParam) {
        // Codes 1, 2 and 10 resend all four depth values from the stored state, so changing
        // whiteness to 3 with style 0, level 4 and ruddiness 0 sends setBeautyDepth(0, 4, 3, 0);
        // code 9 and other unknown codes fall to default and are only logged.
        switch (changingParam) {
            case 1:
                // Code 1 copies both the level and the style.
                beautyParams.beautyLevel = params.beautyLevel;
                beautyParams.beautyStyle = params.beautyStyle;
                if (recorder != null) {
                    recorder.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
                }
                break;
            // Each case stores the value even without a recorder, so initRecorder can reapply it
            // later where it is not reset there.
            case 2:
                beautyParams.whiteLevel = params.whiteLevel;
                if (recorder != null) {
                    recorder.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
                }
                break;
            case 3:
                beautyParams.faceSlimLevel = params.faceSlimLevel;
                if (recorder != null) {
                    recorder.setFaceScaleLevel(params.faceSlimLevel);
                }
                break;
            case 4:
                beautyParams.bigEyeLevel = params.bigEyeLevel;
                if (recorder != null) {
                    recorder.setEyeScaleLevel(params.bigEyeLevel);
                }
                break;
            case 5:
                beautyParams.filterBitmap = params.filterBitmap;
                if (recorder != null) {
                    recorder.setFilter(params.filterBitmap);
                }
                break;
            case 6:
                beautyParams.filterMixLevel = params.filterMixLevel;
                if (recorder != null) {
                    // Same scaling as in initRecorder, for example 7 becomes 0.7f.
                    recorder.setSpecialRatio(params.filterMixLevel / 10.0f);
                }
                break;
            case 7:
                beautyParams.motionTmplPath = params.motionTmplPath;
                if (recorder != null) {
                    recorder.setMotionTmpl(params.motionTmplPath);
                }
                break;
            case 8:
                beautyParams.greenFile = params.greenFile;
                if (recorder != null) {
                    recorder.setGreenScreenFile(params.greenFile, true);
                }
                break;
            case 10:
                beautyParams.ruddyLevel = params.ruddyLevel;
                if (recorder != null) {
                    recorder.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
                }
                break;
            case 11:
                beautyParams.noseScaleLevel = params.noseScaleLevel;
                if (recorder != null) {
                    recorder.setNoseSlimLevel(params.noseScaleLevel);
                }
                break;
            case 12:
                beautyParams.chinSlimLevel = params.chinSlimLevel;
                if (recorder != null) {
                    recorder.setChinLevel(params.chinSlimLevel);
                }
                break;
            case 13:
                beautyParams.faceVLevel = params.faceVLevel;
                if (recorder != null) {
                    recorder.setFaceVLevel(params.faceVLevel);
                }
                break;
            case 14:
                beautyParams.faceShortLevel = params.faceShortLevel;
                if (recorder != null) {
                    recorder.setFaceShortLevel(params.faceShortLevel);
                }
                break;
            default:
                break;
        }
        // Logs the whole stored parameter set after each change.
        Logger.debug("TencentRecordPresenter#onBeautyParamsChange-->key:%s,\tmBeautyParams:%s",changingParam,beautyParams.toString());
    }

    public int getShowPackDialog() {
        return showPackDialog;
    }

    @Override
    public void onPanelItemClick(int id) {

    }

    @Override
    public void onReverbSelected(int type, int index) {
        // The stats event below is reported even when there is no recorder.
        if (recorder != null) {
            recorder.setReverb(type);
        }

        RecordStats.reportEvent("liteVideoRecord","reverbItemClick","reverb",String.valueOf(type));
    }

    @Override
    public void onVoiceChangeSelected(int type, int index) {
        if (recorder != null){
            // As with reverb, the stats event is sent whether or not a recorder exists.
            recorder.setVoiceChangerType(type);
        }
        RecordStats.reportEvent("liteVideoRecord","voiceChangeItemClick","voiceChange",String.valueOf(type));
    }

    //-----------------------------------------------Parcelable -------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the camera and torch flags and the three paths, in this order; route fields,
        // record state and beauty parameters are not written.
        dest.writeByte((byte) (frontCamera ? 1 : 0));
        dest.writeByte((byte) (torchOn ? 1 : 0));
        dest.writeString(videoPath);
        dest.writeString(coverPath);
        dest.writeString(audioPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Recreates the presenter through the Parcel constructor.
     */
    public static final Creator<ShortVideoRecordPresenter> CREATOR = new Creator<ShortVideoRecordPresenter>() {
        @Override
        public ShortVideoRecordPresenter createFromParcel(Parcel in) {
            return new ShortVideoRecordPresenter(in);
        }

        @Override
        public ShortVideoRecordPresenter[] newArray(int size) {
            return new ShortVideoRecordPresenter[size];
        }
    };

    /**
     * Used by create, which leaves every field at its default until onCreate.
     */
    private ShortVideoRecordPresenter() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; all other fields keep their
     * defaults.
     */
    public ShortVideoRecordPresenter(Parcel parcel) {
        frontCamera = parcel.readByte() != 0;
        torchOn = parcel.readByte() != 0;
        videoPath = parcel.readString();
        coverPath = parcel.readString();
        audioPath = parcel.readString();
    }
}
