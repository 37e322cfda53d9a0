/*
 * Runs a photo-capture screen that shoots pictures with a CameraView, lists them as draggable
 * thumbnails, previews one at a time and hands the final set back through a CameraPresenter. The
 * presenter is built in onCreate from the fragment arguments and owns the photo list and counts.
 * The fragment implements the presenter's view callbacks, which redraw the thumbnails, the preview
 * and the confirm button. Captured bytes come back from the camera through CallbackAdapter into
 * onData and are passed to the presenter. The mode field switches the screen between live capture
 * (0) and preview of an existing photo (1), and each switch shows or hides the matching controls.
 */
package com.ralsavex.hunter.support.pictureselect.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.adapter.PictureAdapter;
import com.ralsavex.hunter.support.pictureselect.helper.RecyclerViewItemTouchHelper;
import com.ralsavex.hunter.support.pictureselect.presenter.CameraPresenter;
import com.ralsavex.hunter.support.pictureselect.util.CallbackAdapter;
import com.ralsavex.hunter.support.pictureselect.util.ViewInjector;
import com.ralsavex.hunter.support.pictureselect.view.CapturePhotoView;
import com.ralsavex.hunter.support.pictureselect.view.PictureSelectView;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.module.coreutils.interf.NetworkInfo2;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.bubble.content.TextContentProvider;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.wizcamera.AspectRatio;
import com.ralsavex.wizcamera.CameraErrorListener;
import com.ralsavex.wizcamera.CameraView;

import app.util2.UtilsRegistry;
import com.ralsavex.im.sdk.utils.StringUtils2;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, the click handler for the header and bottom controls, the
 * thumbnail adapter's listener and the camera's data and error sink. The view fields are only
 * valid after onCreateView, and presenter is only valid after onCreate, so no callback that
 * touches them may run earlier.
 */
public class CameraFragment extends BaseFragment implements PictureSelectView, View.OnClickListener,
        PictureAdapter.OnPictureActionListener, CameraErrorListener, CallbackAdapter.DataCallback {
    /**
     * layout views
     */
    private View cancelView;
    private CameraView cameraView;
    private SimpleDraweeView previewImage;
    private CapturePhotoView capturePhotoView;
    private RecyclerView picsRecycler;
    private ImageView switchCameraButton;
    private ImageView flashButton;
    private ImageView confirmButton;
    private TextView mediaTitle;
    private BubbleContent previewTip;
    private TextView shootTip;
    private TextView takePhotoTip;
    private TextView aspectRatioText;
    private View mediaControl;
    private View delBigPreview;
    private View mongoliaLayer;
    private View controlBottom;
    /**
     * inner res
     */
    private ObjectAnimator tipAnimator;
    private PictureAdapter pictureAdapter;
    /**
     * 0 while shooting and 1 after a thumbnail was tapped for preview; getMaxCount returns this
     * value, so every getMaxCount() == 1 check is really a preview-mode check.
     */
    private int mode;
    private CheckBusinessBaseActivity hostActivity;
    private int screenWidth;
    private int screenHeight;
    /**
     * Gap in pixels between thumbnails, taken from 10 dp; getItemOffsets adds it to the right of
     * every item and to the left of the first.
     */
    private int itemSpacing = UtilsRegistry.valueConverter.toPixels(10.0F);
    /**
     * Left margin for the drag-hint bubble, from 63 dp, applied in initPictureList.
     */
    private int previewLeftMargin = UtilsRegistry.valueConverter.toPixels(63.0F);
    private CameraPresenter presenter;
    /**
     * Per-instance guard so the drag hint animates at most once per fragment, on top of the
     * persisted "photoMoveTip" preference.
     */
    private boolean showMoveTip = true;
    /**
     * Set just before the first system permission request, so onResume can tell a first visit from
     * a later denial where no rationale should be shown.
     */
    private boolean cameraPermissionRequested;
    /**
     * Top offset for the camera preview in 1 : 1 mode, 48 dp converted in onCreate; showToast also
     * subtracts it when sizing the bottom panel.
     */
    private int squareTopMargin;

    /**
     * @param fromSource 来源
     * @param maxCount 可拍摄的最多图片数
     * @param currentCount 当前已有照片数
     */
    public static CameraFragment newInstance(String fromSource, int maxCount, int currentCount) {
        // The values are stored under the keys fromSource, maxCapture and currentCapture, and
        // onCreate passes the whole Bundle to the presenter's init.
        CameraFragment tempFragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("fromSource", fromSource);
        args.putInt("maxCapture", maxCount);
        args.putInt("currentCapture", currentCount);
        tempFragment.setArguments(args);
        return tempFragment;
    }

    /**
     * Must run before any other init method, because all of them read these fields. Only the
     * header and bottom controls are wired here; the shutter is wired with throttling in
     * initCaptureView.
     */
    private void initView(View rootView) {
        cameraView = rootView.findViewById(R.id.camera);
        previewImage = rootView.findViewById(R.id.sdv_preview);
        capturePhotoView = rootView.findViewById(R.id.capturePhoto);
        picsRecycler = rootView.findViewById(R.id.recycler_pics);
        switchCameraButton = rootView.findViewById(R.id.switch_cam);
        flashButton = rootView.findViewById(R.id.flash_light);
        confirmButton = rootView.findViewById(R.id.confirm_pics);
        mediaTitle = rootView.findViewById(R.id.media_title);
        previewTip = rootView.findViewById(R.id.preview_tip);
        shootTip = rootView.findViewById(R.id.shoot_tip);
        takePhotoTip = rootView.findViewById(R.id.take_photo_tip);
        aspectRatioText = rootView.findViewById(R.id.aspect_ratio);
        mediaControl = rootView.findViewById(R.id.media_control);
        delBigPreview = rootView.findViewById(R.id.del_big_preview);
        cancelView = rootView.findViewById(R.id.cancel);
        mongoliaLayer = rootView.findViewById(R.id.mongolia_layer);
        controlBottom = rootView.findViewById(R.id.control_bottom);
        switchCameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        aspectRatioText.setOnClickListener(this);
        delBigPreview.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Builds the drag-hint bubble with its arrow at the bottom and keeps it hidden until
     * animateMoveTip shows it. It then creates the horizontal thumbnail list with long-press drag
     * enabled and swipe disabled, so a thumbnail can be reordered but not swiped away.
     */
    private void initPictureList() {
        TextContentProvider textBubbleContent = new TextContentProvider();
        textBubbleContent.setText("可长按图片，拖动排序~");
        previewTip.setRootViewManual(textBubbleContent.createView(previewTip.getContext()));
        previewTip.setArrowConfig(BubbleContent.BubbleArrowOrientation
                .BOTTOM, BubbleContent.ArrowParams.pack(true, false, 50));
        previewTip.setVisibility(View.GONE);
        // Sets the shooting tip for the current total count before the list exists; removeImage
        // only touches the tip views and the presenter.
        removeImage(presenter.getTotalCount());
        takePhotoTip.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) previewTip.getLayoutParams();
        layoutParams.setMargins(previewLeftMargin, 0, 0, 0);
        delBigPreview.setVisibility(View.GONE);
        picsRecycler.setVisibility(View.GONE);
        picsRecycler.addItemDecoration(getItemDecoration());
        picsRecycler.setLayoutManager(new LinearLayoutManager(hostActivity,
                LinearLayoutManager.HORIZONTAL, false));
        pictureAdapter = new PictureAdapter();
        pictureAdapter.setListener(this);
        picsRecycler.setAdapter(pictureAdapter);
        // Drag-and-drop moves are reported to the presenter, which owns the order of the photo
        // list.
        RecyclerViewItemTouchHelper helper = new RecyclerViewItemTouchHelper(presenter);
        helper.attachToRecyclerView(picsRecycler);
        helper.setLongPressDragEnabled(true);
        helper.setSwipeEnabled(false);
    }

    /**
     * Puts the screen in its default square capture state and sets the confirm button for an empty
     * or non-empty list through dismissLoading. It also limits the shutter view to the captures
     * still allowed.
     */
    private void initCaptureView() {
        mediaTitle.setText("拍摄照片");
        aspectRatioText.setText(" 1 : 1 ");
        dismissLoading();
        capturePhotoView.setMaxShoot(presenter.getRemainingCapture());
        // throttleFirst passes the first click and drops any others within 350 ms, so a quick
        // double tap cannot trigger two captures. pictureAdapter is still null here but is only
        // used inside takePhoto, after initPictureList has run.
        com.jakewharton.rxbinding.view.RxView.clicks(capturePhotoView)
                .throttleFirst(350L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        takePhoto();
                    }
                });
    }

    /**
     * A shutter tap has two meanings. In preview mode it only restores the capture controls and
     * returns without shooting. In capture mode it either warns that the limit is reached or asks
     * the camera for an image, which comes back through onData.
     */
    private void takePhoto() {
        // leaves the preview state before taking new photos
        if (getMaxCount() == 1) {
            setMode(0);
            // Returns the camera to its default ratio, because addImage may have resized the
            // layout to the previewed photo's ratio.
            presenter.switchRatio(true);
            cameraView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            delBigPreview.setVisibility(View.GONE);
            aspectRatioText.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            delBigPreview.setVisibility(View.GONE);
            mediaTitle.setText("拍摄照片");
            capturePhotoView.setCaptureCount(presenter.getPhotoCount());
            takePhotoTip.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            shootTip.setVisibility(View.VISIBLE);
            pictureAdapter.clearSwapSelected();
            // The shooting tip is rebuilt here after setMode(0) has run, because removeImage does
            // nothing while the mode is 1.
            removeImage(presenter.getTotalCount());
            return;
        }
        // The warning formats the presenter's getRemainingCapture value into the message.
        if (presenter.isCaptureFull()) {
            ToastBuilder.make(String.format("最多拍摄%d张图片", presenter.getRemainingCapture()),
                    CroutonStyle.ALERT).show();
        } else {
            cameraView.captureImage();
        }
    }

    /**
     * Spaces the thumbnails evenly. With itemSpacing = 30 px, item 0 gets 30 px on both sides and
     * every later item gets 30 px on its right, so every gap is 30 px, including the gap before
     * the first item.
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            int color = getResources().getColor(android.R.color.transparent);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Adds no spacing until the adapter exists.
                if (pictureAdapter == null || parent == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                // Items that are being removed or are not yet bound keep the offsets RecyclerView
                // passed in.
                if (RecyclerView.NO_POSITION == position) {
                    return;
                }

                outRect.set(0 == position? itemSpacing : 0, 0, itemSpacing, 0);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (pictureAdapter == null || parent == null) {
                    super.onDraw(c, parent, state);
                    return;
                }
                int childQuantity = parent.getChildCount();
                for (int i = 0; i < childQuantity; i++) {
                    View child = parent.getChildAt(i);
                    if (child == null || RecyclerView.NO_POSITION == parent.getChildAdapterPosition(child)) {
                        continue;
                    }

                    Paint paint = new Paint();
                    paint.setColor(color);
                    int width = itemSpacing;
                    int offsetRight = child.getRight();
                    int offsetLeft = offsetRight + width;
                    int offsetTop = child.getTop();
                    int offsetBottom = child.getBottom() + width;
                    Rect rect = new Rect(offsetRight, offsetTop, offsetLeft, offsetBottom);
                    c.drawRect(rect, paint);
                }

            }
        };
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a CheckBusinessBaseActivity; any other Activity throws
        // ClassCastException here, before any view exists.
        hostActivity = (CheckBusinessBaseActivity) context;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size is read once and used by showToast to size the camera preview and the bottom
        // panel.
        NetworkInfo2 dimens = UtilsRegistry.networkInfo;
        screenWidth = dimens.getWidthPixels();
        screenHeight = dimens.getHeightPixels();
        squareTopMargin = UtilsRegistry.valueConverter.toPixels(48.0F);
        // The presenter must exist before onCreateView, because the init methods there call it
        // straight away.
        presenter = CameraPresenter.create();
        presenter.init(getArguments(), this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        // The order matters: views are found first, then the capture state, the thumbnail list and
        // the camera listeners are set up, each using the fields filled by the step before it.
        ViewInjector.inject(this, rootView);
        initView(rootView);
        initCaptureView();
        initPictureList();
        initCamera();

        return rootView;
    }

    @Override
    public boolean onBackPressedDispatch() {
        // With nothing shot, back leaves at once. Otherwise a dialog asks before the photos are
        // thrown away: the positive button ("取消") only closes the dialog, and the negative button
        // ("确认") finishes the activity. False is returned in both branches.
        if (presenter.isPhotoListEmpty()) {
            finish();
        } else {
            new ZZAlert.Builder(hostActivity).setEditable(Boolean.FALSE)
                    .setTitle("").setMessage("确认要放弃拍摄好的照片吗？")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确认", new ZZAlert.ButtonClickListener() {
                        @Override
                        public void onButtonClick(View v, int dlgId) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        }
        return false;
    }

    @Override public void onStart() {
        super.onStart();
    }

    /**
     * Stops the camera whenever the screen is hidden; onResume starts it again after checking
     * permission once more.
     */
    @Override public void onPause() {
        picsRecycler.setVisibility(View.GONE);
        cameraView.setVisibility(View.GONE);
        cameraView.stop();
        super.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops the animator's listeners so a later end callback can no longer reach previewTip.
        if (tipAnimator != null) {
            tipAnimator.removeAllListeners();
            tipAnimator = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles only request code 1, the code used by both camera permission requests, and only
        // a reply for exactly one permission. A denial leads straight to the settings dialog.
        if (requestCode != 1) {
            return;
        }

        if (permissions.length != 1
                || grantResults.length != 1
        ) {
            return;
        }

        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showCameraSettingsDialog();
        }
    }

    /**
     * Checks camera permission on every resume. If granted, the camera starts. If it was asked for
     * before and the system offers no rationale, the settings dialog appears. If a rationale is
     * available, the explanation dialog appears. Otherwise this is the first request.
     */
    @Override public void onResume() {
        super.onResume();

        // Thumbnails are visible only when the presenter holds at least one photo, undoing the
        // hiding done in onPause.
        picsRecycler.setVisibility(presenter.isPhotoListEmpty()? View.GONE : View.VISIBLE);

        if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.setVisibility(View.VISIBLE);
            cameraView.start();
            // aspectRatioText doubles as the record of the current ratio, because showToast writes
            // it last. Reapplying it resizes the camera to the ratio in use before the pause, with
            // 1 : 1 when the text is empty.
            showToast(StringUtils2.isEmpty(aspectRatioText.getText().toString())? " 1 : 1 " : aspectRatioText.getText().toString());
        } else if (cameraPermissionRequested
                && !ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.CAMERA)) {
            showCameraSettingsDialog();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.CAMERA)) {
            showCameraPermissionDialog();
        } else {
            cameraPermissionRequested = true;
            ActivityCompat.requestPermissions(hostActivity, new String[]{ Manifest.permission.CAMERA }, 1);
        }
    }

    /**
     * Registers the fragment through CallbackAdapter so captured bytes arrive in onData and state
     * changes arrive in onState. Errors come to onCameraError directly.
     */
    private void initCamera() {
        presenter.switchRatio(true);
        cameraView.setMethod(1);
        cameraView.setCropOutput(true);
        cameraView.setCameraListener(CallbackAdapter.wrap(CameraFragment.this));
        cameraView.setErrorListener(CameraFragment.this);
    }

    /**
     * Switches the flash between modes 0 and 3 and swaps the icon to match; any other mode leaves
     * both unchanged.
     */
    private void toggleFlash() {
        switch (cameraView.getFlash()) {
            case 0:
                cameraView.setFlash(3);
                flashButton.setImageResource(R.drawable.recorder_flash_on);
                break;
            case 3:
                cameraView.setFlash(0);
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                break;
        }
    }

    /**
     * toggleFacing returns the facing that is now active. For 0 the flash button is enabled at
     * full opacity; for 1 it is disabled and dimmed to 0.3. Both cases reset the icon to the off
     * image.
     */
    private void switchCamera() {
        switch (cameraView.toggleFacing()) {
            case 0:
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                flashButton.setEnabled(true);
                flashButton.setAlpha(1f);
                break;
            case 1:
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                flashButton.setEnabled(false);
                flashButton.setAlpha(0.3f);
                break;
        }
    }

    /**
     * Used when entering preview: modes 3 and 1 are reset to 0 with the off icon, and mode 0 needs
     * no change.
     */
    private void turnOffFlash() {
        switch (cameraView.getFlash()) {
            case 3:
            case 1:
                cameraView.setFlash(0);
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracking SDK before dispatching on the view id.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        if (id == R.id.cancel) {
            onBackPressedDispatch();
        } else if (id == R.id.switch_cam) {
            switchCamera();
        } else if (id == R.id.flash_light) {
            toggleFlash();
        } else if (id == R.id.aspect_ratio) {
            presenter.switchRatio(false);
        } else if (id == R.id.confirm_pics) {
            presenter.finishWithResult();
        } else if (id == R.id.del_big_preview) {
            // The tag is the image set by addImage, or null when addImage got an image without a
            // path, so deleting in that case does nothing. The presenter receives the image's
            // index in the adapter together with the selected thumbnail position.
            if (previewImage.getTag() instanceof ImageViewVo) {
                presenter.removePhoto( pictureAdapter
                        .indexOfImage((ImageViewVo) previewImage.getTag()),
                        pictureAdapter.getSwapSelectedPosition());
            }
        }
    }

    @Override public void onCameraError(Exception e) {

    }

    @Override public void onCameraEvent(String type, String info) {

    }

    /**
     * The presenter's refresh request goes through the same path as a shutter tap: it leaves
     * preview mode if active, otherwise it shoots.
     */
    @Override
    public void refresh() {
        takePhoto();
    }

    /**
     * Replaces the thumbnail data and the shutter view's count. For a non-empty list it can jump
     * to the last thumbnail, for example the one just shot, and it refreshes the shooting tip for
     * the new total. An empty list hides the strip and leaves the tip unchanged.
     */
    @Override
    public void showImages(List<ImageViewVo> imageList, boolean scrollToBottom) {
        pictureAdapter.setImages(imageList);
        capturePhotoView.setCaptureCount(presenter.getPhotoCount());
        if (UtilsRegistry.collectionUtils.isEmpty(imageList)) {
            picsRecycler.setVisibility(View.GONE);
        } else {
            picsRecycler.setVisibility(View.VISIBLE);
            if (scrollToBottom) {
                picsRecycler.scrollToPosition(pictureAdapter.getItemCount() - 1);
            }
            removeImage(presenter.getTotalCount());
        }
    }

    @Override
    public void addImage(ImageViewVo imageViewVo, int position) {
        // A missing image or an empty path only clears the tag, which makes the delete button
        // inert, and leaves the screen as it was.
        if (imageViewVo == null || TextUtils.isEmpty(imageViewVo.getActualPath())) {
            previewImage.setTag(null);
            return;
        }
        // The image is shown from its local path through a file URI.
        previewImage.setImageURI(Uri.parse("file://" + imageViewVo.getActualPath()));
        previewImage.setTag(imageViewVo);
        previewImage.setVisibility(View.VISIBLE);
        aspectRatioText.setVisibility(View.GONE);
        delBigPreview.setVisibility(View.VISIBLE);
        // A photo that carries its own ratio resizes the preview area to that ratio; when the
        // screen returns to capture, takePhoto switches the ratio back.
        if (!TextUtils.isEmpty(imageViewVo.getAspectRatio())) {
            showToast(imageViewVo.getAspectRatio());
        }
        flashButton.setVisibility(View.GONE);
        switchCameraButton.setVisibility(View.GONE);
        mediaTitle.setText("照片预览");
        capturePhotoView.showCapturePhoto();
        takePhotoTip.setText("点击回去拍照");
        takePhotoTip.setVisibility(View.VISIBLE);
        shootTip.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        turnOffFlash();
        // The camera is made INVISIBLE rather than GONE, so it keeps its layout space under the
        // preview image.
        cameraView.setVisibility(View.INVISIBLE);
        // Marks the previewed thumbnail as selected; takePhoto clears this mark when preview ends.
        pictureAdapter.setSwapSelectedPosition(position);
    }


    @Override
    public void dismissLoading() {
        if (presenter.isPhotoListEmpty()) {
            confirmButton.setImageResource(R.drawable.recorder_next_icon_1);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setImageResource(R.drawable.recorder_next_icon_2);
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void updateCount(int firstPosition, int secPosition) {
        pictureAdapter.notifyItemMoved(firstPosition, secPosition);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Despite its name, this only refreshes the shooting tip, and it does so only for the
     * "publish" source outside preview mode. The argument is the total photo count: 0 selects the
     * first tip, 1 to 3 the second, and 4 or more the third. For example, 3 gives the second tip
     * and 4 the third.
     */
    @Override
    public void removeImage(int position) {
        if (!"publish".equals(presenter.getFromSource()) || getMaxCount() == 1) {
            return;
        }

        // May trigger the one-time drag hint before the tip text changes.
        animateMoveTip(presenter.getSelectedCount());

        String temp = null;
        if (position < 1) {
            temp = "宝贝全景做封面，人气更高哦！";
        } else if (position >= 1 && position < 4) {
            temp = "多角度，多细节，背景要干净~";
        } else if (position >= 4) {
            temp = "拍摄宝贝 发票/购买凭证，能卖更快哦~";
        }
        shootTip.setText(temp);
        shootTip.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the drag hint once ever, and only when at least 3 photos are selected. The preference
     * is cleared before the animation starts, so even an interrupted run is not repeated.
     */
    private void animateMoveTip(int selectedGoodsCount) {
        if (!showMoveTip || selectedGoodsCount <= 2) {
            return;
        }
        PreferenceEditor preferenceEditor = UtilsRegistry.preferenceEditor;
        if (!preferenceEditor.getBoolean("photoMoveTip", true)) {
            return;
        }
        showMoveTip = false;
        preferenceEditor.putBoolean("photoMoveTip", false);
        preferenceEditor.commit();
        previewTip.setVisibility(View.VISIBLE);
        // Bobs the bubble from 10 px down to its place. With 3 reversing repeats there are 4
        // passes of 1000 ms each, about 4 seconds, after which either listener callback hides the
        // bubble again.
        tipAnimator = ObjectAnimator.ofFloat(previewTip, "translationY", 10.0f, 0.0f);
        tipAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        tipAnimator.setDuration(1000L);
        tipAnimator.setRepeatCount(3);
        tipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                if (previewTip != null) {
                    previewTip.setVisibility(View.GONE);
                }
            }

            @Override public void onAnimationCancel(Animator animation) {
                if (previewTip != null) {
                    previewTip.setVisibility(View.GONE);
                }
            }
        });
        tipAnimator.start();
    }

    /**
     * Despite its name, this resizes the layout for a ratio string and records that string in
     * aspectRatioText. An empty string does nothing.
     */
    @Override
    public void showToast(String aspectRatio) {
        if (StringUtils2.isEmpty(aspectRatio)) {
            return;
        }

        // The preview is full screen width and its height is width times the parsed ratio; for 1 :
        // 1 on a 1080 px wide screen that is 1080 px.
        int cameraWidth = screenWidth;
        float ratio = AspectRatio.parse(aspectRatio).toFloat();
        int controlWidth = cameraWidth;
        int controlHeight = (int) (controlWidth * ratio);

        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.height = controlHeight;
        // Only the exact " 1 : 1 " string, with its spaces, gets the top margin and the first
        // background colour; every other string gets no margin and the second colour.
        if (" 1 : 1 ".equals(aspectRatio)) {
            layoutParams.setMargins(0, squareTopMargin,0, 0);
            mediaControl.setBackgroundColor(Color.parseColor("#0e0501"));
        } else {
            layoutParams.setMargins(0, 0,0, 0);
            mediaControl.setBackgroundColor(Color.parseColor("#88999999"));
        }
        cameraView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams
                = (RelativeLayout.LayoutParams) controlBottom.getLayoutParams();
        int topMargin = (" 1 : 1 ".equals(aspectRatio)? squareTopMargin : 0);
        // The bottom panel takes whatever height is left below the preview, but never less than
        // 145 dp minus the top margin. At density 3 with a 2160 px screen, square mode leaves 2160
        // - 1080 - 144 = 936 px, which is above the 435 px floor, so the panel gets 936 px. A 1920
        // px preview with no margin leaves 240 px, so the panel gets the 435 px floor.
        int heightForPicture = screenHeight - controlHeight - topMargin;
        if (heightForPicture > UtilsRegistry.valueConverter.toPixels(145.0F)) {
            // 图片区域有空间
            bottomLayoutParams.height = (screenHeight - controlHeight - topMargin);
        } else {
            bottomLayoutParams.height = UtilsRegistry.valueConverter.toPixels(145.0F) - topMargin;
        }
        controlBottom.setLayoutParams(bottomLayoutParams);
        aspectRatioText.setText(aspectRatio);
    }


    @Override
    public int getMaxCount() {
        return mode;
    }

    /**
     * Not cancelable, so the user has to press the button. Event code 1001 repeats the camera
     * request with code 1, the code that onRequestPermissionsResult accepts.
     */
    private void showCameraPermissionDialog() {
        DialogBuilder.create()
                .setType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setTitle("拍照，需要您您提供相机权限哦。")
                        .setItems(new String[]{"确定"}))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setTranslucentStatusBar(false)
                        .setPosition(0)
                )
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        int btnId = event.getCode();
                        if (btnId == 1001) {
                            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    }
                })
                .show(hostActivity.getSupportFragmentManager());
    }

    /**
     * Shown when the system will not ask again. Event code 1001 closes the host activity and 1002
     * opens the app's system settings page; onResume checks permission again on return.
     */
    private void showCameraSettingsDialog() {
        DialogBuilder.create()
                .setType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setContent("转转需要使用您的相机，来进行拍照。请在\"设置-应用管理-转转-权限管理\"中开启对应的权限。")
                        .setItems(new String[]{"退出", "设置"}))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setTranslucentStatusBar(true)
                        .setPosition(0)
                )
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        int btnId = event.getCode();
                        if (btnId == 1001) {
                            hostActivity.finish();
                        } else if (btnId == 1002) {
                            PermissionUtils.openAppSettings(hostActivity);
                        }
                    }
                })
                .show(hostActivity.getSupportFragmentManager());
    }

    /**
     * The work is posted through the inherited mActivity and skipped when it is null. The layer is
     * hidden when toShow is true, that is camera state 2, and shown for every other state.
     */
    private void updateMongoliaLayer(final boolean toShow) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mongoliaLayer.setVisibility(toShow? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * The adapter's delete action gives both positions to the presenter, which then updates the
     * list through the view callbacks.
     */
    @Override public void onDeleteClick(int fromPosition, int toPosition) {
        presenter.removePhoto(fromPosition, toPosition);
    }

    /**
     * Mode 1 must be set first: it makes the next shutter tap leave preview instead of shooting,
     * and it makes removeImage stop changing the shooting tip.
     */
    @Override public void onPictureClick(int swapSelectedPosition) {
        setMode(1);
        presenter.previewPhoto(swapSelectedPosition);
    }

    /**
     * Captured image bytes from the camera are passed on to be saved; they are dropped if the
     * presenter was never created.
     */
    @Override public void onData(byte[] data) {
        if (presenter != null) {
            presenter.saveImage(data);
        }
    }

    @Override
    public void onState(int state) {
        updateMongoliaLayer(state == 2);
        if (state == 1) {
            ToastBuilder.make("相机打开失败", CroutonStyle.ALERT).show();
        }
    }

    /**
     * Null-guarded because this can be reached from dialog callbacks after the fragment has lost
     * its host.
     */
    private void finish() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }
}
