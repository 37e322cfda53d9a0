/*
 * Drives a multi-clip video capture screen: it inflates the recording layout, builds a presenter
 * through WBVideoFactory, and turns record-button presses and releases and other button clicks
 * into presenter calls. A press goes through isRecordable, which checks the clip count and free
 * storage before startRecording. A release goes through onRelease and endRecording, which drop a
 * clip that is too short. The presenter reports back through the IWBVideoView methods: progress,
 * camera and combine errors, and the finished file path, which opens the preview screen. The host
 * must be a WBVideoRecordActivity, and the path and duration setters must run before onCreateView,
 * where configureRecorder reads them.
 */
package com.ralsavex.check.base.pictureselect.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.pictureselect.activity.VideoPreviewActivity;
import com.ralsavex.hunter.support.pictureselect.activity.WBVideoRecordActivity;
import com.ralsavex.hunter.support.pictureselect.view.RecordVideoButton;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastStyle;
import framework.common.util.base.AppServices;

/**
 * This class is used to display video capture interface.
 *
 */

@NBSInstrumented
public class WBVideoRecordFragment extends BaseFragment implements IWBVideoView, RecordVideoButton.OnPressListener {
    /**
     * Redirect handle passed to the PatchProxy.proxy calls in this class's own methods; when a
     * lookup reports isSupported, the method returns the redirect's result (or nothing) instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One listener shared by every button wired in onCreateView; it dispatches on the clicked
     * view's id.
     */
    private final ClickHandler clickHandler = new ClickHandler();
    /**
     * Host activity, assigned by the cast in onAttach and cleared in onDestroy; code that reaches
     * it after onDestroy sees null.
     */
    protected WBVideoRecordActivity activity;
    /**
     * Assigned in onCreateView, so lifecycle methods that call it (onPause, onResume, onDestroy)
     * rely on the view having been created.
     */
    private IWBVideoPresenter presenter;

    private View flashButton;
    protected ImageView nextButton;
    private ImageView guideMinDurationView;
    protected View switchCamButton;
    private View cancelButton;
    protected ImageView deleteButton;
    private RecordVideoButton recordButton;
    private TextView recordTimeText;

    private VideoRecorderSurfaceView cameraPreview;
    private SquareLayout squareLayout;

    private ProgressView progressView;

    /**
     * Minimum clip length in milliseconds given to RecordConfiguration; 2000 unless setMinDuration
     * runs before onCreateView.
     */
    private int minDuration = 2000;
    /**
     * Maximum length in milliseconds, also the clamp used by onRecordProgress; zero until
     * setMaxDuration is called.
     */
    private int maxDuration;
    private String workingVideoPath;
    private int recordType;
    /**
     * Width and height are copied into the presenter's VideoRecordConfig by setRecordSize; both
     * default to 480.
     */
    private int videoWidth = 480;
    private int videoHeight = 480;
    /**
     * True from a press accepted by isRecordable until the next onRelease; while it is set,
     * isRecordable skips the clip-count limit.
     */
    private boolean recordRequested = false;
    /**
     * Last progress in milliseconds, already clamped to maxDuration; sent to the preview screen as
     * recordVideoTime.
     */
    private int recordProgress = 0;
    /**
     * Static, so one flash state is shared by all instances; the constructor and resetFlashState
     * both set it back to off.
     */
    private static boolean flashOn = false;
    private ImageView recordTipBear;
    private ImageView recordTipText;
    /**
     * Loaded from the record_two_tip key in onCreate, set by onRelease or onRecordProgress, and
     * written back only as true in onDestroy.
     */
    private boolean recordTwoTipShown = false;
    private boolean recordStarted;
    private View deleteClipTip;

    /**
     * Resets the shared flash flag so each new screen starts with the flash off.
     */
    public WBVideoRecordFragment() {
        flashOn = false;
    }

    /**
     * Hides a view, optionally through a 3-second alpha fade from 1 to 0. Null views and views
     * already GONE are left alone. With isAnim, the view stays VISIBLE during the fade and is set
     * to GONE when the animator ends or is cancelled; without it, it is set to GONE at once.
     */
    private void fadeOutView(final View view, boolean isAnim) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isAnim ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1916, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null && view.getVisibility() != View.GONE) {
            // A view qualifies if its tag is not an Integer, including no tag, or is the Integer
            // 3. Example: tag null is hidden, tag 3 is hidden, tag 2 leaves the view untouched.
            if (!(view.getTag() instanceof Integer) || (view.getTag() instanceof Integer && (int) view.getTag() == 3)) {
                if (isAnim) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    animator.setDuration(3000);
                    animator.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1948, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationCancel(animation);
                            if(view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1949, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            if(view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    });
                    animator.start();
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Writes the encoder's static bitrate (2500000) and frame rate (24), then pushes the working
     * path and duration limits into the RecordConfiguration instance for the host activity. It
     * reads the activity field, so it must run after onAttach. The RecorderConfig values are
     * static fields, so they are shared with any other code using that class.
     */
    private void configureRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecorderConfig.videoBitrate = 2500000;
        RecorderConfig.frameRate = 24;
        final RecordConfiguration config = RecordConfiguration.getInstance(activity);
        config.setWorkingVideoPath(workingVideoPath);
        // Argument order is maximum first, then minimum.
        config.setRecordDuration(maxDuration, minDuration);
    }

    /**
     * Kept until the presenter asks for it through setRecordSize.
     */
    public void setRecordType(int type) {
        recordType = type;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWorkingVideoPath(String videoPath) {
        this.workingVideoPath = videoPath;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    private void showRecordTip(int index) {
        // Record tips are currently not shown.
    }

    @Override
    public void setNextEnable(boolean enable) {
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1912, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than a WBVideoRecordActivity.
        this.activity = (WBVideoRecordActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1940, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        recordTwoTipShown = AppServices.storage().getBoolean("record_two_tip", false);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBSFragmentSession begin and end calls bracket this method; each return path,
        // including the redirect one, calls the matching end.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1913, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View onCreateView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return onCreateView;
        }
        View view = inflater.inflate(R.layout.wbvs_record_mars_fragment, container, false);
        configureRecorder();

        squareLayout = (SquareLayout) view.findViewById(R.id.anim_layout);
        cameraPreview = (VideoRecorderSurfaceView) view.findViewById(R.id.camera_preview);
        recordTimeText = (TextView) view.findViewById(R.id.record_time);
        progressView = (ProgressView) view.findViewById(R.id.progress);
        progressView.setProgressCallback(this);
        progressView.invalidate();

        // The presenter gets this fragment as its IWBVideoView and reaches the preview surface,
        // progress view and square layout through the getters below; those fields are assigned
        // above, before it is created.
        presenter = WBVideoFactory.createVideoPresenter(this);
        configureRecorder();

        flashButton = view.findViewById(R.id.flash_light);
        flashButton.setOnClickListener(clickHandler);
        deleteClipTip = view.findViewById(R.id.delete_video_clip_tip);
        nextButton = (ImageView) view.findViewById(R.id.next);
        nextButton.setOnClickListener(clickHandler);
        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickHandler);

        switchCamButton = view.findViewById(R.id.switch_cam);
        switchCamButton.setOnClickListener(clickHandler);

        recordButton = (RecordVideoButton) view.findViewById(R.id.record_btn);
        recordButton.setOnPressListener(this);

        // The delete button starts disabled with icon 1; endRecording enables it once a clip
        // exists, and it returns to disabled with icon 1 whenever the clip list becomes empty.
        deleteButton = (ImageView) view.findViewById(R.id.backoff);
        deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
        deleteButton.setOnClickListener(clickHandler);
        deleteButton.setEnabled(false);
        deleteButton.setVisibility(View.VISIBLE);

        guideMinDurationView = (ImageView) view.findViewById(R.id.guide_min_dur);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideMinDurationView.getLayoutParams();
        // The left margin puts the guide at the minimum's share of the screen width, shifted left
        // by 17dp. Example: width 1080px, minimum 2000, maximum 10000 gives 216px; with 17dp equal
        // to 51px the margin is 165px. The durations come from the RecordConfiguration instance
        // configureRecorder has just set.
        params.setMargins(Math.round(ViewUtil.getScreenWidthPixels(activity) * 1f * RecordConfiguration.getInstance(activity).minDuration / RecordConfiguration.getInstance(activity).maxDuration) - ViewUtil.dip2px(activity, 17f),
                ViewUtil.dip2px(activity, 5f), 0, 0);
        guideMinDurationView.setLayoutParams(params);
        recordTipBear = (ImageView) view.findViewById(R.id.record_tip_bear);
        recordTipBear.setVisibility(View.GONE);
        recordTipText = (ImageView) view.findViewById(R.id.record_tip_text);
        recordTipText.setVisibility(View.GONE);

        // The recordTipOne key defaults to true and is cleared before the call, so
        // showRecordTip(1) is reached only while the stored flag is still unset.
        if (AppServices.storage().getBoolean("recordTipOne", true)) {
            AppServices.storage().setBoolean("recordTipOne", false);
            showRecordTip(1);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * With clips recorded, back acts like the cancel button: performClick goes through
     * ClickHandler to exitPage, which does nothing while recording and otherwise asks for
     * confirmation. With no clips the host activity finishes directly.
     */
    public void handleBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter.hasClip()) {
            cancelButton.performClick();
        } else {
            if(activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The presenter is destroyed before the activity field is cleared.
        presenter.onDestroy();
        activity = null;
        if(recordTwoTipShown) {
            AppServices.storage().setBoolean("record_two_tip", true);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The presenter gets pause here and resume in onResume, in step with the fragment.
        presenter.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * If the last clip was marked for deletion (delete button selected), starting a new recording
     * cancels the mark and restores that clip to normal. The next button appears once the total
     * has passed the minimum point, and delete stays disabled until endRecording. The body returns
     * true, which isRecordable hands back to the press listener.
     */
    private boolean startRecording() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1922, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        recordStarted = true;
        if (deleteButton.isSelected()) {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
            deleteButton.setSelected(false);
            presenter.setLastClipNormal();
        }
        if (presenter.isPassMinPoint()) {
            nextButton.setVisibility(View.VISIBLE);
        }
        deleteButton.setEnabled(false);
        presenter.onStartRecord();
        return true;
    }

    /**
     * Switches the delete icon to its active form and enables it only if the presenter already
     * holds a clip, then tells the presenter to stop. onRelease calls this before deciding whether
     * the clip was long enough.
     */
    private void endRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1921, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
        if (presenter.hasClip()) {
            deleteButton.setEnabled(true);
        }
        presenter.onEndRecord();
    }

    /**
     * Number of clips the presenter currently holds; isRecordable and onRecordProgress both read
     * it.
     */
    public int getClipCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1941, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return presenter.getVideoClipSize();
    }

    /**
     * Called on a press; true means recording began. Any record tips fade out first. Clip cap:
     * with 14 clips, 14 is not above 14, so a 15th clip starts; with 15, the press is refused with
     * a toast. The cap is skipped while recordRequested is already set. A storage check follows,
     * and only when both pass is recordRequested set and startRecording run.
     */
    @Override
    public boolean isRecordable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        fadeOutView(recordTipText, true);
        fadeOutView(recordTipBear, true);
        if (!recordRequested) {
            if (getClipCount() > 14) {
                ToastMaker.makeWithContext(AppServices.app().getApplicationContext(), "最多只能录制15段哟~", ToastStyle.ALERT).show();
                return false;
            }
        }

        if (!RecordConfiguration.getInstance(activity).hasStorageToRecord(activity)) {
            ToastMaker.makeWithContext(AppServices.app().getApplicationContext(), "存储空间不足，无法使用此功能", ToastStyle.ALERT).show();
            return false;
        }
        recordRequested = true;
        return startRecording();
    }

    /**
     * Called on release. It consumes the one-time tip flag, ends the recording and clears
     * recordRequested. When the presenter reports the time as neither enough nor at maximum, the
     * last clip is deleted, and if that empties the list the delete button returns to its disabled
     * state. The next icon then shows whether the minimum point is passed. The body returns false.
     */
    @Override
    public boolean onRelease() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1915, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AppServices.storage().getBoolean("recordTipThree", true)) {
            // Setting this also stops onRecordProgress from showing the second tip, and onDestroy
            // saves it.
            recordTwoTipShown = true;
            AppServices.storage().setBoolean("recordTipThree", false);
            showRecordTip(3);
        }
        endRecording();
        recordRequested = false;
        if (!presenter.isTimeEnouth() && !presenter.isToMaxDuration()) {
            presenter.onDeleteRecorer();
            if (!presenter.hasClip()) {
                deleteButton.setEnabled(false);
                deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
            }
        }
        nextButton.setImageResource(presenter.isPassMinPoint() ? R.drawable.recorder_next_icon_2 : R.drawable.recorder_next_icon_1);
        return false;
    }

    /**
     * Ignored while recording. Below the minimum point, the guide animation marks where the
     * minimum lies instead of advancing; past it, the presenter's onNext runs.
     */
    private void onNextClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1923, new Class[0], Void.TYPE).isSupported || presenter.isRecording()) {
            return;
        }
        if (!presenter.isPassMinPoint()) {
            showGuideAnimation();
        } else {
            presenter.onNext();
        }
    }

    /**
     * Nothing happens while recording. With clips it asks for confirmation; otherwise it finishes
     * through getActivity() rather than the activity field.
     */
    private void exitPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter.isRecording()) {
            return;
        }
        if (presenter.hasClip()) {
            showDiscardDialog();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Shown once: the video_delete_clip_tip key defaults to true and is cleared the first time the
     * tip appears. Passing true hides it in every case.
     */
    private void showDeleteClipTip(boolean isMultiClipMode) {
        if(PatchProxy.proxy(new Object[]{new Byte(isMultiClipMode ? (byte)1 : (byte) 0)}, this, changeQuickRedirect, false, 1928, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if(!isMultiClipMode && AppServices.storage().getBoolean("video_delete_clip_tip", true)) {
            deleteClipTip.setVisibility(View.VISIBLE);
            AppServices.storage().setBoolean("video_delete_clip_tip", false);
        } else {
            deleteClipTip.setVisibility(View.GONE);
        }
    }

    /**
     * Two-tap deletion. The first tap selects the button, shows icon 3 and marks the last clip
     * pending; the second deletes that clip and refreshes the next icon. The tip call gets the
     * selection state before it changes, so the tip can only appear on a first tap. Whenever no
     * clips remain, the button is disabled and reset to icon 1.
     */
    private void onDeleteClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1927, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        showDeleteClipTip(deleteButton.isSelected());
        if (!deleteButton.isSelected()) {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_3);
            deleteButton.setSelected(true);
            presenter.setLastClipPending();
        } else {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
            deleteButton.setSelected(false);
            presenter.onDeleteRecorer();
            presenter.isPassMinPoint();
            nextButton.setImageResource(presenter.isPassMinPoint() ? R.drawable.recorder_next_icon_2 : R.drawable.recorder_next_icon_1);
        }

        if (!presenter.hasClip()) {
            deleteButton.setEnabled(false);
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
        }
    }

    /**
     * After the presenter switches, the front camera disables the flash button and dims it to 30%
     * alpha, and the back camera re-enables it at full alpha. Both cases show the flash icon as
     * off, but flashOn is left unchanged.
     */
    private void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1926, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        presenter.switchCamera();
        if (presenter.getIsFrontCamera()) {
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
            ((ImageView) switchCamButton).setImageResource(R.drawable.recorder_switch_cam);
            flashButton.setEnabled(false);
            flashButton.setAlpha(0.3f);
        } else {
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
            ((ImageView) switchCamButton).setImageResource(R.drawable.recorder_switch_cam);
            flashButton.setEnabled(true);
            flashButton.setAlpha(1f);
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the shared flashOn flag, sets the matching icon, and passes the new state to the
     * presenter.
     */
    private void toggleFlash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1929, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!flashOn) {
            flashOn = true;
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_on);
        } else {
            flashOn = false;
            ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
        }
        presenter.openFlash(flashOn);
    }

    /**
     * Called from onResume before presenter.onResume: shows the flash as off and clears flashOn
     * without calling presenter.openFlash. It also enables delete when the minimum point is
     * passed.
     */
    private void resetFlashState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1930, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        flashOn = false;
        ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);
        if (presenter.isPassMinPoint()) {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Bounces the guide 10 pixels up and back: 1000 ms per leg in REVERSE mode with 8 repeats, so
     * nine legs or about 9 seconds, then hides it on end or cancel. dismissTipsOnTouch can hide it
     * sooner.
     */
    private void showGuideAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1924, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        guideMinDurationView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(guideMinDurationView, "translationY", 0, -10);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(1000);
        animator.setRepeatCount(8);
        animator.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1952, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                if(guideMinDurationView != null) {
                    guideMinDurationView.setVisibility(View.GONE);
                }
            }

            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1951, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                if(guideMinDurationView != null) {
                    guideMinDurationView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    @Override
    public void onRecordProgress(int msTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(msTime)}, this, changeQuickRedirect, false, 1938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamp example: maximum 10000 and msTime 10350 stores 10000 and shows 10.0 seconds.
        if (msTime > this.maxDuration) {
            msTime = this.maxDuration;
        }
        this.recordProgress = msTime;

        float seconds = (float) msTime / 1000;
        recordTimeText.setText(AppServices.app().formatString(R.string.video_record_current_time, seconds));
        // While recording past 2.0 seconds with exactly one clip and the tip not yet shown,
        // showRecordTip(2) runs once and the flag is set.
        if(presenter.isRecording() && seconds > 2.0f) {
            if(getClipCount() == 1 && !recordTwoTipShown) {
                showRecordTip(2);
                recordTwoTipShown = true;
            }
        }
    }

    /**
     * Returns the same VideoRecorderSurfaceView as getCameraSurface, typed as a SurfaceView for
     * the view interface.
     */
    @Override
    public SurfaceView getCameraPreview() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1942, new Class[0], SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        }
        return getCameraSurface();
    }

    public VideoRecorderSurfaceView getCameraSurface() {
        return cameraPreview;
    }

    @Override
    public ProgressView getProgressView() {
        return progressView;
    }

    @Override
    public SquareLayout getSquareLayoutView() {
        return squareLayout;
    }

    @Override
    public Activity getVideoActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1935, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return getActivity();
    }

    /**
     * Opens the preview screen with the combined path and the last clamped progress. Request code
     * 222 is started from the host activity, so the result goes to that activity, not to this
     * fragment.
     */
    @Override
    public void onVideoResultPath(String resultPath, VideoRecordConfig config) {
        if (PatchProxy.proxy(new Object[]{resultPath, config}, this, changeQuickRedirect, false, 1936, new Class[]{String.class, VideoRecordConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        Bundle extras = new Bundle();
        extras.putString(WBVideoUtils.FileNameArg, resultPath);
        extras.putInt("recordVideoTime", recordProgress);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 222);
    }

    /**
     * Fills the presenter's config in place from the values given to setVideoWidth, setVideoHeight
     * and setRecordType.
     */
    @Override
    public void setRecordSize(VideoRecordConfig config) {
        config.width = videoWidth;
        config.height = videoHeight;
        config.type = recordType;
    }

    @Override
    public void showCameraErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // runOnUiThread lets the presenter call this from any thread; it needs the activity field,
        // so it works only between onAttach and onDestroy.
        activity.runOnUiThread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1953, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                ToastMaker.make("无法连接相机，请在系统设置里修改权限", ToastStyle.ALERT).show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onVideoCombinedFailed(int errorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorId)}, this, changeQuickRedirect, false, 1937, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The errorId is appended to the chosen message. Example: 1 gives the file-not-found text
        // followed by "1"; 2, 3 or any other id such as 7 gives the generic combine-failure text
        // followed by that id.
        String toast = AppServices.app().getString(R.string.video_combined_fail);
        switch (errorId) {
            case 1:
                toast = AppServices.app().getString(R.string.video_combined_fail_no_found_file);
                break;
            case 2:
                toast = AppServices.app().getString(R.string.video_combined_fail);
                break;
            case 3:
                toast = AppServices.app().getString(R.string.video_combined_fail);
                break;
        }
        toast = toast + errorId;
        ToastMaker.make(toast, ToastStyle.FAIL).show();
    }

    public void showDiscardDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1918, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A two-button confirm dialog; the callback finishes the activity only for event code
        // 1001, and any other code leaves the screen open.
        DialogBuilder.create().setType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                    .setTitle("确认要放弃录制的视频吗？")
                    .setItems(new String[]{"确定", "取消"}))
                .setLayoutConfig(new DialogLayoutConfig().setPosition(0))
                .setCallback(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent dialogController) {
                        if (PatchProxy.proxy(new Object[]{dialogController}, this, changeQuickRedirect, false, 1950, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (dialogController.getCode() == 1001) {
                            if(activity != null) {
                                activity.finish();
                            }
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * Hides the guide and the delete-clip tip if visible and returns true if either was hidden, so
     * a caller can treat that touch as used; both are hidden in one call when both show.
     */
    public boolean dismissTipsOnTouch(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1920, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean needHookTouch = false;
        if(guideMinDurationView.getVisibility() == View.VISIBLE) {
            needHookTouch = true;
            guideMinDurationView.setVisibility(View.GONE);
        }

        if(deleteClipTip.getVisibility() == View.VISIBLE) {
            deleteClipTip.setVisibility(View.GONE);
            needHookTouch = true;
        }
        return needHookTouch;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1933, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        // resetFlashState runs before presenter.onResume, so the flash icon reads off when the
        // presenter resumes.
        super.onResume();
        resetFlashState();
        presenter.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Non-static inner class so it can call the fragment's private handlers. The
     * NBSActionInstrumentation enter and exit pair brackets each click, including the early
     * redirect return.
     */
    @NBSInstrumented
    public class ClickHandler implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ClickHandler() {
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1954, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            final int id = view.getId();
            // Ids outside this chain are ignored.
            if (id == R.id.cancel) {
                exitPage();
            } else if (id == R.id.next) {
                WBVideoRecordFragment.this.onNextClick();
            } else if (id == R.id.switch_cam) {
                WBVideoRecordFragment.this.switchCamera();
            } else if (id == R.id.backoff) {
                WBVideoRecordFragment.this.onDeleteClick();
            } else if (id == R.id.flash_light) {
                WBVideoRecordFragment.this.toggleFlash();
            } else if (id == R.id.delete_video_clip_tip) {
                // Tapping the tip itself also closes it.
                deleteClipTip.setVisibility(View.GONE);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
