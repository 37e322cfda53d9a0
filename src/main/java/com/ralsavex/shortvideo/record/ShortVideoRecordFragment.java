/*
 * Runs the camera screen for recording a short video in segments, acting as the view half of a
 * pair with ShortVideoRecordPresenter. The presenter is created or restored from a Parcelable in
 * onCreate and must exist before onCreateView, because initView reads its durations, topic, camera
 * and torch state. Button clicks, the record button's status callbacks and single-finger taps go
 * to the presenter, which calls back into the RecordView methods to redraw progress, elapsed time
 * and which controls show. Camera, audio and storage permissions are requested before preview,
 * before each recording start and before moving to the next step. A picked video returns through
 * onActivityResult, is forwarded to an editor page, and the editor's result finishes the host
 * activity.
 */
package com.ralsavex.shortvideo.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.module.privacy.permission.common.ResultCallback;
import com.ralsavex.shortvideo.R;
import com.ralsavex.shortvideo.utils.TextViewIconHelper;
import com.ralsavex.shortvideo.utils.ShortVideoFileUtils;
import com.ralsavex.shortvideo.utils.ViewSlideInHelper;
import com.ralsavex.shortvideo.view.RecordProgressView;
import com.ralsavex.shortvideo.view.RecordVideoButton;
import com.ralsavex.shortvideo.view.WaveView;
import com.ralsavex.shortvideo.view.ZZVideoView;
import com.ralsavex.shortvideo.view.soundeffect.SoundEffectSettingPanel;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.videosettings.view.BeautySettingPanel;
import com.ralsavex.uilib.videosettings.view.FilterSettingPanel;

import app.common.util.ServiceLocator;
import app.privacy.PrivacyManager;
import app.router.core.RouteHelper;

import rx.functions.Action1;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Implements RecordView so the presenter can drive the UI, and GestureDetector callbacks so single
 * taps can close panels and set focus.
 */
public class ShortVideoRecordFragment extends BaseFragment
        implements RecordView, View.OnClickListener
    , RecordVideoButton.RecordStatusListener, GestureDetector.OnGestureListener {
    /**
     * Created fresh on a first launch or unparcelled after recreation; every lifecycle and click
     * path dereferences it without a null check except the storage callback, onActivityResult and
     * finishActivity.
     */
    private ShortVideoRecordPresenter presenter;
    private GestureDetector gestureDetector;


    //关闭按钮
    private View closePageView;
    private View videoBackgroundView;
    // 视频预览控件
    private ZZVideoView videoView;
    private RecordProgressView progressView;
    private ZZTextView recordTimeText;
    // 编辑设置区域
    private ViewGroup editorContainer;
    private ZZTextView selectFilterText;


    // 右侧设置区域
    private View rightSettingLayout;
    private BeautySettingPanel beautySettingPanel;
    private FilterSettingPanel filterSettingPanel;
    private View filterLayout;

    // 闪光灯
    private ZZImageView torchButton;
    // 删除视频片段
    private View deleteClipLayout;

    // 声浪
    private WaveView waveView;
    // 录制视频按钮
    private RecordVideoButton recordButton;

    // 选择媒体区域
    private ZZTextView chooseMediaText;
    // 下一步区域
    private View nextStepLayout;

    /**
     * Set once the editor returns VideoInfo; stops onResume from restarting the camera while the
     * activity is finishing.
     */
    private boolean returnedWithResult = false;

    /**
     * Cleared only while the editor is being opened for a picked video, so onResume does not
     * restart recording in between; every onActivityResult sets it back to true first.
     */
    private boolean shouldResumeRecord = true;

    /**
     * Limits the start-recording tip to the first zero-time update of this fragment; a persisted
     * flag also limits it to once across launches.
     */
    private boolean firstRecordTip = true;

    // 打包售卖发布规则
    private ZZSimpleDraweeView publishRuleView;
    private ZZTextView topicInfoText;
    private SoundEffectSettingPanel soundEffectPanel;
    private View soundEffectView;
    private View introduceGuideLayout;
    /**
     * An empty or null topic hides the label instead of showing blank text.
     */
    private void setTopicInfo(String topic) {
        if (TextUtils.isEmpty(topic)) {
            topicInfoText.setVisibility(View.GONE);
        } else {
            topicInfoText.setText(topic);
            topicInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the fragment is detached or the host has no intent, so the presenter must
     * handle null extras.
     */
    @Nullable
    private Bundle getIntentExtras() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getExtras();
    }

    /**
     * A null intent leaves the fragment with no arguments; otherwise its extras bundle becomes the
     * arguments.
     */
    public static ShortVideoRecordFragment newInstance(Intent data) {
        ShortVideoRecordFragment fragment = new ShortVideoRecordFragment();
        if (data != null) {
            fragment.setArguments(data.getExtras());
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation the stats are reset and the presenter starts from the activity
        // extras; after recreation the presenter saved by onSaveInstanceState is reused, so its
        // onCreate is not run again.
        if (savedInstanceState == null) {
            RecordStats.reset();
            presenter = (ShortVideoRecordPresenter) ShortVideoRecordPresenter.create();
            presenter.onCreate(getIntentExtras());
        } else {
            // The key must match the one written in onSaveInstanceState, otherwise this returns
            // null and attachView below throws.
            presenter = (ShortVideoRecordPresenter) savedInstanceState.getParcelable("ShortVideoRecordPresenter");
        }
        // Both branches end here so the presenter always holds a reference to the current fragment
        // instance.
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video_record, container, false);
        initView(view);
        // Views must be bound before the permission request, because the grant callback hides
        // videoBackgroundView and starts the presenter.
        requestCameraPermissions();
        gestureDetector = new GestureDetector(getActivity(), this);
        return view;
    }

    /**
     * Starts true, so a first call with true returns early and the button keeps its current image;
     * only a change swaps the on or off drawable.
     */
    private boolean nextStepEnabled = true;
    private void setNextStepEnabled(boolean enabled) {
        if (enabled == nextStepEnabled) {
            return;
        }
        if (enabled) {
            nextStepButton.setImageResource(R.drawable.icon_sv_next_step_on);
        } else {
            nextStepButton.setImageResource(R.drawable.icon_sv_next_step_off);
        }
        nextStepEnabled = enabled;
    }

    // 下一步按钮
    private ZZImageView nextStepButton;
    /**
     * Binds every view, wires listeners to this fragment or the presenter, and then applies the
     * presenter's current state, so the presenter must already be created.
     */
    private void initView(View root) {
        RecordStats.reportEvent("liteVideoRecord", "showRecordPage",
                "isPackSell", presenter.isPackDialogEnabled() ? "1" : "0");
        closePageView = root.findViewById(R.id.close_page);
        closePageView.setOnClickListener(this);
        videoBackgroundView = root.findViewById(R.id.video_background_view);
        introduceGuideLayout = root.findViewById(R.id.introduce_guide_layout);
        introduceGuideLayout.setOnClickListener(this);
        // The guide needs the presenter to allow it and the persisted flag to be unset; the flag
        // is cleared once shown, so a later launch skips the guide.
        boolean shouldShowIntroduceGuide = presenter.shouldShowIntroduceGuide() && ServiceLocator.getTrueInstance().getBoolean("showIntroduceGuide", true);
        if (shouldShowIntroduceGuide) {
            root.findViewById(R.id.example_video).setOnClickListener(this);
            introduceGuideLayout.setVisibility(View.VISIBLE);
            ServiceLocator.getTrueInstance().putBoolean("showIntroduceGuide", false);
            RecordStats.reportEvent("liteVideoRecord", "personalGuideShow");
        }
        progressView = root.findViewById(R.id.record_progress);
        // The progress bar gets both limits from the presenter before any progress is set further
        // down.
        progressView.setMaxDuration(presenter.getMaxDuration());
        progressView.setMinDuration(presenter.getMinDuration());
        publishRuleView = root.findViewById(R.id.sdv_publish_rule);
        videoView = root.findViewById(R.id.video_view);
        editorContainer = root.findViewById(R.id.editor_container);
        root.findViewById(R.id.switch_camera).setOnClickListener(this);
        torchButton = root.findViewById(R.id.switch_torch);
        torchButton.setOnClickListener(this);
        ZZImageView beautyButton = root.findViewById(R.id.beauty);
        beautyButton.setOnClickListener(this);
        soundEffectView = root.findViewById(R.id.sound_effect);
        soundEffectView.setOnClickListener(this);
        filterLayout = root.findViewById(R.id.filter_layout);
        selectFilterText = root.findViewById(R.id.select_filter);
        selectFilterText.setOnClickListener(this);
        // One 32 dp size is reused as width and height for the filter and choose-media icons.
        int leftDrawableSize = ServiceLocator.dimens().dp2px(32.0F);
        TextViewIconHelper.setIconText(selectFilterText, ServiceLocator.app().getString(R.string.filter), R.drawable.icon_sv_filter, leftDrawableSize, leftDrawableSize);
        deleteClipLayout = root.findViewById(R.id.delete_video_clip_layout);
        deleteClipButton = root.findViewById(R.id.delete_video_clip);
        deleteClipButton.setOnClickListener(this);

        waveView = root.findViewById(R.id.wave_view);

        recordTimeText = root.findViewById(R.id.record_time);

        recordButton = root.findViewById(R.id.record_btn);
        recordButton.setRecordStatusListener(this);

        rightSettingLayout = root.findViewById(R.id.right_setting_layout);


        nextStepLayout = root.findViewById(R.id.next_step_layout);
        nextStepButton = root.findViewById(R.id.next_step);
        // 点击下一步，一秒内只响应一次
        RxView.clicks(nextStepButton).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> requestMediaPermission(v));

        chooseMediaText = root.findViewById(R.id.choose_media);
        chooseMediaText.setOnClickListener(this);
        TextViewIconHelper.setIconText(chooseMediaText, ServiceLocator.app().getString(R.string.choose_media), R.drawable.icon_choose_media, leftDrawableSize, leftDrawableSize);
        beautySettingPanel = root.findViewById(R.id.beauty_setting_panel);
        // The presenter listens directly to the beauty, filter and sound effect panels, so
        // parameter changes bypass this fragment.
        beautySettingPanel.setOnParamsChangeListener(presenter);
        filterSettingPanel = root.findViewById(R.id.filter_setting_panel);
        filterSettingPanel.setOnParamsChangeListener(presenter);
        soundEffectPanel = root.findViewById(R.id.sound_effect_setting_panel);
        soundEffectPanel.setSelectSoundEffectListener(presenter);
        topicInfoText = root.findViewById(R.id.topic_info);
        setTopicInfo(presenter.getTopicIfShown());
        // The torch button is enabled for the back camera only. The initial torch state comes from
        // presenter.isTorchOn().
        switchCamera(presenter.isFrontCamera());
        // Applies the saved torch state to the icon and, when a recorder already exists, to the
        // camera.
        setTorchOn(presenter.isTorchOn());
        // A zero time shows the one-time tip, disables next step and shows the sound effect
        // button.
        setRecordingTime(0L);
        // State 0 with the presenter's part count decides whether choose media or next step and
        // delete are shown.
        setRecordState(0, presenter.getPartsCount());
    }

    /**
     * Camera and microphone are requested together; only a grant hides the placeholder background
     * and starts the presenter, and a denial leaves the screen as it is.
     */
    private void requestCameraPermissions() {
        PrivacyManager.getPermission().requestPermissions(requireActivity(),
                RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.shortVideo)
                        .addPermission(new PermissionItem2(
                                Manifest.permission.CAMERA,
                                DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getName(), "拍摄视频")
                        ))
                        .addPermission(new PermissionItem2(
                                Manifest.permission.RECORD_AUDIO,
                                DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.recordAudio.getName(), "拍摄视频")
                        )),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        if (value) {
                            videoBackgroundView.setVisibility(View.GONE);
                            startPresenter();
                        }
                    }
                }
        );
    }

    private void startPresenter() {
        presenter.onPermissionsGranted();
    }

    /**
     * Closes the current segment on the progress bar when the presenter ends a clip.
     */
    @Override
    public void commitSegment() {
        progressView.commitSegment();
    }

    @Override
    public void showPublishRule() {
        // Guards against a call before initView has bound the view.
        if (publishRuleView == null) {
            return;
        }
        publishRuleView.setVisibility(View.VISIBLE);
        FrescoImageUtils.setImageUriNoAutoPlay(publishRuleView, Uri.parse("res://" + ServiceLocator.app().getContext().getPackageName() + "/" + R.drawable.icon_publish_rule));
        publishRuleView.setOnClickListener(view -> {
            onPublishRuleClick(view);
        });
    }

    private void onPublishRuleClick(View view) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        presenter.showPackSellDialog();
    }

    /**
     * Shared formatter that keeps one decimal and appends s; the rounding mode is set on every
     * call before formatting.
     */
    DecimalFormat durationFormat = new DecimalFormat("#0.0s");
    /**
     * Truncates rather than rounds: 2.57 gives 2.5s. Going through Float.toString keeps 2.3f as
     * exactly 2.3, where the raw float widened to double would be 2.2999… and floor to 2.2s. Any
     * formatting exception yields an empty string.
     */
    private String formatDuration(float duration) {
        try {
            durationFormat.setRoundingMode(RoundingMode.FLOOR);
            return durationFormat.format(new BigDecimal(Float.toString(duration)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onLastPartDeleted(long elapsedTimeMs) {
        progressView.deleteLastSegment();
        setRecordingTime(elapsedTimeMs);
    }

    @Override
    public void stopRecord() {
        waveView.stopAnimation();
        recordButton.setState(1);
    }

    private ZZImageView deleteClipButton;
    /**
     * A disabled torch is dimmed to 30 percent opacity as well as made unclickable.
     */
    public void setTorchEnabled(boolean enabled) {
        if (enabled) {
            torchButton.setEnabled(true);
            torchButton.setAlpha(1f);
        } else {
            torchButton.setEnabled(false);
            torchButton.setAlpha(0.3f);
        }
    }

    @Override
    public void finishActivity() {
        if (progressView != null) {
            progressView.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    @Override
    public boolean hideArtEditorLayout() {
        View layout = null;
        if (beautySettingPanel.getVisibility() == View.VISIBLE) {
            layout = beautySettingPanel;
        } else if (filterSettingPanel.getVisibility() == View.VISIBLE) {
            layout = filterSettingPanel;
        } else if (soundEffectPanel.getVisibility() == View.VISIBLE) {
            layout = soundEffectPanel;
        }
        if (layout == null) {
            return false;
        }
        layout.setVisibility(View.GONE);
        setRecordState(0, presenter.getPartsCount());
        return true;
    }

    @Override
    public void onStopRecord() {
        if (presenter.toggleRecord()) {
            recordButton.setState(1);
            waveView.stopAnimation();
        }
        RecordStats.reportEvent("liteVideoRecord", "switchRecordStatus", "status", "1", "isPackSell", presenter.isPackDialogEnabled() ? "1" : "0");
    }

    @Override
    public boolean startCameraPreview(TXUGCRecord recorder, TXRecordCommon.TXUGCCustomConfig customConfig) {
        // The SDK reports success as 0, which becomes true; any other code becomes false and is
        // logged.
        int result = recorder.startCameraCustomPreview(customConfig, videoView);
        Logger.v("TencentRecordFragment#startCameraPreview,result:" + result);
        return result == 0;
    }

    /**
     * Showing is skipped when already visible; hiding always runs.
     */
    public void setSoundEffectVisible(boolean visible) {
        if (visible && soundEffectView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (visible) {
            soundEffectView.setVisibility(View.VISIBLE);
        } else {
            soundEffectView.setVisibility(View.GONE);
        }
    }

    // state: 0 普通, 1 显示声浪, 2 编辑面板展开
    @Override
    public void setRecordState(int state, int partCount) {
        // Made visible first and hidden again below for states 1 and 2, so state 0 always ends
        // with it shown.
        rightSettingLayout.setVisibility(View.VISIBLE);
        // In state 0, zero parts shows choose media and hides next step and delete; one or more
        // parts does the reverse.
        if (state == 0) {
            if (partCount == 0) {
                chooseMediaText.setVisibility(View.VISIBLE);
                nextStepButton.setVisibility(View.GONE);
                nextStepLayout.setVisibility(View.GONE);
                deleteClipButton.setVisibility(View.GONE);
                deleteClipLayout.setVisibility(View.GONE);
            } else {
                chooseMediaText.setVisibility(View.GONE);
                nextStepButton.setVisibility(View.VISIBLE);
                nextStepLayout.setVisibility(View.VISIBLE);
                deleteClipButton.setVisibility(View.VISIBLE);
                deleteClipLayout.setVisibility(View.VISIBLE);
            }
            closePageView.setVisibility(View.VISIBLE);
            editorContainer.setVisibility(View.VISIBLE);
            selectFilterText.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            publishRuleView.setVisibility(presenter.isPackDialogEnabled() ? View.VISIBLE : View.GONE);
        } else {
            rightSettingLayout.setVisibility(View.GONE);
            chooseMediaText.setVisibility(View.GONE);
            nextStepButton.setVisibility(View.GONE);
            nextStepLayout.setVisibility(View.GONE);
            deleteClipButton.setVisibility(View.GONE);
            deleteClipLayout.setVisibility(View.GONE);
            closePageView.setVisibility(View.GONE);
            editorContainer.setVisibility(View.GONE);
            // 切换滤镜
            selectFilterText.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            publishRuleView.setVisibility(View.GONE);
        }

        // The wave animation view is shown only in state 1.
        if (state == 1) {
            waveView.setVisibility(View.VISIBLE);
        } else {
            waveView.setVisibility(View.GONE);
        }

        // State 2 leaves the screen to the slid-in panel by hiding the record button, time and
        // topic; other states restore them.
        if (state == 2) {
            recordButton.setVisibility(View.GONE);
            recordTimeText.setVisibility(View.GONE);
            setTopicInfo(null);
        } else {
            recordTimeText.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            setTopicInfo(presenter.getTopicIfShown());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before checking the result so a cancelled or empty return resumes recording.
        shouldResumeRecord = true;
        if (data != null && resultCode == Activity.RESULT_OK) {
            // A result for request 999 comes from the editor opened below; its VideoInfo is passed
            // to the host activity's result before finishing.
            if (requestCode == 999) {
                returnedWithResult = true;
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("VideoInfo",
                            (Parcelable) data.getParcelableExtra("VideoInfo"));
                    activity.setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
            } else if (requestCode == 1000) {
                String path = data.getStringExtra("videoPath");
                if (!TextUtils.isEmpty(path) && presenter != null) {
                    // Stops onResume from restarting the camera while the editor is opening.
                    shouldResumeRecord = false;
                    String videoFromSourcePath = data.getStringExtra("videoFromSource");
                    String multiPicPath = data.getStringExtra("multiPicPath");
                    RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("shortVideoEditor").setAction("jump")
                            .putString("videoPath", path).putString("multiPicPath", multiPicPath)
                            .putString("title", presenter.getTitle()).putString("topic", presenter.getTopic())
                            .putString("videoFromSource", videoFromSourcePath)
                            .putBoolean("showTopic", presenter.isTopicShown())
                            .putInt("videoType", presenter.getVideoType())
                            .putInt("isPackSell", presenter.getShowPackDialog())
                            .putInt("publishPackSaleType", presenter.getPublishPackSaleType())
                            .setRequestCode(999)
                            .navigateForResult(this);
                }
            }
        }
    }

    @Override
    public boolean onBackPressedDispatch() {
        RecordStats.reportEvent("liteVideoRecord", "clickBackBtn");
        presenter.onBackPressed();
        return super.onBackPressedDispatch();
    }

    @Override
    public void onClick(View view) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        int id = view.getId();
        if (id == R.id.switch_camera) {
            presenter.switchCamera();
            RecordStats.reportEvent("liteVideoRecord", "switchCamera");
        } else if (id == R.id.switch_torch) {
            presenter.toggleTorch();
            RecordStats.reportEvent("liteVideoRecord", "switchTorch");
        } else if (id == R.id.delete_video_clip) {
            presenter.confirmDeleteLastPart();
            RecordStats.reportEvent("liteVideoRecord", "clickClipPart");
        } else if (id == R.id.close_page) {
            onBackPressedDispatch();
        } else if (id == R.id.beauty) {
            // Opening a panel switches to state 2, which hides the record button and side controls
            // until hideArtEditorLayout runs.
            ViewSlideInHelper.showWithSlideIn(beautySettingPanel);
            setRecordState(2, presenter.getPartsCount());
            RecordStats.reportEvent("liteVideoRecord", "clickBeauty");
        } else if (id == R.id.select_filter) {
            ViewSlideInHelper.showWithSlideIn(filterSettingPanel);
            setRecordState(2, presenter.getPartsCount());
            RecordStats.reportEvent("liteVideoRecord", "clickFilter");
        } else if (id == R.id.choose_media) {
            presenter.openAlbum();
            RecordStats.reportEvent("liteVideoRecord", "chooseMedia", "isPackSell", presenter.isPackDialogEnabled() ? "1" : "0");
        } else if (id == R.id.sound_effect) {
            // The sound effect panel is made visible before the slide-in, unlike the beauty and
            // filter branches.
            soundEffectPanel.setVisibility(View.VISIBLE);
            ViewSlideInHelper.showWithSlideIn(soundEffectPanel);
            setRecordState(2, presenter.getPartsCount());
            RecordStats.reportEvent("liteVideoRecord", "soundEffectClick");
        } else if (id == R.id.example_video) {
            RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("shortVideoDetail").setAction("jump")
                    .putString("requestUrl", "getshortvideoexamplelist")
                    .putString("videoPageType", "2")
                    .navigate(getActivity());
        } else if (id == R.id.introduce_guide_layout) {
            introduceGuideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        hideArtEditorLayout();
        presenter.setFocus(e.getX(), e.getY());
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onStartRecord() {
        PrivacyManager.getPermission().requestPermissions(requireActivity(),
                RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.shortVideo)
                        .addPermission(new PermissionItem2(
                                Manifest.permission.CAMERA,
                                DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getName(), "拍摄视频")
                        ))
                        .addPermission(new PermissionItem2(
                                Manifest.permission.RECORD_AUDIO,
                                DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.recordAudio.getName(), "拍摄视频")
                        )),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        if (value) {
                            if (presenter.toggleRecord()) {
                                recordButton.setState(0);
                                waveView.startAnimation();
                            }
                            RecordStats.reportEvent("liteVideoRecord", "switchRecordStatus", "status", "0", "isPackSell", presenter.isPackDialogEnabled() ? "1" : "0");
                        }
                    }
                }
        );
    }

    /**
     * Only single-pointer events reach the detector, so multi-finger gestures never trigger
     * tap-to-focus.
     */
    public void onTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(ev);
        }
    }

    @Override
    public void setTorchOn(boolean state) {
        torchButton.setImageResource(state ? R.drawable.icon_switch_torch_on : R.drawable.icon_switch_torch_off);
        if (presenter.getRecorder() != null) {
            presenter.getRecorder().toggleTorch(state);
        }
    }

    @Override
    public void setRecordingTime(long ms) {
        String text = null;
        if (ms == 0L) {
            if (firstRecordTip && ServiceLocator.getTrueInstance().getBoolean("record_video_tip", true)) {
                text = ServiceLocator.app().getString(R.string.click_start_record_tip);
                ServiceLocator.getTrueInstance().putBoolean("record_video_tip", false);
            }
            firstRecordTip = false;
        } else {
            text = formatDuration(ms / 1000f);
        }
        recordTimeText.setText(text);
        progressView.setProgress(ms);
        setNextStepEnabled(ms >= 3000L);
        setSoundEffectVisible(ms <= 0L);
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        setTorchEnabled(!isFrontCamera);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The Void argument is the click item from RxView; storage access is requested and the
     * presenter's onNextStep runs only after a grant and while the presenter exists.
     */
    private void requestMediaPermission(Void v) {
        PrivacyManager.getPermission().requestPermissions(requireActivity(),
                RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.shortVideo)
                        .addPermission(new PermissionItem2(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "选取或拍摄照片、视频")
                        )),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        if (value) {
                            if (presenter != null) {
                                presenter.onNextStep();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!returnedWithResult && shouldResumeRecord) {
            presenter.checkPermissionsAndStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在 IO 线程清理临时目录
        rx.Observable.just("").observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                String videoTempDir = ShortVideoFileUtils.getTempDir();
                // Skips deletion when no temp directory path is available.
                if (!TextUtils.isEmpty(videoTempDir)) {
                    ServiceLocator.fileUtil().delete(new File(videoTempDir), null);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter is stored as a Parcelable under the key onCreate reads, so its recording
        // state survives recreation.
        outState.putParcelable("ShortVideoRecordPresenter", presenter);
    }
}
