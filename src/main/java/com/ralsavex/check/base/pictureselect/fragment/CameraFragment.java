/*
 * Runs a photo-capture screen: a live camera view, a shutter button, a horizontal strip of taken
 * pictures that can be reordered by long-press drag, and a full-size preview of one picture with a
 * delete button. The picture list lives in a CameraPresenter. The fragment forwards user actions
 * such as shoot, confirm, delete and aspect-ratio changes to it, and the presenter redraws the
 * screen through the CameraPageView methods such as onPicturesUpdated, showPreview,
 * applyAspectRatio and updateTipText. The int captureMode switches the screen between shooting and
 * previewing, and updateCaptureUi and showPreview move the widgets between those two layouts.
 * onResume starts the camera only when CAMERA permission is granted; otherwise it requests the
 * permission or shows an explanation or settings dialog, and onPause stops the camera again.
 */
package com.ralsavex.check.base.pictureselect.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionHelper;
import com.ralsavex.hunter.R;
import com.ralsavex.check.base.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.adapter.PictureAdapter;
import com.ralsavex.hunter.support.pictureselect.helper.RecyclerViewItemTouchHelper;
import com.ralsavex.hunter.support.pictureselect.presenter.CameraPresenter;
import com.ralsavex.check.base.pictureselect.util.CameraListenerFactory;
import com.ralsavex.check.base.pictureselect.util.FragmentViewHelper;
import com.ralsavex.check.base.pictureselect.view.CameraPageView;
import com.ralsavex.hunter.support.pictureselect.view.CapturePhotoView;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.bubble.content.BubbleTextContent;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParam;
import com.ralsavex.uilib.dialog.entity.DialogCallBackEntity;
import com.ralsavex.uilib.dialog.module.DialogCallBack;
import com.ralsavex.uilib.dialog.module.DialogProxy;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.wizcamera.AspectRatio;
import com.ralsavex.wizcamera.CameraErrorListener;
import com.ralsavex.wizcamera.CameraView;

import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastType;
import framework.common.util.base.AppServices;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 相机
 *
 */
@NBSInstrumented
public class CameraFragment extends BaseFragment implements CameraPageView, View.OnClickListener, PictureAdapter.OnPictureListener, CameraErrorListener, CameraListenerFactory.Callback {

    /**
     * Static redirect slot passed to the PatchProxy.proxy calls in this class's own methods. When
     * PatchProxy reports isSupported for a call, that method returns the proxied result and skips
     * its body. Each anonymous class below declares its own slot for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label shown on the aspect-ratio toggle and also the value that applyAspectRatio compares
     * with equals, so the surrounding spaces are part of the match. onResume falls back to it when
     * the toggle text is empty.
     */
    private static final String ASPECT_RATIO_SQUARE = " 1 : 1 ";

    /**
     * Request code used by both requestPermissions calls and checked in
     * onRequestPermissionsResult; all three must agree for the denied dialog to appear after a
     * refusal.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * This key and the next two are written by newInstance; the whole bundle is handed to
     * presenter.init in onCreate.
     */
    private static final String KEY_ENTRANCE = "fromSource";

    private static final String KEY_MAX_CAPTURE = "maxCapture";

    private static final String KEY_CURRENT_CAPTURE = "currentCapture";

    /**
     * captureMode value while one picture is shown full-size; updateCaptureUi uses 0 for the
     * shooting layout.
     */
    private static final int CAPTURE_MODE_PREVIEW = 1;

    /**
     * Shared-preferences flag, default true, set to false and committed the first time the drag
     * tip appears, so the tip is not shown again while the preference is kept.
     */
    private static final String SPKEY_DISPLAY_PHOTO_MOVE_TIP = "photoMoveTip";

    /**
     * Gap between strip items, converted from 10dp when the fragment object is constructed; used
     * for both the offsets and the painted gap in createItemDecoration.
     */
    private int recyclerViewItemSpaces = AppServices.dimension().dp2px(10F);

    /**
     * Left margin given to the drag-tip bubble in setupPictureList.
     */
    private int previewTipMarginLeft = AppServices.dimension().dp2px(63F);

    private CameraPresenter presenter;

    /**
     * Hosting activity, set in onAttach; used for permission checks, dialogs, the layout manager
     * and finishing the screen.
     */
    private CheckBusinessBaseActivity activity;

    private ImageView switchCamButton, flashButton, confirmButton;

    private CameraView cameraView;

    private PictureAdapter pictureAdapter;

    private SimpleDraweeView previewImage;

    private CapturePhotoView capturePhotoView;

    private RecyclerView picturesList;

    private TextView mediaTitle, shootTip, aspectRatioView, takePhotoTip;

    private BubbleContent previewTip;

    /**
     * mongoliaLayer is the mask toggled by setMongoliaLayerVisible; controlBottom is resized by
     * applyAspectRatio to fill the space below the camera.
     */
    private View deletePreviewButton, mediaControl, cancelButton, mongoliaLayer, controlBottom;

    /**
     * captureMode holds 0 or CAPTURE_MODE_PREVIEW. The screen sizes and aspectMarginTop are read
     * once in onCreate and used by applyAspectRatio.
     */
    private int captureMode, screenWidth, screenHeight, aspectMarginTop;

    /**
     * Per-instance guard for showMoveTipOnce, checked together with the persisted preference flag.
     */
    private boolean isTipGuideShow = true;

    /**
     * Set once the camera permission has been requested by this fragment.
     */
    private boolean cameraPermissionRequested;

    /**
     * Kept so that onDestroy can detach its listeners.
     */
    private ObjectAnimator moveTipAnimator;

    public CameraFragment() {
    }

    /**
     * Packs the three values into the argument Bundle. The ints are boxed into Integer only so
     * that they fit the proxy's Object array.
     */
    public static CameraFragment newInstance(String fromEntrance, int maxCapture, int currentCapture) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromEntrance, new Integer(maxCapture), new Integer(currentCapture)},
                null, changeQuickRedirect, true, 1793, new Class[]{String.class, int.class, int.class}, CameraFragment.class);
        if (result.isSupported) {
            return (CameraFragment) result.result;
        }
        CameraFragment cameraFragment = new CameraFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENTRANCE, fromEntrance);
        bundle.putInt(KEY_MAX_CAPTURE, maxCapture);
        bundle.putInt(KEY_CURRENT_CAPTURE, currentCapture);
        cameraFragment.setArguments(bundle);
        return cameraFragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1794, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a CheckBusinessBaseActivity, so
        // this fragment can only be attached to such an activity.
        activity = (CheckBusinessBaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1795, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 获取屏幕宽高
        screenWidth = AppServices.screen().getWidth();
        screenHeight = AppServices.screen().getHeight();
        // 48dp top margin that applyAspectRatio uses only for the square ratio.
        aspectMarginTop = AppServices.dimension().dp2px(48F);
        // The presenter must exist before onCreateView, because the setup steps there already read
        // the maximum capture count and the picture count from it.
        presenter = CameraPresenter.create();
        presenter.init(getArguments(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each return path must reach fragmentOnCreateViewEnd, including the proxied one, so that
        // the instrumentation begin and end calls stay paired.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 1796, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        FragmentViewHelper.bind(this, rootView);
        // Order matters: initView fills the view fields that the three setup steps use, and
        // setupPictureList creates pictureAdapter, which updateCaptureUi, showPreview and
        // onPicturesUpdated rely on.
        initView(rootView);
        setupShootButton();
        setupPictureList();
        setupCameraView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * Looks up the widgets from the inflated layout and routes six of them to onClick. The shutter
     * is wired separately in setupShootButton.
     */
    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1797, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        cameraView = rootView.findViewById(R.id.camera);
        previewImage = rootView.findViewById(R.id.sdv_preview);
        capturePhotoView = rootView.findViewById(R.id.capturePhoto);
        picturesList = rootView.findViewById(R.id.recycler_pics);
        switchCamButton = rootView.findViewById(R.id.switch_cam);
        flashButton = rootView.findViewById(R.id.flash_light);
        confirmButton = rootView.findViewById(R.id.confirm_pics);
        mediaTitle = rootView.findViewById(R.id.media_title);
        previewTip = rootView.findViewById(R.id.preview_tip);
        shootTip = rootView.findViewById(R.id.shoot_tip);
        takePhotoTip = rootView.findViewById(R.id.take_photo_tip);
        aspectRatioView = rootView.findViewById(R.id.aspect_ratio);
        mediaControl = rootView.findViewById(R.id.media_control);
        deletePreviewButton = rootView.findViewById(R.id.del_big_preview);
        cancelButton = rootView.findViewById(R.id.cancel);
        mongoliaLayer = rootView.findViewById(R.id.mongolia_layer);
        controlBottom = rootView.findViewById(R.id.control_bottom);

        switchCamButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        aspectRatioView.setOnClickListener(this);
        deletePreviewButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Sets the initial title and ratio label, sets the confirm button from the presenter's list
     * state, caps the shutter at the presenter's maximum, and subscribes to shutter clicks.
     */
    private void setupShootButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1799, new Class[0], void.class).isSupported) {
            return;
        }
        mediaTitle.setText("拍摄照片");
        aspectRatioView.setText(ASPECT_RATIO_SQUARE);
        updateConfirmButton();
        capturePhotoView.setMaxShoot(presenter.getMaxCapture());
        // 拍摄按钮的点击在 350ms 内只响应一次
        com.jakewharton.rxbinding.view.RxView.clicks(capturePhotoView).throttleFirst(350L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 1832, new Class[]{Void.class}, void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Each accepted click takes the same path as onShootRequested, so the mode rules
                // in updateCaptureUi apply to both.
                updateCaptureUi();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Acts on a shutter press according to the mode. In preview mode the press returns to
     * shooting: it resets captureMode to 0, asks the presenter for the ratio again, restores the
     * camera and its controls, hides the preview widgets, clears the strip selection and refreshes
     * the tip. In shooting mode it shows the limit toast when the presenter reports the capture
     * list full, and otherwise calls captureImage. The captured image is not handled in this
     * method.
     */
    private void updateCaptureUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], void.class).isSupported) {
            return;
        }
        if (getCaptureMode() == CAPTURE_MODE_PREVIEW) {
            setCaptureMode(0);
            presenter.updateAspectRatio(true);
            cameraView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            deletePreviewButton.setVisibility(View.GONE);
            aspectRatioView.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            switchCamButton.setVisibility(View.VISIBLE);
            deletePreviewButton.setVisibility(View.GONE);
            mediaTitle.setText("拍摄照片");
            capturePhotoView.setCaptureCount(presenter.getCaptureCount());
            takePhotoTip.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            shootTip.setVisibility(View.VISIBLE);
            pictureAdapter.clearSelection();
            updateTipText(presenter.getPictureCount());
        } else if (presenter.isCaptureFull()) {
            // For example, with getMaxCapture returning 9, the toast reads 最多拍摄9张图片.
            ToastMaker.make(String.format("最多拍摄%d张图片", Integer.valueOf(presenter.getMaxCapture())), ToastType.NORMAL).show();
        } else {
            cameraView.captureImage();
        }
    }

    /**
     * Asks the presenter for the initial aspect ratio, turns on cropped output, and routes camera
     * callbacks to this fragment through CameraListenerFactory and camera errors to onCameraError.
     */
    private void setupCameraView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1800, new Class[0], void.class).isSupported) {
            return;
        }
        presenter.updateAspectRatio(true);
        cameraView.setMethod(1);
        cameraView.setCropOutput(true);
        cameraView.setCameraListener(CameraListenerFactory.create(this));
        cameraView.setErrorListener(this);
    }

    /**
     * Builds the drag-tip bubble, hidden until showMoveTipOnce shows it, and the horizontal
     * thumbnail strip, hidden until onPicturesUpdated receives pictures.
     */
    private void setupPictureList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1798, new Class[0], void.class).isSupported) {
            return;
        }
        BubbleTextContent arrowParams = new BubbleTextContent();
        arrowParams.setText("可长按图片，拖动排序~");
        previewTip.setRootViewManual(arrowParams);
        previewTip.setArrow(BubbleContent.BubbleArrowOrientation.BOTTOM, BubbleContent.ArrowConfig.create(true, false, 50));
        previewTip.setVisibility(View.GONE);
        updateTipText(presenter.getPictureCount());
        takePhotoTip.setVisibility(View.GONE);
        // The margin is set on the bubble's existing params, and the cast requires a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewTip.getLayoutParams();
        params.setMargins(previewTipMarginLeft, 0, 0, 0);
        deletePreviewButton.setVisibility(View.GONE);
        picturesList.setVisibility(View.GONE);
        picturesList.addItemDecoration(createItemDecoration());
        picturesList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        pictureAdapter = new PictureAdapter();
        pictureAdapter.setListener(this);
        picturesList.setAdapter(pictureAdapter);

        // The touch helper is built with the presenter, so drag reorders go through the presenter.
        // Swipe is off, so items can be reordered but not swiped away.
        RecyclerViewItemTouchHelper itemTouchHelper = new RecyclerViewItemTouchHelper(presenter);
        itemTouchHelper.attachToRecyclerView(picturesList);
        itemTouchHelper.setLongPressDragEnabled(true);
        itemTouchHelper.setSwipeEnabled(false);
    }

    /**
     * Returns the decoration that spaces out the strip items and paints the gaps.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1824, new Class[0],
                RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;
            int transparentColor = getResources().getColor(android.R.color.transparent);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1840,
                        new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
                    return;
                }
                // Before the adapter exists, or without a parent, items get no offsets.
                if (pictureAdapter == null || parent == null) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    int position = parent.getChildAdapterPosition(view);
                    // A view with no adapter position (-1) keeps whatever offsets outRect already
                    // held.
                    if (position == -1) {
                        return;
                    }

                    // Only the first item gets a left gap, while every item gets a right gap. With
                    // a 30px gap and three items the offsets are (30,0,30,0), (0,0,30,0) and
                    // (0,0,30,0), so the strip starts and ends with a gap and neighbours sit 30px
                    // apart.
                    outRect.set(position == 0 ? recyclerViewItemSpaces : 0, 0, recyclerViewItemSpaces, 0);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 1839,
                        new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
                    return;
                }
                if (pictureAdapter == null || parent == null) {
                    super.onDraw(c, parent, state);
                } else {
                    // Paints a transparent rectangle over the gap to the right of each attached
                    // child that has an adapter position. A child spanning x 0..200 and y 0..200
                    // with a 30px gap gets the rectangle (200,0,230,230).
                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = parent.getChildAt(i);
                        if (childView == null) {
                            continue;
                        }
                        int position = parent.getChildAdapterPosition(childView);
                        if (-1 == position) {
                            continue;
                        }

                        Paint paint = new Paint();
                        paint.setColor(transparentColor);
                        int left = childView.getRight();
                        int top = childView.getTop();
                        int right = left + recyclerViewItemSpaces;
                        int bottom = childView.getBottom() + recyclerViewItemSpaces;
                        Rect rect = new Rect(left, top, right, bottom);
                        c.drawRect(rect, paint);
                    }
                }
            }
        };
    }

    /**
     * Shows the drag-to-reorder bubble only while the instance guard is still set, more than two
     * pictures are selected (3 or more), and the preference flag is still true. Both flags are
     * cleared and committed before the bubble shows, so a second call does nothing.
     */
    private void showMoveTipOnce(int selectCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectCount)}, this, changeQuickRedirect, false, 1801,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (isTipGuideShow && selectCount > 2 && AppServices.sharedPreferences().getBoolean(SPKEY_DISPLAY_PHOTO_MOVE_TIP, true)) {
            isTipGuideShow = false;
            AppServices.sharedPreferences().putBoolean(SPKEY_DISPLAY_PHOTO_MOVE_TIP, false);
            AppServices.sharedPreferences().commit();

            previewTip.setVisibility(View.VISIBLE);
            // The bubble moves between 10px and 0 in 1000ms steps. With REVERSE and a repeat count
            // of 3 it runs four passes, about 4 seconds, before the listener hides it.
            moveTipAnimator = ObjectAnimator.ofFloat(previewTip, "translationY", 10, 0);
            moveTipAnimator.setRepeatMode(ValueAnimator.REVERSE);
            moveTipAnimator.setDuration(1000);
            moveTipAnimator.setRepeatCount(3);
            moveTipAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1834,
                            new Class[]{Animator.class}, void.class).isSupported) {
                        return;
                    }
                    // Both end and cancel hide the bubble, so it does not stay visible when the
                    // animation stops early.
                    if (previewTip != null) {
                        previewTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1835,
                            new Class[]{Animator.class}, void.class).isSupported) {
                        return;
                    }
                    if (previewTip != null) {
                        previewTip.setVisibility(View.GONE);
                    }
                }
            });
            moveTipAnimator.start();
        }
    }

    /**
     * Sets the shooting hint only when the presenter's source is "publish" and the screen is not
     * in preview mode; other sources leave shootTip unchanged. It is also the point where the drag
     * tip may first appear, and the tip is judged on presenter.getSelectedCount rather than on
     * selectCount.
     */
    @Override
    public void updateTipText(int selectCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectCount)}, this, changeQuickRedirect, false, 1808,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if ("publish".equals(presenter.getFromSource())) {
            if (getCaptureMode() != CAPTURE_MODE_PREVIEW) {
                showMoveTipOnce(presenter.getSelectedCount());
                String tip = null;
                // Counts below 1 get the cover-photo hint, counts 1 to 3 get the
                // angles-and-details hint, and counts of 4 or more get the receipt hint. For
                // example, selectCount 2 picks the middle text; a negative count falls into the
                // first branch.
                if (selectCount < 1) {
                    tip = "宝贝全景做封面，人气更高哦！";
                } else if (selectCount >= 1 && selectCount < 4) {
                    tip = "多角度，多细节，背景要干净~";
                } else if (selectCount >= 4) {
                    tip = "拍摄宝贝 发票/购买凭证，能卖更快哦~";
                }
                shootTip.setText(tip);
                shootTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty picture list shows recorder_next_icon_1 and disables the button; otherwise the
     * button shows recorder_next_icon_2 and is enabled.
     */
    @Override
    public void updateConfirmButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819, new Class[0], void.class).isSupported) {
            return;
        }
        if (presenter.isPictureListEmpty()) {
            confirmButton.setImageResource(R.drawable.recorder_next_icon_1);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setImageResource(R.drawable.recorder_next_icon_2);
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Plain setter with no proxy. onPictureRemoved sets 1, which equals CAPTURE_MODE_PREVIEW,
     * before asking for a preview; updateCaptureUi sets 0 when leaving preview.
     */
    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    @Override
    public int getCaptureMode() {
        return captureMode;
    }

    /**
     * Status 2 hides the mask over the camera and any other status shows it; status 1 also shows
     * the camera-open-failed toast.
     */
    @Override
    public void onCameraStatusChanged(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1828,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        setMongoliaLayerVisible(status == 2);
        if (status == 1) {
            ToastMaker.make("相机打开失败", ToastType.NORMAL).show();
        }
    }

    /**
     * 设置蒙版遮罩
     *
     * @param open 为 true 时隐藏蒙版
     */
    private void setMongoliaLayerVisible(boolean open) {
        // The boolean is boxed as a Byte, 1 or 0, only to fit the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1792, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The visibility change is posted with runOnUiThread, so it runs on the main thread
        // whichever thread reports the status. When mActivity is null the call does nothing.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1831, new Class[0],
                            void.class).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    mongoliaLayer.setVisibility(open ? View.GONE : View.VISIBLE);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Sizes the camera and the bottom panel for a ratio string; an empty string is ignored. The
     * camera height is screenWidth times the parsed ratio value. The square label adds the 48dp
     * top margin and a dark panel background, while any other label uses no margin and a
     * translucent grey background.
     */
    @Override
    public void applyAspectRatio(String ratio) {
        if (PatchProxy.proxy(new Object[]{ratio}, this, changeQuickRedirect, false, 1809, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (com.dortefen.commons.base.StringUtil.isEmpty(ratio)) {
            return;
        }
        AspectRatio aspectRatio = AspectRatio.parse(ratio);
        int finalHeight = (int) (screenWidth * aspectRatio.getValue());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        params.height = finalHeight;
        if (ASPECT_RATIO_SQUARE.equals(ratio)) {
            params.setMargins(0, aspectMarginTop, 0, 0);
            mediaControl.setBackgroundColor(Color.parseColor("#0e0501"));
        } else {
            params.setMargins(0, 0, 0, 0);
            mediaControl.setBackgroundColor(Color.parseColor("#88999999"));
        }
        cameraView.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) controlBottom.getLayoutParams();
        int margin = ASPECT_RATIO_SQUARE.equals(ratio) ? aspectMarginTop : 0;
        // The bottom panel takes the remaining height unless that is 145dp or less. With
        // screenHeight 2340, finalHeight 1080, margin 144 and 145dp equal to 435px, the remainder
        // is 1116 and is used. With finalHeight 2000 the remainder is 196, so the panel gets 435 -
        // 144 = 291.
        if (screenHeight - finalHeight - margin > AppServices.dimension().dp2px(145F)) {
            params2.height = screenHeight - finalHeight - margin;
        } else {
            params2.height = AppServices.dimension().dp2px(145F) - margin;
        }
        controlBottom.setLayoutParams(params2);
        // Writing the ratio back into the toggle text lets onResume reapply the same ratio after a
        // pause.
        aspectRatioView.setText(ratio);
    }

    /**
     * Switches the screen into preview for one picture. A null picture or one without an actual
     * path only clears the preview tag and leaves the layout as it was, so the delete button then
     * finds nothing to remove.
     */
    @Override
    public void showPreview(ImageViewVo vo, int pictureIdx) {
        if (PatchProxy.proxy(new Object[]{vo, new Integer(pictureIdx)}, this, changeQuickRedirect, false, 1810,
                new Class[]{ImageViewVo.class, int.class}, void.class).isSupported) {
            return;
        }
        if (vo == null || TextUtils.isEmpty(vo.getActualPath())) {
            previewImage.setTag(null);
            return;
        }
        Uri uri = Uri.parse("file://" + vo.getActualPath());
        previewImage.setImageURI(uri);
        // The tag carries the shown picture to the delete handler in onClick.
        previewImage.setTag(vo);
        previewImage.setVisibility(View.VISIBLE);
        aspectRatioView.setVisibility(View.GONE);
        deletePreviewButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(vo.getAspectRatio())) {
            // Applies the picture's own stored ratio so that the preview size matches the shot.
            applyAspectRatio(vo.getAspectRatio());
        }
        flashButton.setVisibility(View.GONE);
        switchCamButton.setVisibility(View.GONE);
        mediaTitle.setText("照片预览");
        capturePhotoView.reset();
        takePhotoTip.setText("点击回去拍照");
        takePhotoTip.setVisibility(View.VISIBLE);
        shootTip.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // Flash is switched off before the camera is hidden.
        resetFlashMode();
        // INVISIBLE keeps the camera view's space in the layout; onPause uses GONE instead.
        cameraView.setVisibility(View.INVISIBLE);

        // Highlights the previewed picture's thumbnail in the strip.
        pictureAdapter.setSelected(pictureIdx);
    }

    /**
     * Pushes the new list into the adapter and the shutter's count. An empty list hides the strip.
     * Otherwise the strip shows, optionally scrolls to the last item (with 5 pictures, index 4),
     * and refreshes the tip text.
     */
    @Override
    public void onPicturesUpdated(List<ImageViewVo> pictures, boolean scrollToEnd) {
        if (PatchProxy.proxy(new Object[]{pictures, new Byte(scrollToEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1807, new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        pictureAdapter.setPictures(pictures);
        capturePhotoView.setCaptureCount(presenter.getCaptureCount());
        if (AppServices.lists().isEmpty(pictures)) {
            picturesList.setVisibility(View.GONE);
        } else {
            picturesList.setVisibility(View.VISIBLE);
            if (scrollToEnd) {
                picturesList.scrollToPosition(pictureAdapter.getItemCount() - 1);
            }
            updateTipText(presenter.getPictureCount());
        }
    }

    /**
     * Enters preview mode before asking the presenter to preview the picture at position; the
     * preview layout itself is set in showPreview.
     */
    @Override
    public void onPictureRemoved(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1823,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        setCaptureMode(1);
        presenter.previewPicture(position);
    }

    /**
     * Hands the captured bytes to the presenter to save; the bytes are dropped when there is no
     * presenter.
     */
    @Override
    public void onPictureTaken(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1827, new Class[]{byte[].class},
                void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.savePicture(data);
        }
    }

    /**
     * Runs the same mode rules as a shutter tap, but without the 350ms throttle applied to taps.
     */
    @Override
    public void onShootRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0], void.class).isSupported) {
            return;
        }
        updateCaptureUi();
    }

    /**
     * Dispatches by view id to the cancel, camera-switch, flash, ratio, confirm and delete
     * actions; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1813, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel) {
            onBackPressedDispatch();
        } else if (id == R.id.switch_cam) {
            switchCamera();
        } else if (id == R.id.flash_light) {
            toggleFlash();
        } else if (id == R.id.aspect_ratio) {
            // false asks the presenter for a ratio change from the toggle, whereas setup and
            // leaving preview pass true.
            presenter.updateAspectRatio(false);
        } else if (id == R.id.confirm_pics) {
            presenter.confirm();
        }  else if (id == R.id.del_big_preview) {
            // The picture comes from the preview tag set by showPreview. Its index is looked up in
            // the adapter and passed to presenter.removePicture together with the selected index.
            // A missing or foreign tag removes nothing.
            if (previewImage.getTag() instanceof ImageViewVo) {
                ImageViewVo removeImage = (ImageViewVo) previewImage.getTag();
                int pictureIdx = pictureAdapter.indexOf(removeImage);
                presenter.removePicture(pictureIdx, pictureAdapter.getSelectedIndex());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 切换闪光灯
     */
    private void toggleFlash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1821, new Class[0], void.class).isSupported) {
            return;
        }
        int flash = cameraView.getFlash();
        switch (flash) {
            case 0:
                cameraView.setFlash(3);
                flashButton.setImageResource(R.drawable.recorder_flash_on);
                break;
            case 3:
                cameraView.setFlash(0);
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                break;
            default:
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1817, new Class[0], void.class).isSupported) {
            return;
        }
        int cameraType = cameraView.toggleFacing();
        switch (cameraType) {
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
            default:
        }
    }

    /**
     * Both back and the cancel button end here. With no pictures the activity finishes at once.
     * Otherwise a non-cancelable confirm dialog appears: its positive button finishes the activity
     * and its negative button only closes the dialog. Outside the proxy path the result is always
     * false.
     */
    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (presenter.isPictureListEmpty()) {
            finish();
        } else {
            new ZZAlert.Builder(activity)
                    .setCancelable(Boolean.FALSE)
                    .setTitle("")
                    .setMessage("确认要放弃拍摄好的照片吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new ZZAlert.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v, int position) {
                            if (PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 1838,
                                    new Class[]{View.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            finish();
                        }
                    }).create()
                    .show();
        }
        return false;
    }

    /**
     * Finishes the host activity, and does nothing while no activity is attached.
     */
    private void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], void.class).isSupported) {
            return;
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭闪光灯
     */
    private void resetFlashMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1818, new Class[0], void.class).isSupported) {
            return;
        }
        int flashMode = cameraView.getFlash();
        if (flashMode == 3 || flashMode == 1) {
            cameraView.setFlash(0);
            flashButton.setImageResource(R.drawable.recorder_flash_off);
        }
    }

    /**
     * Only tells the adapter to animate the move; the list order itself is not changed here.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, false, 1820,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        pictureAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Passes both indices to presenter.removePicture, the same call the delete button makes with
     * the picture index and the selected index.
     */
    @Override
    public void onPicturesSwapped(int from, int to) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 1822,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        presenter.removePicture(from, to);
    }

    @Override
    public void onCameraEvent(String action, String reason) {
        if (PatchProxy.proxy(new Object[]{action, reason}, this, changeQuickRedirect, false, 1826,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only logs the event; the screen does not change.
        AppServices.logger().d("onCameraEvent", "s:" + action + ",s1:" + reason);
    }

    @Override
    public void onCameraError(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 1825, new Class[]{Exception.class},
                void.class).isSupported) {
            return;
        }
        // Only logs the error, writing an empty string when the exception is null.
        AppServices.logger().d("onCameraError", exception==null? "": exception.toString());
    }

    @Override
    public void onStart() {
        // Not routed through PatchProxy; the session calls only bracket super.onStart.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1802, new Class[0], void.class).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // Restores the strip that onPause hid, showing it only when the presenter holds pictures.
        picturesList.setVisibility(presenter.isPictureListEmpty() ?
                View.GONE : View.VISIBLE);

        // With the permission granted, the camera is shown and started, and the last ratio written
        // to the toggle text is reapplied, or the square ratio when that text is empty.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.setVisibility(View.VISIBLE);
            cameraView.start();
            String aspectRatio = com.dortefen.commons.base.StringUtil.isEmpty(aspectRatioView.getText().toString()) ?
                    ASPECT_RATIO_SQUARE : aspectRatioView.getText().toString();
            applyAspectRatio(aspectRatio);
        } else if (cameraPermissionRequested
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showCameraPermissionDeniedDialog();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showCameraPermissionRationale();
        } else {
            // First request: the flag is set before requesting so that a later resume can tell a
            // permanent refusal apart from a first visit.
            cameraPermissionRequested = true;
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.CAMERA
            }, REQUEST_CAMERA_PERMISSION);
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Hides the strip and camera and stops the camera before super.onPause; onResume reverses each
     * of these steps.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1806, new Class[0], void.class).isSupported) {
            return;
        }
        picturesList.setVisibility(View.GONE);
        cameraView.setVisibility(View.GONE);
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Removing the listeners keeps the end and cancel callbacks from touching previewTip after
        // the fragment is destroyed.
        if (moveTipAnimator != null) {
            moveTipAnimator.removeAllListeners();
            moveTipAnimator = null;
        }
    }

    /**
     * Only a single-permission result for REQUEST_CAMERA_PERMISSION that is not granted shows the
     * denied dialog. A grant does nothing here; the camera is started by the next onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1803,
                new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && permissions.length == 1
                && grantResults.length == 1
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showCameraPermissionDeniedDialog();
        }
    }

    /**
     * 显示相机权限被拒绝的弹框
     */
    private void showCameraPermissionDeniedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1805, new Class[0], void.class).isSupported) {
            return;
        }
        DialogProxy.get()
                .setType("titleContentLeftAndRightTwoBtnType")
                .setParam(
                        new DialogParam<>()
                                .setContent("小拍需要使用您的相机，来进行拍照。请在\"设置-应用管理-小拍-权限管理\"中开启对应的权限。")
                                .setButtons(new String[]{"退出", "设置"})
                )
                .setConfig(
                        new DialogConfig()
                                .setCancelable(false)
                                .setAutoClose(true)
                                .setPosition(0)
                )
                .setCallback(new DialogCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(DialogCallBackEntity response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1837,
                                new Class[]{DialogCallBackEntity.class}, void.class).isSupported) {
                            return;
                        }
                        switch (response.getPosition()) {
                            case 1001:
                                activity.finish();
                                break;
                            case 1002:
                                PermissionHelper.openAppSettings(activity);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 显示申请相机权限的说明弹框
     */
    private void showCameraPermissionRationale() {
        // One-button explanation dialog, with auto-close set to false unlike the denied dialog.
        // Position 1001 requests the camera permission again with the shared request code; other
        // positions are ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1804, new Class[0], void.class).isSupported) {
            return;
        }
        // 请求拍照权限
        DialogProxy.get()
                .setType("titleContentLeftAndRightTwoBtnType")
                .setParam(
                        new DialogParam<>()
                                .setTitle("拍照，需要您您提供相机权限哦。")
                                .setButtons(new String[]{"确定"})
                )
                .setConfig(
                        new DialogConfig()
                                .setCancelable(false)
                                .setAutoClose(false)
                                .setPosition(0)
                )
                .setCallback(new DialogCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(DialogCallBackEntity response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1836,
                                new Class[]{DialogCallBackEntity.class}, void.class).isSupported) {
                            return;
                        }
                        switch (response.getPosition()) {
                            case 1001:
                                ActivityCompat.requestPermissions(activity, new String[]{
                                        Manifest.permission.CAMERA
                                }, REQUEST_CAMERA_PERMISSION);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());
    }
}
