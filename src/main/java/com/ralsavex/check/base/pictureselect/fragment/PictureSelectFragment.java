/*
 * Hosts a picture-picking screen: a six-span grid of images, optionally led by photo and video
 * capture tiles, with a title that opens a folder chooser and a right-hand button that submits.
 * Arguments packed by newInstance are read back by readArguments and initPresenter, which builds
 * the presenter around this fragment, its activity and the selection limits. setSelectedPicture
 * shares one SelectedPictureVo with the presenter, while showImages and setTipText render the
 * image list and tip they receive. That object must be set before a posted showImages run or a
 * setTipText call reads it. Recorded video and photo results come back through onActivityResult
 * and update the same selection.
 */
package com.ralsavex.check.base.pictureselect.fragment;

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
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.check.base.R;
import com.ralsavex.hunter.support.page.dnka.ZZAutoSave;
import com.ralsavex.check.base.page.CheckBusinessBaseActivity;
import com.ralsavex.check.base.listener.pictureselect.OnPictureSelectListener;
import com.ralsavex.check.base.picture.contract.PictureSelectFragment2;
import com.ralsavex.check.base.picture.contract.PictureSelectView;
import com.ralsavex.check.base.picture.dialog.FolderSelectDialog;
import com.ralsavex.check.base.picture.presenter.PictureSelectPresenterImpl;
import com.ralsavex.check.base.pictureselect.adapter.PictureSelectAdapter;
import com.ralsavex.check.base.pictureselect.presenter.PictureSelectPresenter;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.hunter.support.pictureselect.vo.SpActionDescription;
import com.ralsavex.check.base.util.FilePathUtil;
import com.dortefen.cache.util.FileUtils;
import lib.common.ui.toast.ToastUtil;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParam;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.framework.DialogCallback;
import com.ralsavex.uilib.dialog.framework.DialogHelper;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import lib.core.util.app.context.AppUtil;
import lib.common.router.api.Router;
import app.lib.uikit.toast.ToastBuilder;
import lib.common.ui.toast.ToastStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the presenter and as the click listener for the title bar, so every tap on
 * the back button, the folder title or the submit button ends up in onClick.
 */
@NBSInstrumented
public class PictureSelectFragment extends BaseFragment implements PictureSelectView, PictureSelectFragment2, View.OnClickListener {

    /**
     * Shared redirect hook: when it is set and PatchProxy reports a call as supported, each method
     * returns the proxied result at once and skips the body below its guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by initPresenter and set back to null in onDestroy, so code that runs after
     * destruction sees no presenter.
     */
    private PictureSelectPresenter<SelectedPictureVo, SpActionDescription> presenter;
    /**
     * Selection state shared with the presenter through bindSelectedPicture; video recording,
     * video deletion and the submit-button state all read or change this same object.
     */
    private SelectedPictureVo selectedPicture;
    private ZZTextView titleText;
    private TextView tipText;
    private ZZTextView titleRightBtn;

    private RecyclerView recyclerView;
    /**
     * Built once, on the first posted showImages run, and reused on later runs.
     */
    private PictureSelectAdapter adapter;

    /**
     * 是否可以拍摄视频
     */
    private boolean canTakeVideo = false;

    /**
     * 是否可以拍摄图片
     */
    private boolean canTakePhoto = true;

    /**
     * 最大选择数量
     */
    private int maxCount;

    /**
     * 页面标记
     */
    @ZZAutoSave
    private String pageTag;

    /**
     * Controls whether the tip row starts visible; setTipText can still show it when a top select
     * tip exists.
     */
    public boolean showTip = true;

    /**
     * Also scales the recording time: the default of 9 gives a recordTime of 9000 in recordVideo.
     */
    public int maxSelectCount = 9;

    /**
     * 初始化资源时直接拉起拍照
     */
    private boolean takePictureOnStart = false;

    /**
     * Paint for the separator rectangles drawn in the item decoration's onDraw.
     */
    private Paint dividerPaint = new Paint();

    /**
     * Fixes the separator colour to white when the fragment is constructed, before any view
     * exists.
     */
    public PictureSelectFragment() {
        dividerPaint.setColor(AppUtil.app().getColor(R.color.white));
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        // This guard returns early when the redirect handles the call; otherwise the limit check
        // below runs before navigation.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The limit check applies only when the arguments say the maximum count includes video.
        if (isMaxCountIncludeVideo()) {
            // Remaining capacity is the maximum minus the selection's total length, for example 9
            // - 9 = 0; with no selection the whole maximum counts as free.
            int restLength = maxCount - (selectedPicture != null ? selectedPicture.getTotalLength() : 0);
            // Navigation is blocked only when capacity is used up and the selection carries a
            // non-empty tip; with an empty tip, recording opens even at zero or negative capacity.
            if (restLength <= 0 && selectedPicture != null && !AppUtil.string().isEmpty(selectedPicture.getTip(), true)) {
                ToastBuilder.make(selectedPicture.getTip(), ToastStyle.DEFAULT).show();
                return;
            }
        }
        // Request code 100 is the value onActivityResult checks to pick up the recorded video
        // object.
        Router.build().setTradeLine("core").setPageType("recordVideo").setAction("jump").setRequestCode(100)
                .putInt("recordType", 2)
                .putInt("recordTime", maxSelectCount * 1000)
                .putString("recordFolder", FilePathUtil.getRecordFolder())
                .putString("recordFromSource", "0")
                .navigate(this);
    }

    /**
     * Static factory: packs every option into the argument bundle, so they survive recreation and
     * are read back by readArguments, initPresenter, isMaxCountIncludeVideo, getTakeVideoTip and
     * shouldShowFirstPage.
     */
    public static PictureSelectFragment newInstance(int size, boolean shouldShowFirstPage, boolean performTakePicture, boolean canTakeVideo, boolean isMaxCountIncludeVideo, String takeVideoTip, boolean canTakePhoto) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size), new Byte(shouldShowFirstPage ? (byte) 1 : (byte) 0), new Byte(performTakePicture ? (byte) 1 : (byte) 0), new Byte(canTakeVideo ? (byte) 1 : (byte) 0), new Byte(isMaxCountIncludeVideo ? (byte) 1 : (byte) 0), takeVideoTip, new Byte(canTakePhoto ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1860, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, PictureSelectFragment.class);
            if (proxyResult.isSupported) {
                return (PictureSelectFragment) proxyResult.result;
            }
        }

        // Arguments are set before the fragment is returned, so each getter below can read them
        // from onCreateView onwards.
        PictureSelectFragment fragment = new PictureSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SIZE", size);
        bundle.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", shouldShowFirstPage);
        bundle.putBoolean("key_perform_take_picture", performTakePicture);
        bundle.putBoolean("can_take_video", canTakeVideo);
        bundle.putBoolean("can_take_photo", canTakePhoto);
        bundle.putBoolean("key_max_count_include_video", isMaxCountIncludeVideo);
        bundle.putString("key_take_video_tip", takeVideoTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isMaxCountIncludeVideo() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1863, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Defaults to false both when there are no arguments and when the key is missing.
        return getArguments() != null && getArguments().getBoolean("key_max_count_include_video", false);
    }

    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1872, new Class[0], GridLayoutManager.SpanSizeLookup.class);
            if (proxyResult.isSupported) {
                return (GridLayoutManager.SpanSizeLookup) proxyResult.result;
            }
        }

        // The grid has six spans. The first two positions take 3 spans each, half a row, while
        // photo or video capture is enabled, so they share the top row; every other position takes
        // 2, a third of a row. For example, with canTakePhoto true, positions 0 and 1 fill row one
        // and positions 2 to 4 fill row two.
        return new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1886, new Class[]{int.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (int) proxyResult.result;
                    }
                }

                // The flags are read on each call, not when the lookup is created, so
                // readArguments only has to run before the grid is laid out.
                if (position == 0 || position == 1) {
                    if (canTakePhoto || canTakeVideo) {
                        return 3;
                    }
                    return 2;
                } else {
                    return 2;
                }
            }
        };
    }

    private String getTakeVideoTip() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1864, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // An empty string is returned when there are no arguments; otherwise the value comes
        // straight from the bundle.
        return getArguments() == null ? "" : getArguments().getString("key_take_video_tip");
    }

    private void readArguments() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1868, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without arguments the field defaults stay in place: video capture off and photo capture
        // on, the same defaults used for the keys here.
        if (getArguments() != null) {
            canTakeVideo = getArguments().getBoolean("can_take_video", false);
            canTakePhoto = getArguments().getBoolean("can_take_photo", true);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView(View view) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1870, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_picture_select_view);
        // Six spans let the lookup split rows into halves (3 + 3) or thirds (2 + 2 + 2).
        GridLayoutManager layoutManager = new GridLayoutManager(AppUtil.app().getApplicationContext(), 6);
        layoutManager.setSpanSizeLookup(createSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
    }

    private void initPresenter() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1862, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs only once per presenter; later calls, such as those from setSelectedPicture, reuse
        // the existing instance until onDestroy clears it.
        if (presenter == null) {
            // Fallback maximum used only when the fragment has no arguments; with arguments, a
            // missing SIZE key makes getInt return 0.
            maxCount = 50;
            if (getArguments() != null) {
                maxCount = getArguments().getInt("SIZE");
                takePictureOnStart = getArguments().getBoolean("key_perform_take_picture", false);
            }

            // The host activity is cast to CheckBusinessBaseActivity, so this fragment must be
            // attached to that type or a ClassCastException is thrown.
            presenter = PictureSelectPresenterImpl.create(this, (CheckBusinessBaseActivity) getActivity(), this, maxCount, shouldShowFirstPage(), pageTag, isMaxCountIncludeVideo());
            if (takePictureOnStart) {
                ((PictureSelectPresenterImpl) presenter).initPageTag(pageTag);
            }
        }
    }

    /**
     * Must run after inflation and before showImages, because showImages returns false while
     * recyclerView is still null.
     */
    private void initView(@NonNull View view) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1869, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        initRecyclerView(view);
        view.findViewById(R.id.common_picture_select_title_left_btn).setOnClickListener(this);
        titleRightBtn = view.findViewById(R.id.tv_title_right_btn);
        titleRightBtn.setOnClickListener(this);
        titleText = view.findViewById(R.id.common_picture_select_title_text);
        tipText = view.findViewById(R.id.tv_picture_select_tip_text);
        titleText.setOnClickListener(this);
        // Only hides the tip when showTip is off; setTipText can make it visible again.
        if (!showTip) {
            tipText.setVisibility(View.GONE);
        }
    }

    private boolean hasTopSelectTip() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        // True only when a selection exists and its top select tip is non-empty.
        return selectedPicture != null && !TextUtils.isEmpty(selectedPicture.getTopSelectPicTip());
    }

    /**
     * 是否应该显示第一个页面
     */
    private boolean shouldShowFirstPage() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1865, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        // Defaults to true both when there are no arguments and when the key is missing.
        return getArguments() == null || getArguments().getBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", true);
    }

    /**
     * 删除当前视频
     */
    private void showDeleteVideoDialog() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelable dialog, so dismissing it by back press leaves the video untouched.
        DialogConfig dialogConfig = new DialogConfig().setCancelable(true).setPosition(0);
        DialogParam<Object> content = new DialogParam<>()
                .setTitle("确认要删除拍好的视频吗？")
                .setButtons(new String[]{"确认删除", "我再想想"});
        DialogHelper.getInstance().setType("HunterTitleContentLeftAndRightTwoBtnType").setParam(content).setConfig(dialogConfig).setCallback(new DialogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(DialogResult dialogResult) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{dialogResult}, this, changeQuickRedirect, false, 1891, new Class[]{DialogResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Only the result position 1001 clears the video; any other position leaves the
                // selection as it is.
                if (dialogResult.getPosition() == 1001) {
                    selectedPicture.setVideoData(null);
                }
            }
        }).show(getActivity().getSupportFragmentManager());
    }

    /**
     * 展示选择文件夹弹框
     */
    private void showFolderDialog() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1881, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Needs the concrete presenter type for the folder list and an attached activity;
        // otherwise the tap does nothing.
        if (presenter instanceof PictureSelectPresenterImpl && getActivity() != null) {
            // Folder paths and their matching ImageViewVo list are built from the same list, so a
            // dialog index maps directly back to a path.
            List<String> list = ((PictureSelectPresenterImpl) presenter).getPictures();
            List<ImageViewVo> recentImageVos = ((PictureSelectPresenterImpl) presenter).toImageViewVos(list);

            // With no folders, a toast asks the user to take a picture and no dialog opens.
            if (AppUtil.list().isEmpty(list)) {
                ToastUtil.show(AppUtil.app().getString(R.string.check_base_no_pic_please_take_picture), ToastStyle.DEFAULT);
                return;
            }

            FolderSelectDialog.Params vo = new FolderSelectDialog.Params(list, recentImageVos);
            // Full-screen dialog that also closes on an outside touch.
            DialogConfig dialogConfig = new DialogConfig().setPosition(3).setFullScreen(true).setCancelable(true).setTouchOutsideClose(true);
            DialogParam<Object> content = new DialogParam<>().setData(vo);
            DialogHelper.getInstance().setType("folderSelectPictureDialog").setParam(content).setConfig(dialogConfig).setCallback(new DialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(DialogResult dialogResult) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{dialogResult}, this, changeQuickRedirect, false, 1894, new Class[]{DialogResult.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A null result or an out-of-range index, for example -1 or list.size(), is
                    // ignored, so cancelling leaves the current folder and title unchanged.
                    if (dialogResult == null) {
                        return;
                    }
                    int selectFolderIndex = dialogResult.getPosition();
                    if (selectFolderIndex < 0 || list.size() <= selectFolderIndex) {
                        return;
                    }

                    ((PictureSelectPresenterImpl) presenter).setImages(AppUtil.list().getItem(list, selectFolderIndex));
                    // The title shows the chosen folder's file name, taken from the same list
                    // entry passed to setImages.
                    titleText.setText(FileUtils.getFileName(AppUtil.list().getItem(list, selectFolderIndex)));
                }
            }).show(getFragmentManager());
        }
    }

    /**
     * Builds the presenter first, because binding needs it, then stores the selection so later
     * renders and dialogs read the same object.
     */
    @Override
    public void setSelectedPicture(SelectedPictureVo selectedPicture) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{selectedPicture}, this, changeQuickRedirect, false, 1866, new Class[]{SelectedPictureVo.class}, Void.TYPE).isSupported) {
            return;
        }

        initPresenter();
        this.selectedPicture = selectedPicture;
        if (presenter != null) {
            presenter.bindSelectedPicture(selectedPicture);
        }
    }

    /**
     * Returns false while the view is not created; otherwise it queues the update on the
     * RecyclerView's message queue and returns true before the grid changes.
     */
    @Override
    public boolean showImages(@Nullable List<ImageViewVo> imageList, OnPictureSelectListener listener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageList, listener}, this, changeQuickRedirect, false, 1873, new Class[]{List.class, OnPictureSelectListener.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        if (recyclerView == null) {
            return false;
        }

        recyclerView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Instrumentation entry call; each exit path of run() below pairs it with
                // sufRunMethod.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1887, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // First run only: the adapter is configured from the fragment's current tag,
                // capture flags and video tip, so changes to those afterwards do not reach an
                // existing adapter.
                if (adapter == null) {
                    adapter = new PictureSelectAdapter(getActivity());
                    adapter.setPageTag(pageTag);
                    adapter.setShowTakePhoto(canTakePhoto);
                    adapter.setShowTakeVideo(canTakeVideo);
                    adapter.setTakeVideoTip(getTakeVideoTip());
                    recyclerView.setAdapter(adapter);
                    adapter.setClickListener(listener);
                }
                // Reattaches the kept adapter if the RecyclerView no longer holds it.
                if (recyclerView.getAdapter() != adapter) {
                    recyclerView.setAdapter(adapter);
                }

                // Reads the shared selection, so setSelectedPicture must have been called before
                // this runnable executes.
                adapter.setVideo(selectedPicture.getVideoData());

                // Each run installs this callback, which sends capture-tile taps to recordVideo,
                // retake taps to the delete dialog and preview taps to the media viewer.
                adapter.setClickListener(new PictureSelectAdapter.PictureSelectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick() {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1888, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        recordVideo();
                    }

                    @Override
                    public void onReTakeClick() {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1889, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        showDeleteVideoDialog();
                    }

                    @Override
                    public void onVideoPreviewClick() {
                        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1890, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // Wraps the single current video as a one-item media list and opens it at
                        // index 0.
                        VideoVo videoData = selectedPicture.getVideoData();
                        List<MediaVo> mediaList = new ArrayList<>();
                        mediaList.add(new MediaVo(1, videoData));
                        MediaPreviewHelper.openReviewMode(getFragmentManager(), mediaList, 0);
                    }
                });
                // Replaces the adapter's images and redraws everything, since no finer-grained
                // change notification is given.
                adapter.setImages(imageList);
                adapter.notifyDataSetChanged();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        return true;
    }

    /**
     * Pairs per-item offsets with separators drawn around each child in the white divider paint.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], RecyclerView.ItemDecoration.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ItemDecoration) proxyResult.result;
            }
        }

        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 分割线的宽度
             */
            public float spacing() {
                // Separator width in dp, shared by the offsets and the drawing below.
                return 1.5f;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1893, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Half the width on each side of each item, so two neighbours together are spaced
                // by the full 1.5dp.
                outRect.set(AppUtil.math().dp2px(spacing() / 2), AppUtil.math().dp2px(spacing() / 2), AppUtil.math().dp2px(spacing() / 2), AppUtil.math().dp2px(spacing() / 2));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 1892, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onDraw(c, parent, state);
                // Draws four rectangles around each visible child, covering the left, top, right
                // and bottom strips just outside the child's bounds.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    //左边
                    c.drawRect(parent.getChildAt(i).getLeft() - AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getTop() - AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getLeft(), parent.getChildAt(i).getBottom(), dividerPaint);
                    //上边
                    c.drawRect(parent.getChildAt(i).getLeft() - AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getTop() - AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getRight(), parent.getChildAt(i).getTop(), dividerPaint);
                    //右边
                    c.drawRect(parent.getChildAt(i).getRight(), parent.getChildAt(i).getTop() - AppUtil.math().dp2px(2.0f), parent.getChildAt(i).getRight() + AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getBottom(), dividerPaint);
                    //下边
                    c.drawRect(parent.getChildAt(i).getLeft() - AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getBottom(), parent.getChildAt(i).getRight() + AppUtil.math().dp2px(spacing()), parent.getChildAt(i).getBottom() + AppUtil.math().dp2px(spacing()), dividerPaint);
                }
            }
        };
    }

    @Override
    public void setTipText(@Nullable String tip) {
        // Guard for the redirect; when not handled, the tip text and the submit button state are
        // both refreshed.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 1877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (tipText != null) {
            tipText.setText(tip);
            // The tip shows when a top select tip exists or showTip is on, and is hidden only when
            // both are false.
            tipText.setVisibility(hasTopSelectTip() || showTip ? View.VISIBLE : View.GONE);
        }

        if (titleRightBtn != null) {
            // Submitting is allowed once there is at least one image, at least one video, or a
            // changed video; with 0 images, 0 videos and no change the button is disabled and
            // drawn at half alpha. This dereferences selectedPicture, so it must already be set.
            if (selectedPicture.getImageCount() > 0 || selectedPicture.isVideoHasChanged() || selectedPicture.getVideoCount() > 0) {
                titleRightBtn.setEnabled(true);
                titleRightBtn.setAlpha(1);
            } else {
                titleRightBtn.setEnabled(false);
                titleRightBtn.setAlpha(0.5f);
            }
        }
    }

    /**
     * Stored in a field that is handed to the presenter and adapter when they are created, so it
     * must be set before initPresenter and the first showImages run.
     */
    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Returns this so callers can chain setters after newInstance.
     */
    public PictureSelectFragment setShowTip(boolean isShowTip) {
        showTip = isShowTip;
        return this;
    }

    /**
     * Zero or negative values are ignored and the previous count, 9 by default, is kept.
     */
    public PictureSelectFragment setMaxSelectCount(int maxSelectCount) {
        if (maxSelectCount > 0) {
            this.maxSelectCount = maxSelectCount;
        }
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1876, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // A null intent ends handling, whatever the request or result code.
        if (data == null) {
            return;
        }
        // Request code 100 matches the one used by recordVideo.
        if (100 == requestCode) {
            //录制视频返回的视频对象
            LogUtil.info(TAG, "onActivityResult--->requestCode:" + requestCode + ",resultCode:" + resultCode + "\n,videoVo:" + data.getParcelableExtra("recordVideoVo"));
            VideoVo videoVo = data.getParcelableExtra("recordVideoVo");
            // Marks the video as changed before storing it; that flag alone is enough for
            // setTipText to enable the submit button.
            if (videoVo != null) {
                selectedPicture.setVideoHasChanged(true);
                selectedPicture.setVideoData(videoVo);
            }
        } else if (101 == requestCode && resultCode == 111) {
            ArrayList results = data.getParcelableArrayListExtra("takePhotoResult");
            presenter.onTakePhotoResult(results);
        }
    }

    @Override
    public void onClick(View v) {
        // Entry and exit instrumentation calls bracket every path through this handler, including
        // the early redirect return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1880, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();
        if (id == R.id.common_picture_select_title_left_btn) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.common_picture_select_title_text) {
            showFolderDialog();
        } else if (id == R.id.tv_title_right_btn) {
            // The activity is flagged busy before submission starts; without a presenter, for
            // example after onDestroy, the tap does nothing.
            if (presenter != null) {
                ((CheckBusinessBaseActivity) getActivity()).setOnBusy(true);
                presenter.submit();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1861, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            if (proxyResult.isSupported) {
                View patchedView = (View) proxyResult.result;
                NBSFragmentSession.fragmentOnCreateViewEnd(this);
                return patchedView;
            }
        }

        // Inflates the layout first, then reads arguments and wires the views, so showImages and
        // setTipText only find their views after this returns.
        View contentView = inflater.inflate(R.layout.check_base_fragment_version_two_picture_select, container, false);
        readArguments();
        initView(contentView);
        // On recreation a selection already held by this instance is bound again, which also
        // rebuilds the presenter if needed.
        if (savedInstanceState != null && selectedPicture != null) {
            setSelectedPicture(selectedPicture);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1871, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Releases the presenter after the superclass call, then drops the reference so no later
        // tap or result uses a released presenter.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1867, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Adds nothing beyond the superclass call; pageTag is annotated with ZZAutoSave and is not
        // written here.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Wraps the superclass call in begin and end instrumentation hooks and adds no behaviour
        // of its own.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Same begin and end instrumentation pattern as onResume, around the superclass onStart.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
