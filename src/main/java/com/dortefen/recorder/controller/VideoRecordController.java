/*
 * Drives the video recording screen by tying the camera preview surface to a VideoRenderer, a
 * ProgressRecorder that tracks the session timeline, and a RecordController that manages clips.
 * User actions such as record, stop, rollback, next and camera switch move between modes through
 * startRecording and pauseRecording, which update the clip manager and the session together under
 * one lock. Callbacks for compose success, progress, errors and combine failure become Messages on
 * mHandler, so dialogs and view updates run on the thread that created the controller. onResume
 * locks input, prepares recording and enters standby before unlocking, and onDestroy stops the
 * session and releases the clip manager.
 */
package com.dortefen.recorder.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.RecordSession;
import com.dortefen.recorder.RecorderCallback;
import com.dortefen.recorder.Util;
import com.dortefen.recorder.VideoRenderer;
import com.ralsavex.hunter.bussiness.check.dialog.LoadingDialog;
import com.dortefen.recorder.ui.SquareLayout;
import com.dortefen.recorder.util.AlertDialogFragment;
import com.dortefen.video.IWBVideoPresenter;
import com.dortefen.video.IWBVideoView;
import com.ralsavex.hunter.R;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频录制
 */
public class VideoRecordController extends BaseRecordController implements View.OnTouchListener, RecordListener, RecorderCallback {
    protected Activity activity;
    private LoadingDialog loadingDialog;
    protected RecordSession recordSession;
    protected RecordController clipManager;
    protected VideoRenderer renderer;
    private Handler mHandler = new ControllerHandler();
    private IWBVideoView videoView;
    private SquareLayout squareLayout;
    private int mode = 1;
    private boolean nextEnabled = true;
    private boolean inputReady = true;
    /**
     * Shared by startRecording and pauseRecording, so a start and a pause never interleave between
     * the clip manager and the session.
     */
    private Object lock = new Object();
    protected int pendingClipCount = 0;
    private long lastActionTime = 0;
    private IWBVideoPresenter presenter;
    private int initRetryCount = 0;

    public VideoRecordController() {
        super(0);
    }

    /**
     * The renderer is attached to the surface before the holder callback is added, and the session
     * is started before it is handed to RecordController.
     */
    public VideoRecordController(IWBVideoPresenter presenter, IWBVideoView videoView){
        super(0);
        this.videoView = videoView;
        this.presenter = presenter;
        cameraPreview = this.videoView.getCameraPreview();
        squareLayout = this.videoView.getSquareLayoutView();
        cameraPreview.setOnTouchListener(this);
        activity = this.videoView.getVideoActivity();
        renderer = new VideoRenderer(activity, (VideoRecorderSurfaceView)cameraPreview);
        ((VideoRecorderSurfaceView)cameraPreview).setEGLContextClientVersion(2);
        ((VideoRecorderSurfaceView)cameraPreview).setRenderer(renderer);
        ((VideoRecorderSurfaceView)cameraPreview).setRenderMode(1);
        ((VideoRecorderSurfaceView)cameraPreview).getHolder().addCallback(this);
        VideoRecordConfig config = buildRecordConfig();
        // The ratio is applied to the layout and the surface only when buildRecordConfig accepted
        // the size.
        if(config != null){
            squareLayout.setSizeRate(config.getRatio());
            ((VideoRecorderSurfaceView)cameraPreview).setRatio(config.getRatio());
        }

        //初始化视频录制参数
        recordSession = new ProgressRecorder(activity, this.videoView.getProgressView());
        recordSession.setCallback(this);
        recordSession.start();
        ((ProgressRecorder) recordSession).attachView(this.presenter, this.videoView);
        clipManager = new RecordController(activity, cameraParams, recordSession, buildRecordConfig());
        clipManager.setListener(this);
        clipManager.setVideoView(this.videoView);
    }

    @Override
    protected void applyRecordConfig() {
        renderer.setCameraParams(cameraParams.width, cameraParams.height, cameraParams.degree);
    }

    public class ControllerHandler extends Handler {

        private ControllerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (mHandler == null || msg == null) {
                return;
            }
            switch (msg.what) {
                case 7:
                    //初始化loading
                    showLoading();
                    break;
                case 8:
                    Object p = msg.obj;
                    break;
                case 9:
                    Object obj = msg.obj;
                  if (obj == null || !(obj instanceof ArrayList)) {
                        return;
                    }
                    // Expects the single-element list built by sendPathMessage.
                    String path = ((ArrayList<String>) obj).get(0);
                    onPathReady(path);
                    break;
                case 10:
                    //参数错误
                    Object objErr = msg.obj;
                    if (objErr == null || !(objErr instanceof String)) {
                        return;
                    }
                    onRecordError((String) objErr);
                    break;
                case 11:
                    Object pathObj = msg.obj;
                    if (pathObj == null || !(pathObj instanceof String)) {
                        return;
                    }
                    // arg1 carries the path duration and arg2 the clip duration.
                    onClipFinished((String) pathObj, msg.arg1, msg.arg2);
                    break;
                case 12:
                    onEnableNextMessage();
                    break;
                case 13:
                    Object errCodeObj = msg.obj;
                    if (errCodeObj == null || !(errCodeObj instanceof Integer)) {
                        return;
                    }
                    // The Integer comes from the autoboxed errCode in sendCombineFailedMessage.
                    int errCode = (int)errCodeObj;
                    handleCombineFailed(errCode);
                    break;
                default:
                    break;
            }
        }
    }

    private void pauseRecording() {
        synchronized (lock) {
            recordSession.pauseRecording();
            clipManager.pauseRecording();
            sendStopMessage();
            // A paused recording falls back from mode 2 to mode 1.
            if(getMode() == 2){
                setMode(1);
            }
        }
    }

    private void setStandbyMode() {

        if(isRecordingBlocked()){
            return;
        }
        setMode(3);
    }

    private boolean isRecordingBlocked(){
        return false;
    }

    /**
     * 停止当前的录制, 返回是否处于录制状态
     */
    private boolean stopIfRecording(){
        if(isRecordingBlocked()){
            return true;
        }
        if (getMode() == 2) {
            pauseRecording();
            return true;
        }
        return false;
    }

    /**
     * 初始化loading
     */
    private void showLoading(){
        // The dialog is built once and reused; any exception while showing it is swallowed.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, R.style.wbvs_loading_dialog);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        }catch (Exception e){

        }
    }

    private boolean isCameraSupported(){
        if (Build.MODEL.equals("Coolpad 8675")) {
        }
        return true;
    }

    private void onEnableNextMessage(){
        enableNext();
    }

    /**
     * Disables next, registers the finished file as a clip, and ends recording when the clip
     * duration reaches the maximum or the path duration equals it exactly. For example, with a
     * maximum of 15000 and a clipDuration of 15200, the clip manager stops and
     * onMaxDurationRecorded receives 15200.
     */
    private void onClipFinished(String path, int pathDuration, int clipDuration){
        if(path == null){
            return;
        }
        disableNext();

        clipManager.addExistingClip(path);
        //达到最大时长时结束录制
        if (clipDuration >= RecordConfiguration.getInstance(activity).maxDuration
        || pathDuration == RecordConfiguration.getInstance(activity).maxDuration) {
            clipManager.stop();
            recordSession.onMaxDurationRecorded(clipDuration);
        } else {
            recordSession.onClipRecorded(clipDuration);
        }
    }

    private void enableNext(){
        this.nextEnabled = true;
    }
    private void disableNext(){
        this.nextEnabled = false;
    }

    protected void lockInput(){
        this.inputReady = false;
    }

    /**
     * Next is enabled only once the session has passed its minimum point, and input is reopened
     * after that.
     */
    protected void unlockInput(){
        this.setNextButtonEnabled(recordSession.isPassMinPoint());
        this.inputReady =  true;
    }

    public boolean isMinPointPassed(){
        return recordSession.isPassMinPoint();
    }

    /**
     * Checks run in order: the input gate, then a running recording is paused (the button
     * toggles), then a full timeline ends recording, and otherwise a new recording starts.
     */
    public void onRecordClick() {
        if(!inputReady){
            return;
        }

        if (stopIfRecording()){
        	return;
        }

        if(recordSession.isRecordTimeUp()){
            //录满时
            setNextButtonEnabled(true);
            presenter.onRecordTimeEnd();
            return;
        }

        startRecording();
    }

    public boolean isMaxDurationReached() {
        return recordSession.isMaxDurationReached();
    }

    public boolean isRecordTimeUp() {
        return recordSession.isRecordTimeUp();
    }

    protected void startRecording() {
        synchronized (lock) {
            clipManager.startRecording();
            recordSession.startRecording();
            sendStartMessage();
        }
    }

    /**
     * When nothing is recording, pauseRecording still runs, so the session and the clip manager
     * receive a pause either way.
     */
    public void onStopClick(){
        if(!inputReady){
            return;
        }

        if (stopIfRecording()){
            return;
        }
        pauseRecording();
    }

    @Override
    public void showLoadingAsync(){
        sendLoadingMessage();
    }

    @Override
    public void notifyRecordStart(){
        sendRecordStartMessage();
    }
    @Override
    public void notifyMaxReached(){
        sendMaxMessage();
    }

    public void resumeInput(){
        unlockInput();
    }

    /**
     * Debounce window is 1000 ms: with lastActionTime 4500 and a call at 5000, the difference of
     * 500 returns false and leaves lastActionTime unchanged; a call at 5600 proceeds and records
     * 5600.
     */
    public boolean tryDebouncedAction(){

        long time = System.currentTimeMillis();

        if(time - lastActionTime < 1000){
            return false;
        }
        this.lastActionTime = time;

        if(isRecordingBlocked()){
            return false;
        }
        // A running clip is paused first; the camera still switches.
        stopIfRecording();

        return switchCamera();
    }

    public void onRollbackClick(){
        // The session timeline is rolled back only when clipManager reports that removeLastClip
        // succeeded.
        if(clipManager.removeLastClip()){
            recordSession.rollback();
        }
        updateNextButton();
    }
    @Override
    public void requestEnableNext() {
        sendEnableNextMessage();
    }

    @Override
    protected void onRenderSizeChanged() {
        renderer.setDisplayOrientation(cameraHelper.getOrientation());
        ((VideoRecorderSurfaceView)cameraPreview).requestRender();
    }

    @Override
    protected void onSurfaceReleased() {
        renderer.releaseSurface();
    }

    /**
     * The view fills in the size; the result is null when either side is -1 or the width is less
     * than the height, so 720x1280 gives null and 1280x720 gives the config.
     */
    @Override
    protected VideoRecordConfig buildRecordConfig(){
        VideoRecordConfig config = new VideoRecordConfig();
        videoView.setRecordSize(config);
        if(-1 != config.width && -1 != config.height && config.width >= config.height){
            return config;
        }else {
            return null;
        }
    }

    /**
     * Only disables the button; enabling comes from unlockInput, the time-up branch of
     * onRecordClick and message 12.
     */
    protected void updateNextButton(){
        if(!clipManager.hasClip()){
            setNextButtonEnabled(false);
        } else if(!recordSession.isPassMinPoint()) {
            setNextButtonEnabled(false);
        }
    }

    public void sendStartMessage() {
        mHandler.sendEmptyMessage(1);
    }

    public void sendStopMessage() {
        mHandler.sendEmptyMessage(2);
    }

    public void sendRecordStartMessage(){
        mHandler.sendEmptyMessage(3);
    }

    public void sendMaxMessage(){
        mHandler.sendEmptyMessage(4);
    }

    public void sendLoadingMessage(){
        mHandler.sendEmptyMessage(7);
    }

    public void sendEnableNextMessage(){
        mHandler.sendEmptyMessage(12);
    }

    public boolean hasClips() {
        return clipManager.hasClip();
    }

    protected void setNextButtonEnabled(boolean enabled){
        videoView.setNextEnable(enabled);
    }

    @Override
    public void onComposeSuccess(String path) {
        // The path message is queued before the enable message, so the result is delivered before
        // next is re-enabled.
        sendPathMessage(path);
        //合成成功需要使按钮enable
        sendEnableNextMessage();
    }

    /**
     * The loading dialog is hidden only after the result has been handed to the view.
     */
    public void onPathReady(String path){
        deliverResult(path);
        //隐藏loading
        if(loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void deliverResult(String workedVideo){
        // A missing output file is reported as a combine failure with code 1 instead of returning
        // its path.
        if(!fileExists(workedVideo)){
            String errorInfo = "workedVideo = " + workedVideo + " not exist!!";
            videoView.onVideoCombinedFailed(1);
            return;
        }
        videoView.onVideoResultPath(workedVideo, buildRecordConfig());
    }

    @Override
    protected Activity getActivity() {
        return activity;
    }

    public int getMode() {
        return mode;
    }

    public int getVideoClipSize(){
        return clipManager.getVideoClipSize();
    }

    public void onRecordError(String info) {
        //隐藏加载loading
        if(loadingDialog!=null){
            try {
                loadingDialog.cancel();
                loadingDialog.dismiss();
            } catch (Exception e) {
                //ignore
            }
            loadingDialog = null;
        }
        // A retry dialog appears only for the audio-initialization failure text and at most twice
        // (counts 0 and 1); the third such error, or any other error, shows the permission message
        // and finishes the activity.
        if(info.contains("初始化音频失败") && initRetryCount < 2 && isCameraSupported()){
            initRetryCount++;
            showRetryDialog(activity, info);
            return;
        }
        Util.showErrorAndFinish(activity,"无法录音，请在系统设置里修改权限");
    }

    /**
     * Any exception, such as the NullPointerException that new File throws for a null path, yields
     * false.
     */
    public boolean fileExists(String path) {
        try {
            File afile = new File(path);
            if (afile.exists()) {
                return true;
            } else {
                String errorInfo =  path + " not exist";
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    public void setLastClipNormal(){
        recordSession.setLastClipNormal();
    }

    public void setLastClipPending(){
        recordSession.setLastClipPending();
    }

    @Override
    public boolean isRecording(){
        return clipManager.isRecording();
    }

    /**
     * Keeps the session's mode in step with the controller once the session exists.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if(recordSession != null) {
            recordSession.setMode(mode);
        }
    }

    public void sendPathMessage(String path) {
        Message p = new Message();
        p.what = 9;
        // Wrapped in a list because handleMessage reads the path from an ArrayList.
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        p.obj = paths;
        mHandler.sendMessage(p);
    }

    public void sendProgressMessage(int pro) {
        Message p = new Message();
        p.what = 8;
        p.obj = pro;
        mHandler.sendMessage(p);
    }

    public void sendCombineFailedMessage(int errCode) {
        Message p = new Message();
        p.what = 13;
        p.obj = errCode;
        mHandler.sendMessage(p);
    }

    public void sendErrorMessage(String path) {
        Message p = new Message();
        p.what = 10;
        p.obj = path;
        mHandler.sendMessage(p);
    }

    public void onDestroy(){
        recordSession.stop();
        clipManager.release();
        if(loadingDialog!=null){
            try {
                loadingDialog.cancel();
                loadingDialog.dismiss();
            } catch (Exception e) {
                //ignore
            }
            loadingDialog = null;
        }
    }

    public void resetState(){

    }

    /**
     * While mode is 4, the click does nothing until pendingClipCount reaches 2; otherwise next is
     * disabled before the clip manager stops.
     */
    public void onNextClick(){
        if(stopIfRecording()){
            //while clicked 'done', stop first
            return;
        }
        if(getMode() == 4 && pendingClipCount < 2){
            return;
        }

        setNextButtonEnabled(false);
        clipManager.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running recording is paused before the clip manager is suspended.
        if(getMode() == 2){
            pauseRecording();
        }
        clipManager.suspendRecording();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if(clipManager != null){
            // The clip manager sees each preview frame before the base class does.
            clipManager.onPreviewFrame(data, camera);
        }
        super.onPreviewFrame(data, camera);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Input stays locked while recording is prepared, so clicks during preparation are ignored
        // until resumeInput.
        lockInput();
        clipManager.prepareRecording();
        setStandbyMode();
        resetState();
        resumeInput();
    }

    @Override
    public void onProgress(int progress) {
        sendProgressMessage(progress);
    }

    @Override
    public void onCombineFailed(int errCode) {
        sendCombineFailedMessage(errCode);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        sendErrorMessage(errMsg);
    }

    public void handleCombineFailed(int errCode) {
        if(loadingDialog!=null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if(videoView != null) {
            videoView.onVideoCombinedFailed(errCode);
        }
    }

    public void showRetryDialog(final Activity activity, String errMsg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Retry re-runs recording preparation, which re-initializes the camera and audio.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    AutoTrackClick.INSTANCE.autoTrackDialogOnClick(dialog, which);

                    // 重新初始化相机、录音
                    clipManager.prepareRecording();
                }
            };
        try {
            TypedValue typedValue = new TypedValue();
            // The theme's alert icon is resolved so the dialog can use its resource id.
            activity.getTheme().resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);
            if (!activity.isFinishing()) {
                // The dialog cannot be cancelled, so the user must press retry; any failure to
                // show it is swallowed.
                new AlertDialogFragment.Builder((FragmentActivity)activity)
                        .setCancelable(false)
                        .setMessage(errMsg)
                        .setNeutralButton("重试", onClickListener)
                        .setIcon(typedValue.resourceId)
                        .show();
            }
        }catch (Exception e){
            //异常时不显示
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves touch events unconsumed, so other handlers still receive them.
        return false;
    }
}
