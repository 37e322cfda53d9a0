/*
 * Shows a grid of pictures for the user to choose from, with optional take-photo and record-video
 * tiles, a folder switcher and a done button. newInstance packs the options into the arguments
 * Bundle, and the getters here read them back. onCreateView builds the six-span grid, and the
 * first onPictureSelected call creates the presenter lazily and hands it the selection value
 * object. The presenter then calls back through onImagesChecked, which fills the adapter on the
 * RecyclerView's thread, and onMessage, which updates the tip and the done button. Results from
 * the record-video screen (request 100) and the take-photo screen (101) come back through
 * onActivityResult and update the shared selectedPictureVo or the presenter.
 */
package com.ralsavex.hunter.support.pictureselect.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.page.dnka.ZZAutoSave;
import com.ralsavex.hunter.support.pictureselect.activity.SelectPictureActivityVersionTwo;
import com.ralsavex.hunter.support.pictureselect.adapter.PictureSelectAdapter;
import com.ralsavex.hunter.support.pictureselect.presenter.ObservablePresenter;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.hunter.support.pictureselect.vo.SpActionDescription;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.hunter.support.view.callback.ImageSelectListener;
import com.ralsavex.hunter.support.view.callback.SelectedPictureListener;
import com.ralsavex.hunter.support.dialog2.FolderSelectDialog;
import com.ralsavex.hunter.support.pictureselect.showpresenter.PictureSelectedShowPresenterImpl;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import lib.common.base.storage.StoragePaths;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the image-select listener, the selected-picture listener and the click listener
 * for its own title bar, so the presenter and the views all report back into this one object. Each
 * method first asks PatchProxy.proxy; when the result reports isSupported, the method returns that
 * result (or simply returns) without running its own body.
 */
@NBSInstrumented
public class PictureSelectFragment extends BaseFragment implements ImageSelectListener, SelectedPictureListener, View.OnClickListener {
    /**
     * Shared redirect object passed to every PatchProxy.proxy call in this class; each anonymous
     * inner class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Title view; it opens the folder dialog when clicked, and it is set to the chosen folder's
     * file name afterwards.
     */
    private ZZTextView titleText;
    private RecyclerView recyclerView;
    /**
     * Created once, on the first onImagesChecked run, and kept across view recreation, so a new
     * RecyclerView gets the same adapter again.
     */
    private PictureSelectAdapter adapter;
    /**
     * Null until initPresenter runs and set back to null in onDestroy; every use outside
     * initPresenter checks for null or follows a call that creates it.
     */
    private ObservablePresenter<SelectedPictureVo, SpActionDescription> presenter;
    /**
     * The current selection state shared by the adapter, the dialogs, onActivityResult and
     * onMessage; it is set on each onPictureSelected call.
     */
    private SelectedPictureVo selectedPictureVo;
    @ZZAutoSave
    private String sourceKey;
    /**
     * Done button; onMessage enables it only once something has been selected or the video has
     * changed.
     */
    private ZZTextView rightBtn;
    private TextView tipText;
    /**
     * Defaults match the fallbacks used by initFlags: video tile off and photo tile on unless the
     * arguments say otherwise.
     */
    private boolean canTakeVideo = false;
    private boolean canTakePhoto = true;
    /**
     * 是否显示提示语句
     */
    public boolean showTip = true;
    /**
     * Used only to derive the recording time limit in startRecordVideo; setMaxCount keeps it
     * positive.
     */
    public int maxCount = 9;


    /**
     * 文件的选择数量限制
     */
    private int size;

    /**
     * When the "key_perform_take_picture" argument is true, initPresenter opens the camera right
     * after it builds the presenter.
     */
    private boolean performTakePicture = false;

    /**
     * Fill colour for the gaps drawn in the item decoration's onDraw; the instance initializer
     * below sets it to the white resource colour.
     */
    private Paint dividerPaint = new Paint();

    {
        dividerPaint.setColor(UtilsRegistry.ResourceUtils.getColor(R.color.white));
    }

    /**
     * Opens the video recording page with request code 100, which onActivityResult handles.
     */
    private void startRecordVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When videos count toward the size limit, recording is blocked if no room is left. For
        // example, size 9 with a total length of 9 leaves 0, so the tip is shown as an alert and
        // the method returns. If the tip is empty, recording still starts.
        if(isMaxCountIncludeVideo()){
            int availableSize = size - (selectedPictureVo != null?selectedPictureVo.getTotalLength():0);
            if(availableSize <= 0 && selectedPictureVo!=null && !UtilsRegistry.stringUtils.isEmpty(selectedPictureVo.getTip(), true)){
                ToastBuilder.make(selectedPictureVo.getTip(), CroutonStyle.ALERT).show();
                return;
            }
        }
        // The record time is maxCount times 1000, so the default maxCount of 9 sends 9000.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPageType("recordVideo")
                .setAction("jump")
                .setRequestCode(100)
                .putInt("recordType", 2)
                .putInt("recordTime", maxCount * 1000)
                .putString("recordFolder", StoragePaths.getRecordFolder())
                .putString("recordFromSource", "0")
                .navigate(PictureSelectFragment.this);
    }

    /**
     * Wires the views from the inflated layout. The left button, the title and the right button
     * all route to onClick, and the tip is hidden from the start when showTip is false.
     */
    private void initView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15672, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        initRecyclerView(view);
//按钮
        view.findViewById(R.id.common_picture_select_title_left_btn).setOnClickListener(this);
        rightBtn = view.findViewById(R.id.tv_title_right_btn);
        rightBtn.setOnClickListener(this);
        titleText = view.findViewById(R.id.common_picture_select_title_text);
        tipText = view.findViewById(R.id.tv_picture_select_tip_text);
        titleText.setOnClickListener(this);
        if (!showTip) {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fragment whose options travel in its arguments Bundle, so they are still there
     * after the framework re-creates the fragment. The keys written here are the ones read by
     * initFlags, initPresenter, isMaxCountIncludeVideo, getTakeVideoTip and shouldShowFirstPage.
     */
    public static PictureSelectFragment newInstance(int size, boolean shouldShowFirstPage, boolean performTakePicture, boolean canTakeVideo, boolean maxCountIncludeVideo, String takeVideoTip, boolean canTakePhoto, long maxVideoSize) {
        Object[] objArr = {new Integer(size), new Byte(shouldShowFirstPage ? (byte) 1 : (byte) 0), new Byte(performTakePicture ? (byte) 1 : (byte) 0), new Byte(canTakeVideo ? (byte) 1 : (byte) 0), new Byte(maxCountIncludeVideo ? (byte) 1 : (byte) 0), takeVideoTip, new Byte(canTakePhoto ? (byte) 1 : (byte) 0), new Long(maxVideoSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[8];
        clsArr[0] = Integer.TYPE;
        Class cls = Boolean.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = cls;
        clsArr[5] = String.class;
        clsArr[6] = cls;
        clsArr[7] = Long.TYPE;
        // A static method, so null is passed as the receiver and true as the static flag.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 15663, clsArr, PictureSelectFragment.class);
        if (proxy.isSupported) {
            return (PictureSelectFragment) proxy.result;
        }
        PictureSelectFragment pictureSelectFragment = new PictureSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SIZE", size);
        bundle.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", shouldShowFirstPage);
        bundle.putBoolean("key_perform_take_picture", performTakePicture);
        bundle.putBoolean("can_take_video", canTakeVideo);
        bundle.putBoolean("can_take_photo", canTakePhoto);
        bundle.putBoolean("key_max_count_include_video", maxCountIncludeVideo);
        bundle.putString("key_take_video_tip", takeVideoTip);
        bundle.putLong("maxVideoSize", maxVideoSize);
        pictureSelectFragment.setArguments(bundle);
        return pictureSelectFragment;
    }

    /**
     * Returns false when there are no arguments or the flag is absent. With false,
     * startRecordVideo skips its room check, and the presenter is told videos do not count.
     */
    private boolean isMaxCountIncludeVideo(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15666, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (getArguments() != null) {
            return getArguments().getBoolean("key_max_count_include_video",false);
        }
        return false;
    }

    /**
     * The grid has 6 spans. When a take-photo or take-video tile is shown, positions 0 and 1 take
     * 3 spans each, which puts two half-width tiles on the first row. Every other item takes 2
     * spans, so three items share a row. Without either tile, all items are three per row.
     */
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15675, new Class[0], GridLayoutManager.SpanSizeLookup.class);
        if (proxy.isSupported) {
            return (GridLayoutManager.SpanSizeLookup) proxy.result;
        }
        return new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15689, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // canTakePhoto and canTakeVideo are read each time a span is asked for, not
                // captured when the lookup is made, so the flags set later in initFlags apply.
                if ((position == 0 || position == 1) && ( canTakePhoto || canTakeVideo)) {
                    return 3;
                }
                return 2;
            }
        };
    }

    /**
     * Tip passed to the adapter for the take-video tile; it is an empty string when the fragment
     * has no arguments.
     */
    private String getTakeVideoTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15667, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getArguments() == null ? "" : getArguments().getString("key_take_video_tip");
    }

    /**
     * Runs in onCreateView before the adapter exists, so the adapter later picks up the tile flags
     * from the arguments rather than the field defaults.
     */
    private void initFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null) {
            canTakeVideo = getArguments().getBoolean("can_take_video", false);
            canTakePhoto = getArguments().getBoolean("can_take_photo", true);
        }
    }

    /**
     * Six spans form the base grid that the span lookup divides, and the item decoration adds the
     * spacing between cells.
     */
    private void initRecyclerView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15673, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_picture_select_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(UtilsRegistry.ResourceUtils.getContext(), 6);
        gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
    }

    /**
     * Lazy, one-time setup guarded by presenter == null. The presenter gets this fragment as both
     * listeners, the hosting activity cast to CheckBusinessBaseActivity, the size limit, the
     * first-page flag, sourceKey and the video-counting flag. The host activity must therefore be
     * that type.
     */
    private void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            size = 50;
            if (getArguments() != null) {
                // getInt has no default here, so a Bundle without "SIZE" gives 0 rather than 50.
                size = getArguments().getInt("SIZE");
                performTakePicture = getArguments().getBoolean("key_perform_take_picture", false);
            }
            presenter = PictureSelectedShowPresenterImpl.newInstance(this, (CheckBusinessBaseActivity) getActivity(), this, size, shouldShowFirstPage(), sourceKey,isMaxCountIncludeVideo());
            // When the fragment was opened to take a picture, the camera is opened for
            // sourceKey right after the presenter is created.
            if(performTakePicture) {
                ((PictureSelectedShowPresenterImpl)presenter).onTakePicture(sourceKey);
            }
        }
    }

    /**
     * True when the selection carries a non-empty top tip; onMessage uses it to keep the tip
     * visible even when showTip is false.
     */
    private boolean hasTopSelectPicTip(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15681, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return selectedPictureVo != null && !TextUtils.isEmpty(selectedPictureVo.getTopSelectPicTip());
    }

    /**
     * Defaults to true both when there are no arguments and when the key is missing.
     */
    private boolean shouldShowFirstPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15668, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getArguments() == null || getArguments().getBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", true);
    }

    /**
     * Asks the user to confirm deleting the recorded video, in a two-button dialog with the
     * confirm item first.
     */
    private void showDeleteVideoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create()
                .setDialogType("HunterTitleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<String[]>()
                        .setTitle("确认要删除拍好的视频吗？")
                        .setItems(new String[]{"确认删除", "我再想想"}))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setPosition(0))
                .setCallback(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent dialogEvent) {
                        if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 15694, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Event code 1001 clears the video from the shared selection; any other
                        // code leaves it in place.
                        if (dialogEvent.getCode() == 1001) {
                            selectedPictureVo.setVideoData(null);
                        }
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Does nothing unless the presenter is the concrete implementation and the fragment is
     * attached to an activity. The folder paths and their first images come from the presenter.
     */
    private void showFolderSelectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter instanceof PictureSelectedShowPresenterImpl && getActivity() != null) {
            final List<String> selectedPaths = ((PictureSelectedShowPresenterImpl) presenter).getSelectedPaths();
            List<ImageViewVo> firstImages = ((PictureSelectedShowPresenterImpl) presenter).getFirstImages(selectedPaths);
            // With no folders, a prompt asking the user to take a picture is shown as an alert
            // instead of the dialog.
            if (UtilsRegistry.CollectionUtils.isEmpty(selectedPaths)) {
                PermissionUtils.dispatchCallback(UtilsRegistry.ResourceUtils.getString(R.string.check_base_no_pic_please_take_picture), CroutonStyle.ALERT);
                return;
            }
            DialogBuilder.create()
                    .setDialogType("folderSelectPictureDialog")
                    .setParams(new DialogParams<FolderSelectDialog.FolderData>()
                            .setData(new FolderSelectDialog.FolderData(selectedPaths, firstImages)))
                    .setLayoutConfig(new DialogLayoutConfig()
                            .setPosition(3)
                            .setContainerClickable(true)
                            .setCancelable(true)
                            .setTranslucentStatusBar(true))
                    .setCallback(new DialogCallbacks() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent dialogEvent) {
                            if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 15697, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The event code is treated as an index into selectedPaths. Only codes
                            // from 0 to size - 1 load that folder into the presenter and retitle
                            // the page, so negative or out-of-range codes are ignored.
                            if (dialogEvent == null) {
                                return;
                            }
                            int code = dialogEvent.getCode();
                            if (code >= 0 && selectedPaths.size() > code) {
                                ((PictureSelectedShowPresenterImpl) presenter).loadByKey(UtilsRegistry.CollectionUtils.getItem(selectedPaths, code));
                                titleText.setText(FileUtil.getFileName(UtilsRegistry.CollectionUtils.getItem(selectedPaths, code)));
                            }
                        }
                    })
                    .show(getFragmentManager());
        }
    }

    //=================================回调=================================start

    @Override
    public void onPictureSelected(SelectedPictureVo vo) {
        // Every call replaces the shared selection and feeds it to the presenter. The first call
        // also creates the presenter, so this call must come before anything that uses the
        // presenter.
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 15669, new Class[]{SelectedPictureVo.class}, Void.TYPE).isSupported) {
            return;
        }
        initPresenter();
        selectedPictureVo = vo;
        if (presenter != null) {
            presenter.observe(vo);
        }
    }

    /**
     * Returns false without doing anything when the view has not been created yet. Otherwise the
     * adapter work is posted to the RecyclerView, so it runs on its thread after this call returns
     * true.
     */
    @Override
    public boolean onImagesChecked(@Nullable final List<ImageViewVo> images, final com.ralsavex.hunter.support.view.callback.ImageCheckListener onPictureSelectListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{images, onPictureSelectListener}, this, changeQuickRedirect, false, 15676, new Class[]{List.class, com.ralsavex.hunter.support.view.callback.ImageCheckListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (recyclerView == null) {
            return false;
        }
        recyclerView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15690, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The first run builds the adapter with the folder key, the tile flags and the
                // video tip. The select callback is bound only here, so later calls keep the
                // listener from the first call.
                if (adapter == null) {
                    adapter = new PictureSelectAdapter(getActivity());
                    adapter.setFolderKey(sourceKey);
                    adapter.setShowTakePhoto(canTakePhoto);
                    adapter.setShowTakeVideo(canTakeVideo);
                    adapter.setTakeVideoTip(getTakeVideoTip());
                    recyclerView.setAdapter(adapter);
                    adapter.setSelectCallback(onPictureSelectListener);
                }
                // After onCreateView runs again, recyclerView is a new view while the adapter is
                // kept, so the same adapter is attached to the new view.
                if (recyclerView.getAdapter() != adapter) {
                    recyclerView.setAdapter(adapter);
                }
                // The video and the tile actions are refreshed on every run, so the adapter always
                // reflects the current selectedPictureVo.
                adapter.setVideo(selectedPictureVo.getVideoData());
                adapter.setActionListener(new PictureSelectAdapter.OnTakeActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTakeVideoClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15691, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        startRecordVideo();
                    }

                    @Override
                    public void onReTakeClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15692, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showDeleteVideoDialog();
                    }

                    @Override
                    public void onPreviewClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15693, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The preview shows a single media item of type 1 wrapping the recorded
                        // video, opened at index 0.
                        VideoVo videoVo = selectedPictureVo.getVideoData();
                        List<MediaVo> mediaVoList = new ArrayList<>();
                        mediaVoList.add(new MediaVo(1, videoVo));
                        MediaPreviewHelper.openReviewMode(getFragmentManager(), mediaVoList, 0);
                    }
                });
                // The new image list replaces the old one, and a full refresh redraws every cell.
                adapter.setImages(images);
                adapter.notifyDataSetChanged();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        return true;
    }

    /**
     * 设置间距
     * **/
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Pads every cell evenly and paints the padding with dividerPaint, so the grid gaps show
        // as solid lines.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15682, new Class[0], RecyclerView.ItemDecoration.class);
        if (proxy.isSupported) {
            return (RecyclerView.ItemDecoration) proxy.result;
        }
        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Spacing in dp between neighbouring cells; each cell gets half of it on every side.
            public float getItemSpacing() {
                return 1.5f;
            }

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 15696, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each side gets 1.5 / 2 = 0.75 dp, converted to pixels. Two neighbouring cells
                // therefore leave a 1.5 dp gap between them.
                rect.set(UtilsRegistry.DensityUtil.toPixels((float) (getItemSpacing() / 2)),
                        UtilsRegistry.DensityUtil.toPixels((float) (getItemSpacing() / 2)),
                        UtilsRegistry.DensityUtil.toPixels((float) (getItemSpacing() / 2)),
                        UtilsRegistry.DensityUtil.toPixels((float) (getItemSpacing() / 2)));
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{canvas, parent, state}, this, changeQuickRedirect, false, 15695, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For each visible child, four rectangles are filled around it: left, top, right
                // and bottom. The left and top strips start one full spacing outside the child,
                // and the bottom strip spans the child's width plus the spacing on both sides.
                super.onDraw(canvas, parent, state);
                // 这里我们按需要遍历children，这里遍历的是所有
                for (int i = 0; i < parent.getChildCount(); i++) {
                    //1，靠左的差值，左， 上 ，右， 下
                    canvas.drawRect(parent.getChildAt(i).getLeft() - UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getTop() - UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getLeft(),
                            parent.getChildAt(i).getBottom(), dividerPaint);

                    //2，上面的差值，左， 上 ，右，  下
                    canvas.drawRect(parent.getChildAt(i).getLeft() - UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getTop() - UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getRight(),
                            parent.getChildAt(i).getTop(), dividerPaint);

                    //3，右边的差值，左， 上 ，右，  下
                    canvas.drawRect(parent.getChildAt(i).getRight(),
                            parent.getChildAt(i).getTop() - UtilsRegistry.DensityUtil.toPixels(2),
                            parent.getChildAt(i).getRight() + UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getBottom(), dividerPaint);

                    //4， 底部的差值，左， 上 ，右，  下
                    canvas.drawRect(parent.getChildAt(i).getLeft() - UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getBottom(),
                            parent.getChildAt(i).getRight() + UtilsRegistry.DensityUtil.toPixels(getItemSpacing()),
                            parent.getChildAt(i).getBottom() + UtilsRegistry.DensityUtil.toPixels(getItemSpacing()), dividerPaint);
                }
            }
        };
    }

    /**
     * Handles the two screens this fragment starts. A null Intent is ignored for both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15679, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        //录视频
        if (100 == requestCode) {
            Logger.log(TAG, "onActivityResult--->requestCode:" + requestCode
                    + ",resultCode:" + resultCode + "\n" + ",videoVo:" + String.valueOf(data.getParcelableExtra("recordVideoVo")));
            // A recorded video replaces the one in the selection and marks the video as changed,
            // which is enough to enable the done button in onMessage. A missing extra leaves the
            // selection untouched.
            VideoVo videoVo = data.getParcelableExtra("recordVideoVo");
            if (videoVo != null) {
                selectedPictureVo.setVideoHasChanged(true);
                selectedPictureVo.setVideoData(videoVo);
            }
        } else if (101 == requestCode && resultCode == 111) {
            // The take-photo screen's images are handed to the presenter only when the result code
            // is 111.
            ArrayList<ImageViewVo> imageVos = data.getParcelableArrayListExtra("takePhotoResult");
            presenter.onImages(imageVos);
        }
    }

    @Override
    public void onClick(View v) {
        // The monitoring enter and exit calls bracket the handler, and the patched early return
        // also calls exit, so the two calls always stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15683, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int viewId = v.getId();
        // The left button closes the page. The select-picture activity is closed through its own
        // cancel path, and any other host is simply finished.
        if (viewId == R.id.common_picture_select_title_left_btn) {
            //关掉
            if (getActivity() != null) {
                if (getActivity() instanceof SelectPictureActivityVersionTwo) {
                    ((SelectPictureActivityVersionTwo) getActivity()).finishByCancel();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }

        } else if (viewId == R.id.common_picture_select_title_text) {
            //选文件夹
            showFolderSelectDialog();
        } else if (viewId == R.id.tv_title_right_btn) {
            //文件完成
            if (presenter != null) {
                ((CheckBusinessBaseActivity) getActivity()).setOnBusy(true);
                // The done button marks the host activity busy before the presenter processes the
                // selection. If the presenter has not been created yet, the click does nothing.
                presenter.onReset();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15664, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View view = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // initFlags runs before initView so the tile flags come from the arguments first.
        View view = inflater.inflate(R.layout.check_base_fragment_version_two_picture_select, container, false);
        initFlags();
        initView(view);
        // When the view is rebuilt while this instance still holds a selection, the selection is
        // replayed to rebuild the presenter and refill the grid.
        if (savedInstanceState != null && selectedPictureVo != null) {
            onPictureSelected(selectedPictureVo);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The presenter is detached from its callbacks and then dropped. A later onPictureSelected
        // would build a new one.
        if (presenter != null) {
            presenter.onDetach();
        }
        presenter = null;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 15670, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMessage(@Nullable String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 15680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message becomes the tip text. The tip stays visible if the selection has a top tip
        // or showTip is on, and it is hidden only when both are off.
        if (tipText != null) {
            tipText.setText(message);
            tipText.setVisibility(hasTopSelectPicTip() || showTip ? View.VISIBLE : View.GONE);
        }

        // The done button is enabled at full opacity when at least one image or video is selected
        // or the video has changed; otherwise it is disabled and drawn at half opacity.
        if (rightBtn != null) {
            if (selectedPictureVo.getImageCount() > 0 ||
                    selectedPictureVo.isVideoHasChanged() ||
                    selectedPictureVo.getVideoCount() > 0) {
                rightBtn.setEnabled(true);
                rightBtn.setAlpha(1.0f);
            } else {
                rightBtn.setEnabled(false);
                rightBtn.setAlpha(0.5f);
            }
        }
    }

    /***
     * 设置key
     * ***/
    public void setSourceKey(String sourceKey) {
        // Passed to the presenter when it is created and to the adapter as its folder key, so it
        // must be set before the first onPictureSelected or onImagesChecked call.
        this.sourceKey = sourceKey;
    }

    /***
     * 是否显示提示
     * ***/
    public PictureSelectFragment setShowTip(boolean showTip) {
        // Returns this so it can be chained with setMaxCount after newInstance. It should be set
        // before the view is created, since initView reads it once.
        this.showTip = showTip;
        return this;
    }

    public PictureSelectFragment setMaxCount(int maxCount) {
        // Zero or negative values are ignored and the current value is kept. For example,
        // setMaxCount(0) leaves the default of 9.
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
        return this;
    }

}
