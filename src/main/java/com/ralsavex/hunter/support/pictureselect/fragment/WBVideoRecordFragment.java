/*
 * Runs a segmented video recording screen in which a press-and-hold record button drives clip
 * capture through a presenter built by WBVideoFactory, while the fragment keeps the delete, next,
 * flash and camera-switch controls in step with it. Each press goes through isRecordable, which
 * checks the clip count and free storage before startRecord. Each release goes through onRelease,
 * which ends the clip and drops it when it is too short. The presenter reports progress back
 * through onRecordProgress and the combined file through onVideoResultPath, which opens the
 * preview screen with the last recorded time. The video path and the min and max durations are
 * copied into the recorder configuration during onCreateView, so they take effect only if set
 * before then. Most methods first call PatchProxy.proxy and, when it reports the call as
 * supported, return its result instead of running their own body.
 */
package com.ralsavex.hunter.support.pictureselect.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.controller.ProgressView;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.controller.VideoRecorderSurfaceView;
import com.dortefen.recorder.ffmpeg.RecorderConfig;
import com.dortefen.recorder.ui.SquareLayout;
import com.dortefen.recorder.util.ViewUtil;
import com.dortefen.video.IWBVideoPresenter;
import com.dortefen.video.IWBVideoView;
import com.dortefen.video.WBVideoFactory;
import com.dortefen.video.WBVideoUtils;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.pictureselect.activity.VideoPreviewActivity;
import com.ralsavex.hunter.support.pictureselect.activity.WBVideoRecordActivity;
import com.ralsavex.hunter.support.pictureselect.view.RecordVideoButton;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Serves as the IWBVideoView for the presenter and as the press listener of the record button.
 * Both links are made in onCreateView.
 */
@NBSInstrumented
public class WBVideoRecordFragment extends BaseFragment implements IWBVideoView, RecordVideoButton.OnPressListener {

    /**
     * Passed to every PatchProxy.proxy call in this class and its inner classes. The proxy uses it
     * to decide whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One handler is shared by every clickable control and dispatches on the view id, so a new
     * control needs both a listener here and a branch in ClickHandler.onClick.
     */
    private final ClickHandler clickHandler = new WBVideoRecordFragment.ClickHandler();
    protected ImageView deleteButton;
    protected View switchCamButton;
    protected ImageView nextButton;
    private View cancelButton;
    private View flashButton;
    @SuppressWarnings("deprecation")
    private RecordVideoButton recordButton;
    private View deleteClipTip;
    /**
     * Set by casting in onAttach and cleared in onDestroy. handleBack and the discard dialog check
     * it for null before use.
     */
    protected WBVideoRecordActivity activity;
    /**
     * Created in onCreateView. Every method that touches it assumes the view has already been
     * created.
     */
    private IWBVideoPresenter videoPresenter;
    private SquareLayout squareLayout; // 包含动画layout
    private VideoRecorderSurfaceView cameraPreview;
    private TextView recordTimeView;
    private ProgressView progressView;
    private ImageView guideMinDurView;
    private ImageView recordTipText;
    private ImageView recordTipBear;
    /**
     * Loaded from "record_two_tip" in onCreate and set in onRecordProgress or onRelease. onDestroy
     * writes it back only when it is true, so once set it stays set across screens.
     */
    private boolean twoTipShown = false;

    private String videoPath;
    private int minDuration;
    /**
     * In milliseconds. It is written into the recorder configuration and also used to clamp the
     * progress values shown to the user.
     */
    private int maxDuration = 2000;
    /**
     * Width, height and record type are not sent anywhere by this class. setRecordSize copies them
     * into the config the caller passes in; the defaults give 480 by 480.
     */
    private int width = 480;
    private int height = 480;
    private int recordType;
    private boolean recordStarted;

    /**
     * Static, so all instances share it. The constructor resets it, so each new fragment starts
     * with the flash flag off.
     */
    private static boolean flashOn;

    /**
     * True from a successful isRecordable until onRelease. While true, isRecordable skips the
     * clip-count limit.
     */
    private boolean recording = false;
    /**
     * Latest clamped progress in milliseconds. onVideoResultPath passes it to the preview as
     * "recordVideoTime".
     */
    private int recordedTime = 0;

    public WBVideoRecordFragment() {
        flashOn = false;
    }

    /**
     * Hides a view, either at once or with a 3 second alpha fade. Null views and views that are
     * already GONE are ignored.
     */
    private void fadeOutView(final View view, boolean animation) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(animation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15719, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (view == null || view.getVisibility() == View.GONE)
            return;

        // A view whose tag is an Integer other than 3 is left as it is. Views with no tag, or with
        // a tag of another type, are still hidden.
        if (view.getTag() != null && view.getTag() instanceof Integer && ((int) view.getTag()) != 3) {
            // if tag is not 3,
            return;
        }

        if (!animation) {
            view.setVisibility(View.GONE);
            return;
        }

        // Fades alpha from 1 to 0 over 3000 ms. Both end and cancel set GONE, so a cancelled fade
        // cannot leave the view half transparent but still laid out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(3 * 1000);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15753, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onAnimationEnd(animation);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15752, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onAnimationCancel(animation);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        });

        animator.start();
    }

    /**
     * Writes the bitrate and frame rate into static RecorderConfig fields, which every user of
     * that class shares. It then stores this fragment's path and min/max durations in the object
     * returned by RecordConfiguration.getInstance.
     */
    private void configureRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15720, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        RecorderConfig.videoBitrate = 5000000;
        RecorderConfig.frameRate = 30;

        RecordConfiguration config = RecordConfiguration.getInstance(activity);
        config.setWorkingVideoPath(videoPath);
        config.setRecordDuration(minDuration, maxDuration);
    }

    // 删除片段的tip只在第一次时弹出
    private void updateDeleteClipTip(boolean deleting) {
        // When deleting is false, the tip is shown only while "video_delete_clip_tip" is still
        // true, its default. The flag is then set to false, so later calls hide the tip instead.
        // When deleting is true, the tip is always hidden. toggleDeleteClip passes the button's
        // selected state from before the toggle.
        if (PatchProxy.proxy(new Object[]{new Byte(deleting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15732, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!deleting) {
            if (!UtilsRegistry.preferenceEditor.getBoolean("video_delete_clip_tip", true)) {
                deleteClipTip.setVisibility(View.GONE);
            }else{
                deleteClipTip.setVisibility(View.VISIBLE);
                UtilsRegistry.preferenceEditor.putBoolean("video_delete_clip_tip", false);
            }
        }else{
            deleteClipTip.setVisibility(View.GONE);
        }

    }

    // 释放录制
    private void endRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15724, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Puts back the normal delete icon. The button is enabled only if a clip exists; onRelease
        // may disable it again if it then drops the clip.
        deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);

        if (videoPresenter.hasClip())
            deleteButton.setEnabled(true);

        videoPresenter.onEndRecord();
    }

    /**
     * Deleting takes two taps. The first tap selects the button and marks the last clip as pending
     * through setLastClipPending. The second tap deletes that clip and updates the next icon from
     * the remaining length. After either tap, if no clip is left, the button returns to its
     * disabled first state. startRecord clears a pending mark.
     */
    private void toggleDeleteClip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15730, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        updateDeleteClipTip(deleteButton.isSelected());

        if (!deleteButton.isSelected()) {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_3);
            deleteButton.setSelected(true);

            videoPresenter.setLastClipPending();
        } else {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
            deleteButton.setSelected(false);

            videoPresenter.onDeleteRecorer();

            videoPresenter.isPassMinPoint();
            // icon_2 means the clips together have passed the minimum point; icon_1 means they
            // have not.
            nextButton.setImageResource(videoPresenter.isPassMinPoint() ? R.drawable.recorder_next_icon_2 : R.drawable.recorder_next_icon_1);
        }

        if (!videoPresenter.hasClip()) {
            deleteButton.setEnabled(false);
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
        }
    }

    /**
     * Does nothing while a clip is recording. With clips it asks for confirmation through
     * showDiscardDialog; with none it closes the host activity at once.
     */
    private void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15728, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (videoPresenter.isRecording())
            return;

        if (videoPresenter.hasClip())
            showDiscardDialog();
        else
            getActivity().finish();

    }

    /**
     * Does nothing while a clip is recording. If the clips are still under the minimum point, it
     * plays the guide animation instead of calling onNext.
     */
    private void onNextClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15726, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (videoPresenter.isRecording())
            return;

        if (!videoPresenter.isPassMinPoint()) {
            showMinDurationGuide();
        } else
            videoPresenter.onNext();
    }

    /**
     * After the presenter switches camera, both branches show the flash-off icon. The front camera
     * also disables the flash button and dims it to 0.3 alpha; the back camera re-enables it at
     * full alpha.
     */
    private void onSwitchCamClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15729, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        videoPresenter.switchCamera();

        if (videoPresenter.getIsFrontCamera()) {
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
            ((ImageView) switchCamButton).setImageResource(R.drawable.recorder_switch_cam);
            flashButton.setEnabled(false);
            flashButton.setAlpha(0.3f);
        } else {
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
            ((ImageView) switchCamButton).setImageResource(R.drawable.recorder_switch_cam);
            flashButton.setEnabled(true);
            flashButton.setAlpha(1.0f);
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    private void toggleFlash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15733, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Flips the shared static flag, swaps the icon, and passes the new state to the presenter
        // so the torch follows the button.
        if (!flashOn) {
            flashOn = true;
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_on);
        } else {
            flashOn = false;
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
        }

        videoPresenter.openFlash(flashOn);
    }

    /**
     * Called from onResume. It clears the flash flag and icon, and re-enables the delete button if
     * the clips already pass the minimum point.
     */
    private void resetFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15734, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        flashOn = false;
        ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);

        if (videoPresenter.isPassMinPoint()) {
            deleteButton.setEnabled(true);
        }
    }

    @Override
    public boolean isRecordable() {
        // Press callback from the record button. The return value says whether recording may
        // start. A false result comes only from the clip limit or the storage check, and on
        // success the method returns startRecord's result.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15717, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The press fades out both first-use tips.
        fadeOutView(recordTipText, true);
        fadeOutView(recordTipBear, true);

        // With 14 clips, 14 > 14 is false, so a 15th clip may start. With 15 clips the check fails
        // and the toast appears. The check is skipped while a clip is already recording.
        if (!recording && getVideoClipSize() > 14) {
            ToastBuilder.makeText(UtilsRegistry.resourceUtils.getAppContext(), "最多只能录制15段哟~", CroutonStyle.ALERT).show();
            return false;
        }
        // Asks the recorder configuration whether there is room on storage. If not, it shows a
        // toast and returns false before recording is set.
        if (!RecordConfiguration.getInstance(activity).hasStorageToRecord(activity)) {
            // 存储空间不足
            Context appContext = UtilsRegistry.resourceUtils.getAppContext();
            ToastBuilder.makeText(appContext, "存储空间不足，无法使用此功能", CroutonStyle.ALERT).show();
            return false;
        }
        // Set before startRecord, so that the clip-limit check is skipped until onRelease clears
        // it.
        recording = true;
        return startRecord();
    }

    private boolean startRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15725, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        recordStarted = true;

        // A new clip cancels a deletion that was marked but not confirmed. The icon and selection
        // go back to normal and the last clip is restored through setLastClipNormal.
        if (deleteButton.isSelected()) {
            // 取消对上一段的待删除状态
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
            deleteButton.setSelected(false);

            videoPresenter.setLastClipNormal();
        }

        // start to show next button when reach min. position
        if (videoPresenter.isPassMinPoint()) {
            nextButton.setVisibility(View.VISIBLE);
        }

        // Delete stays disabled while recording. endRecord enables it again once a clip exists.
        deleteButton.setEnabled(false);
        videoPresenter.onStartRecord();

        return true;
    }

    private void showMinDurationGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15727, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Bobs the guide up by 10 pixels and back, 1000 ms each way. A repeat count of 8 gives 9
        // runs in all, about 9 seconds, and the guide is then hidden on end or cancel.
        guideMinDurView.setVisibility(View.VISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(guideMinDurView, "translationY", 0, -10);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(1000);
        animator.setRepeatCount(8);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15755, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (guideMinDurView != null) {
                    guideMinDurView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15756, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (guideMinDurView != null) {
                    guideMinDurView.setVisibility(View.GONE);
                }
            }
        });

        animator.start();
    }

    /**
     * 录制截至
     */
    @Override
    public boolean onRelease() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15718, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // "recordTipThree" is read and cleared on the first release only. Setting twoTipShown here
        // also stops onRecordProgress from setting it later.
        boolean needShowTip = UtilsRegistry.preferenceEditor.getBoolean("recordTipThree", true);
        if (needShowTip) {
            twoTipShown = true;
            UtilsRegistry.preferenceEditor.putBoolean("recordTipThree", false);
            showRecordTip(3);
        }

        // endRecord runs before the length checks below, so the presenter sees the clip closed
        // before deciding whether to drop it.
        this.endRecord();
        recording = false;

        // drop the last clip when it is too short
        if (!videoPresenter.isTimeEnouth() && !videoPresenter.isToMaxDuration()) {
            videoPresenter.onDeleteRecorer();
            if (!videoPresenter.hasClip()) {
                deleteButton.setEnabled(false);
                deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
            }
        }

        // Refreshes the next icon from the clips that remain after any drop. The method always
        // returns false.
        nextButton.setImageResource(videoPresenter.isPassMinPoint() ? R.drawable.recorder_next_icon_2 : R.drawable.recorder_next_icon_1);

        return false;
    }

    /**
     * Hides the min-duration guide and the delete tip if either is visible. It returns true only
     * if it hid at least one of them, so the caller can tell that the touch closed a tip.
     */
    public boolean dismissTipsOnTouch(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15723, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean taken = false;

        if (guideMinDurView.getVisibility() == View.VISIBLE) {
            guideMinDurView.setVisibility(View.GONE);
            taken = true;
        }

        if (deleteClipTip.getVisibility() == View.VISIBLE) {
            deleteClipTip.setVisibility(View.GONE);
            taken = true;
        }

        return taken;
    }

    private void showRecordTip(int index) {
        // no tip is displayed
    }

    @Override
    public SurfaceView getCameraPreview() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15746, new Class[0], SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        }

        // Returns the preview view found in onCreateView; it is null before then.
        return getCameraPreviewView();
    }

    @Override
    public ProgressView getProgressView() {
        // These IWBVideoView accessors return fields set in onCreateView, and they are null before
        // it runs.
        return progressView;
    }

    @Override
    public SquareLayout getSquareLayoutView() {
        return squareLayout;
    }

    @Override
    public Activity getVideoActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15739, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }

        return getActivity();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setNextEnable(boolean enable) {
    }

    public VideoRecorderSurfaceView getCameraPreviewView() {
        return cameraPreview;
    }

    /**
     * Delegates to the presenter. isRecordable uses it for the 15-clip limit and onRecordProgress
     * uses it for the one-clip tip check.
     */
    public int getVideoClipSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15745, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return videoPresenter.getVideoClipSize();
    }

    public void handleBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With clips, it fires the cancel button's click, which goes through ClickHandler to
        // onCancelClick. A recording in progress therefore ignores back, and otherwise the discard
        // dialog appears. With no clips it closes the activity directly.
        if (videoPresenter.hasClip())
            cancelButton.performClick();
        else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15715, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttach(activity);

        // The host must be a WBVideoRecordActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (WBVideoRecordActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15744, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Loads whether the second tip was already marked, defaulting to false, before any
        // progress callback can check it.
        twoTipShown = UtilsRegistry.preferenceEditor.getBoolean("record_two_tip", false);
    }

    /**
     * Inflates the layout, copies settings into the recorder configuration, binds every control,
     * creates the presenter with this fragment as its view, and places the min-duration guide.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each return path, including the patched one, calls fragmentOnCreateViewEnd to close the
        // session opened here.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15716, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View resultView = (View) result.result;
            com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return resultView;
        }
        View view = inflater.inflate(R.layout.wbvs_record_mars_fragment, container, false);
        // Path and durations are written to the configuration here; the guide margin below reads
        // minDuration and maxDuration back from RecordConfiguration.getInstance.
        configureRecorder();

        squareLayout = (SquareLayout) view.findViewById(R.id.anim_layout);
        cameraPreview = (VideoRecorderSurfaceView) view.findViewById(R.id.camera_preview);
        recordTimeView = (TextView) view.findViewById(R.id.record_time);
        progressView = (ProgressView) view.findViewById(R.id.progress);
        // The progress view gets this fragment as its progress callback, which is how
        // onRecordProgress receives times.
        progressView.setProgressCallback(this);
        progressView.invalidate();

        // Every later use of videoPresenter depends on this line having run.
        videoPresenter = WBVideoFactory.createVideoPresenter(this);
        configureRecorder();

        flashButton = view.findViewById(R.id.flash_light);
        flashButton.setOnClickListener(clickHandler);

        deleteClipTip = view.findViewById(R.id.delete_video_clip_tip); // 点击删除后的tip

        nextButton = (ImageView) view.findViewById(R.id.next);
        nextButton.setOnClickListener(clickHandler);

        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickHandler);

        switchCamButton = view.findViewById(R.id.switch_cam);
        switchCamButton.setOnClickListener(clickHandler);

        recordButton = (RecordVideoButton) view.findViewById(R.id.record_btn);
        recordButton.setOnPressListener(this);

        deleteButton = (ImageView) view.findViewById(R.id.backoff);
        // Delete starts disabled with icon_1. This is the no-clip state that toggleDeleteClip and
        // onRelease restore.
        deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
        deleteButton.setOnClickListener(clickHandler);
        deleteButton.setEnabled(false);
        deleteButton.setVisibility(View.VISIBLE);

        // show a hint when the length is too short
        guideMinDurView = (ImageView) view.findViewById(R.id.guide_min_dur);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideMinDurView.getLayoutParams();
        // The left margin is screen width times min over max, minus 17dp, so the guide sits just
        // before the minimum mark on a full-width bar. For example, 1080 px with min 3000 and max
        // 15000 gives 216 px; at density 3, 17dp is 51 px, leaving 165 px. The 1.0f keeps the
        // division in float so it does not truncate to 0.
        lp.setMargins(Math.round(1.0f * ViewUtil.getScreenWidthPixels(activity) * RecordConfiguration.getInstance(activity).minDuration / RecordConfiguration.getInstance(activity).maxDuration)
                - ViewUtil.dip2px(activity, 17), ViewUtil.dip2px(activity, 5), 0, 0);
        guideMinDurView.setLayoutParams(lp);

        recordTipBear = (ImageView) view.findViewById(R.id.record_tip_bear);
        // Both tip images start hidden. isRecordable fades them only if something else has shown
        // them.
        recordTipBear.setVisibility(View.GONE);
        recordTipText = (ImageView) view.findViewById(R.id.record_tip_text);
        recordTipText.setVisibility(View.GONE);

        PreferenceEditor preferenceEditor = UtilsRegistry.preferenceEditor;
        // "recordTipOne" defaults to true and is cleared on the first creation, so that path runs
        // once per install.
        boolean needShowTip = preferenceEditor.getBoolean("recordTipOne", true);
        if (needShowTip) {
            preferenceEditor.putBoolean("recordTipOne", false);
            showRecordTip(1);
        }

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15743, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();

        // Releases the presenter before activity is set to null.
        videoPresenter.onDestroy();

        PreferenceEditor preferenceEditor = UtilsRegistry.preferenceEditor;
        activity = null;

        // Stored only when true, so a false value never overwrites an earlier true.
        if (twoTipShown)
            preferenceEditor.putBoolean("record_two_tip", true);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15735, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();

        // Forwards the pause to the presenter after the framework's own pause.
        videoPresenter.onPause();
    }

    /**
     * time is in milliseconds and capped at maxDuration. For example, with max 15000 a time of 4200
     * shows 4.2, and 4200 is stored as recordedTime for the preview.
     */
    @Override
    public void onRecordProgress(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 15742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (time > maxDuration)
            time = maxDuration;

        recordedTime = time;
        float t = time / 1000.0f;
        // The string resource formats the seconds as a float, for example 4.2 for 4200 ms.
        recordTimeView.setText(UtilsRegistry.resourceUtils.getFormattedString(R.string.video_record_current_time, t));

        // The condition holds only while recording, after more than 2.0 seconds, with exactly one
        // clip, and only until the tip has been marked. Setting the flag here is what onDestroy
        // later persists.
        if (videoPresenter.isRecording() && t > 2.0f && getVideoClipSize() == 1 && !twoTipShown) {
            showRecordTip(2);
            twoTipShown = true;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15737, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }

        super.onResume();
        // The flash state is reset before the presenter resumes, so the icon and flag show off
        // again after returning to the screen.
        resetFlashIcon();

        videoPresenter.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15736, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
    }

    @Override
    public void onVideoCombinedFailed(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 15741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ResourceProvider resourceUtils = UtilsRegistry.resourceUtils;
        String str = resourceUtils.getString(R.string.video_combined_fail);

        // Code 1 picks the file-not-found message. Codes 2 and 3, and any other code, keep the
        // generic failure message.
        switch (errorCode) {
            case 1:
                str = resourceUtils.getString(R.string.video_combined_fail_no_found_file);
                break;

            case 2:
                str = resourceUtils.getString(R.string.video_combined_fail);
                break;

            case 3:
                str = resourceUtils.getString(R.string.video_combined_fail);
                break;
        }

        // The code is appended to the text, so code 2 shows the generic message followed by "2".
        ToastBuilder.makeText(str + errorCode, CroutonStyle.NOTICE).show();
    }

    @Override
    public void onVideoResultPath(String videoPath, VideoRecordConfig config) {
        if (PatchProxy.proxy(new Object[]{videoPath, config}, this, changeQuickRedirect, false, 15740, new Class[]{String.class, VideoRecordConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        // The intent carries the combined file path under WBVideoUtils.FileNameArg and
        // recordedTime in milliseconds. Because the activity, not the fragment, starts it for
        // result, the result goes to the activity's onActivityResult.
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(WBVideoUtils.FileNameArg, videoPath);
        bundle.putInt("recordVideoTime", recordedTime);

        intent.putExtras(bundle);

        activity.startActivityForResult(intent, 222);
    }

    /**
     * Read by configureRecorder inside onCreateView, and used by onRecordProgress for clamping.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Takes effect only if set before onCreateView writes the recorder configuration.
     */
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    @Override
    public void setRecordSize(VideoRecordConfig config) {
        // Fills the caller's config from this fragment's fields, using 480 by 480 and the default
        // type unless the setters changed them.
        config.width = width;
        config.height = height;
        config.type = recordType;
    }

    @Override
    public void showCameraErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15738, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The toast is posted through runOnUiThread, so this method may be called from a thread
        // other than the UI thread.
        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15757, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                ToastBuilder.makeText("无法连接相机，请在系统设置里修改权限", CroutonStyle.ALERT).show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Inner (non-static) listener, so it can call the fragment's private handlers directly. Its
     * private constructor limits creation to the fragment.
     */
    @NBSInstrumented
    public class ClickHandler implements View.OnClickListener {

        private ClickHandler() {
        }

        @Override
        public void onClick(View v) {
            // The instrumentation enter call is matched by an exit call on both the patched path
            // and the normal path.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15758, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The click is tracked before dispatch, so every tap is recorded even when the handler
            // it reaches does nothing, such as cancel during recording.
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            final int viewId = v.getId();

            if (viewId == R.id.cancel) {
                onCancelClick();
            } else if (viewId == R.id.next) {
                onNextClick();
            } else if (viewId == R.id.switch_cam) {
                onSwitchCamClick();
            } else if (viewId == R.id.backoff) {
                toggleDeleteClip();
            } else if (viewId == R.id.flash_light) {
                toggleFlash();
            } else if (viewId == R.id.delete_video_clip_tip) {
                deleteClipTip.setVisibility(View.GONE);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void showDiscardDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15721, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A titled confirmation with two items, shown through the fragment manager. Only an event
        // with code 1001 closes the host activity, and only while the activity is still attached;
        // any other event leaves the clips as they are.
        DialogBuilder.create()
                .setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>()
                        .setTitle("确认要放弃录制的视频吗？")
                        .setItems(new String[]{"确定", "取消"}))
                .setSettings(new DialogLayoutConfig().setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15754, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (event.getCode() == 1001) {
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                })
                .show(getFragmentManager());
    }
}
