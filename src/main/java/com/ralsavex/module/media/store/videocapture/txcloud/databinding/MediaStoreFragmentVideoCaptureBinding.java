/*
 * Gives typed access to the video capture screen's views through view binding, with no observable
 * data. inflate builds the layout detached, optionally adds it to the parent, and hands the root
 * to bind. bind looks up all sixteen child views by id and builds the binding only if each one is
 * found. A failed lookup stops bind with a NullPointerException naming that view's resource.
 * getRoot returns the ConstraintLayout root through getRootLayout; getRoot, inflate and bind first
 * offer each call to the PatchProxy hook and return its result when it reports isSupported.
 */
package com.ralsavex.module.media.store.videocapture.txcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class MediaStoreFragmentVideoCaptureBinding implements ViewBinding {

    /**
     * Shared patch hook for getRoot, inflate and bind; getRootLayout does not consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Each public field below holds the view found under its matching id in bind. None can be
     * null, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer;

    @NonNull
    public final LinearLayout cameraSettingContainer;

    @NonNull
    public final TextView deleteVideoClip;

    @NonNull
    public final TextView nextStep;

    @NonNull
    public final com.ralsavex.module.media.store.picker.business.videocapture.view.RecordProgressView recordProgress;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView recordTime;

    @NonNull
    public final com.ralsavex.module.media.store.picker.business.videocapture.view.RecordVideoButton recordVideoButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout templateSample;

    @NonNull
    public final TextView templateSampleBottomText;

    @NonNull
    public final ImageView templateSampleImg;

    @NonNull
    public final TextView textSwitchCamera;

    @NonNull
    public final TextView textSwitchTorch;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView titleBarClose;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleBarContainer;

    @NonNull
    public final ImageView videoTemplateRecommendArea;

    /**
     * Found under R.id.video_view as the last lookup in bind, so it is checked only after the
     * other fifteen succeed.
     */
    @NonNull
    public final com.tencent.rtmp.ui.TXCloudVideoView videoView;

    /**
     * Private: instances come only from bind, which supplies every argument non-null and in the
     * field order declared above.
     */
    private MediaStoreFragmentVideoCaptureBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout bottomContainer
        , @NonNull LinearLayout cameraSettingContainer
        , @NonNull TextView deleteVideoClip
        , @NonNull TextView nextStep
        , @NonNull com.ralsavex.module.media.store.picker.business.videocapture.view.RecordProgressView recordProgress
        , @NonNull androidx.appcompat.widget.AppCompatTextView recordTime
        , @NonNull com.ralsavex.module.media.store.picker.business.videocapture.view.RecordVideoButton recordVideoButton
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout templateSample
        , @NonNull TextView templateSampleBottomText
        , @NonNull ImageView templateSampleImg
        , @NonNull TextView textSwitchCamera
        , @NonNull TextView textSwitchTorch
        , @NonNull androidx.appcompat.widget.AppCompatImageView titleBarClose
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout titleBarContainer
        , @NonNull ImageView videoTemplateRecommendArea
        , @NonNull com.tencent.rtmp.ui.TXCloudVideoView videoView) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.cameraSettingContainer = cameraSettingContainer;
        this.deleteVideoClip = deleteVideoClip;
        this.nextStep = nextStep;
        this.recordProgress = recordProgress;
        this.recordTime = recordTime;
        this.recordVideoButton = recordVideoButton;
        this.templateSample = templateSample;
        this.templateSampleBottomText = templateSampleBottomText;
        this.templateSampleImg = templateSampleImg;
        this.textSwitchCamera = textSwitchCamera;
        this.textSwitchTorch = textSwitchTorch;
        this.titleBarClose = titleBarClose;
        this.titleBarContainer = titleBarContainer;
        this.videoTemplateRecommendArea = videoTemplateRecommendArea;
        this.videoView = videoView;
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        // Returns the typed root without the patch hook, so callers needing ConstraintLayout
        // methods avoid a cast.
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A handled call returns the hook's view instead of the root.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28237, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        return getRootLayout();
    }

    @NonNull
    public static MediaStoreFragmentVideoCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is boxed as a Byte, 1 or 0, to travel in the Object[] argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent
        ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28235, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreFragmentVideoCaptureBinding.class);
        if (proxyResult.isSupported) {
            return (MediaStoreFragmentVideoCaptureBinding) proxyResult.result;
        }

        // Always inflated with attachToRoot false, so inflate returns the layout's own root rather
        // than parent, which is the view bind expects; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.media_store_fragment_video_capture, parent, false);
        if (attachToParent) {
            // With attachToParent true the root is added here instead; a null parent then fails
            // with NullPointerException, while false accepts a null parent.
            parent.addView(root);
        }
        // bind receives the same root either way, detached or just added.
        return bind(root);
    }

    @NonNull
    public static MediaStoreFragmentVideoCaptureBinding bind(@NonNull View rootView) {
        // A handled call returns the hook's binding and skips every lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 28236, new Class[]{View.class}, MediaStoreFragmentVideoCaptureBinding.class);
        if (proxyResult.isSupported) {
            return (MediaStoreFragmentVideoCaptureBinding) proxyResult.result;
        }

        // Each missing view breaks out with its id left in "id" for the error message.
        int id;
        // The block ends in a return, so control only falls out of it through a break, with id
        // naming the failed lookup.
        missingId: {
            id = R.id.bottom_container;
            // findViewById searches rootView and its descendants and returns null when no view has
            // the id.
            androidx.constraintlayout.widget.ConstraintLayout bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.camera_setting_container;
            LinearLayout cameraSettingContainer = rootView.findViewById(id);
            if (cameraSettingContainer == null) {
                break missingId;
            }

            id = R.id.delete_video_clip;
            TextView deleteVideoClip = rootView.findViewById(id);
            if (deleteVideoClip == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = rootView.findViewById(id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.record_progress;
            com.ralsavex.module.media.store.picker.business.videocapture.view.RecordProgressView recordProgress = rootView.findViewById(id);
            if (recordProgress == null) {
                break missingId;
            }

            id = R.id.record_time;
            androidx.appcompat.widget.AppCompatTextView recordTime = rootView.findViewById(id);
            if (recordTime == null) {
                break missingId;
            }

            // The id is record_video_btn while the field is recordVideoButton; renaming either
            // side must keep this pairing.
            id = R.id.record_video_btn;
            com.ralsavex.module.media.store.picker.business.videocapture.view.RecordVideoButton recordVideoButton = rootView.findViewById(id);
            if (recordVideoButton == null) {
                break missingId;
            }

            id = R.id.template_sample;
            androidx.constraintlayout.widget.ConstraintLayout templateSample = rootView.findViewById(id);
            if (templateSample == null) {
                break missingId;
            }

            id = R.id.template_sample_bottom_text;
            TextView templateSampleBottomText = rootView.findViewById(id);
            if (templateSampleBottomText == null) {
                break missingId;
            }

            id = R.id.template_sample_img;
            ImageView templateSampleImg = rootView.findViewById(id);
            if (templateSampleImg == null) {
                break missingId;
            }

            id = R.id.text_switch_camera;
            TextView textSwitchCamera = rootView.findViewById(id);
            if (textSwitchCamera == null) {
                break missingId;
            }

            id = R.id.text_switch_torch;
            TextView textSwitchTorch = rootView.findViewById(id);
            if (textSwitchTorch == null) {
                break missingId;
            }

            id = R.id.title_bar_close;
            androidx.appcompat.widget.AppCompatImageView titleBarClose = rootView.findViewById(id);
            if (titleBarClose == null) {
                break missingId;
            }

            id = R.id.title_bar_container;
            androidx.constraintlayout.widget.ConstraintLayout titleBarContainer = rootView.findViewById(id);
            if (titleBarContainer == null) {
                break missingId;
            }

            id = R.id.video_template_recommend_area;
            ImageView videoTemplateRecommendArea = rootView.findViewById(id);
            if (videoTemplateRecommendArea == null) {
                break missingId;
            }

            // Example: if only video_view is absent, the first fifteen lookups succeed, id is left
            // as R.id.video_view, and the break lands at the resource-name lookup below.
            id = R.id.video_view;
            com.tencent.rtmp.ui.TXCloudVideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other root can pass every lookup and then
            // fail here with ClassCastException.
            return new MediaStoreFragmentVideoCaptureBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bottomContainer
                    , cameraSettingContainer, deleteVideoClip, nextStep, recordProgress, recordTime
                    , recordVideoButton, templateSample, templateSampleBottomText, templateSampleImg
                    , textSwitchCamera, textSwitchTorch, titleBarClose, titleBarContainer, videoTemplateRecommendArea
                    , videoView);
        }
        // getResourceName gives the full name in package:type/entry form, so the message ends with
        // the id's entry, such as video_view.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers of bind and inflate need no throws clause;
        // the message names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
