/*
 * Shows the images picked in a media studio flow as a horizontal strip, with a confirm button
 * whose label carries counts and which is enabled only when enough images are picked or over-limit
 * is allowed. Route parameters supply the first list, the line-type metadata and the starting
 * index. initView hands them to a presenter built in setMediaData and to a view model shared with
 * the host activity. The presenter calls back through the StudioPageCallback methods, which lead
 * into refreshSelection to redraw the strip, button and tip. setMediaData must run before the view
 * is created, since initView and refreshSelection use the presenter without a null check.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.MediaStudioVo;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioControls;
import com.ralsavex.hunter.bussiness.media.studiov2.adapter.ShowSelectedMediaAdapter;
import com.ralsavex.hunter.bussiness.media.studiov2.callback.StudioPageCallback;
import com.ralsavex.hunter.bussiness.media.studiov2.data.ImageLineTypeMeta;
import com.ralsavex.hunter.bussiness.media.studiov2.viewmodel.CurrentImageVoModel;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.PictureTemplateVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method below first passes its call to PatchProxy.proxy; when the result reports
 * isSupported, that result is returned and the normal body is skipped.
 */
@NBSInstrumented
@RouteParam
public class ShowSelectedMediaFragment extends BaseFragment implements StudioPageCallback, View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy guard in this class; the inner receiver and the item
     * decoration each have their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built only in setMediaData from the fragment arguments, then reused by later calls to that
     * method.
     */
    private ShowSelectedMediaPresenter presenter;
    private ShowSelectedMediaAdapter mediaAdapter;
    private ZZRecyclerView recyclerView;
    /**
     * Starting selection injected by the router; when null, initView leaves the presenter's list
     * and the view model's current image as they were.
     */
    @RouteParam(name = "origin_pic_datas")
    @Keep
    private ArrayList<ImageViewVo> dataFromOuter;
    @RouteParam(name = "origin_pic_line_type_metas")
    @Keep
    private ArrayList<ImageLineTypeMeta> imageLineTypeMetasFromOuter;
    /**
     * Read once, by the adapter constructor in initView, so a change after the view is created has
     * no effect.
     */
    @RouteParam(name = "key_for_pic_show_cover_mark")
    private boolean mShowCoverMark = true;
    /**
     * Index into dataFromOuter of the item shown as current when the page opens.
     */
    @RouteParam(name = "current_select_index")
    @Keep
    private int mCurrentSelectIndex;
    @RouteParam(name = "extra_picture_count")
    @Keep
    private int mExtraNeedNum;
    @RouteParam(name = "must_need_picture_count")
    @Keep
    private int mMustNeedNum;
    /**
     * When true, refreshSelection keeps the confirm button enabled even with fewer images than
     * presenter.getSelectedCount().
     */
    private boolean allowOverLimit;
    private ZZTextView confirmButton;
    private View bottomBar;
    private CurrentImageVoModel currentImageModel;

    private StudioControls selectionCallback;

    private String sourceTag;
    /**
     * Values 1 and 2 switch formatCountText to its other pair of count arguments.
     */
    private int selectMode;
    private LocalBroadcastManager localBroadcastManager;
    private VideoChooseBroadcastReceiver videoChooseReceiver;
    /**
     * Overwritten by each matching broadcast; null until the first one arrives.
     */
    private String selectedVideoPath;

    // 滚动到指定位置，超出范围时取最后一项
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7684, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mediaAdapter != null) {
            // With 5 items, position 7 becomes 4; with 0 items the clamp gives -1, which the next
            // check skips.
            if (position >= 0 && position >= mediaAdapter.getItemCount()) {
                position = mediaAdapter.getItemCount() - 1;
            }
        }
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }

    private String formatCountText(int selectedCount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{selectedCount}, this, changeQuickRedirect, false, 7683, new Class[]{int.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String formatStr;
        // 模式1和2按已选图片数计数
        if (selectMode == 1 || selectMode == 2) {
            // Modes 1 and 2 use the count passed in (presenter.getImageCount() from
            // refreshSelection) against presenter.getSelectedCount(), e.g. 3 and 9 fill the two
            // placeholders in that order.
            formatStr = String.format(UtilsRegistry.resources.getString(R.string.a6_), selectedCount, presenter.getSelectedCount());
        } else {
            // Other modes ignore the argument and show presenter.getSelectedCount() against
            // presenter.getMaxSelectable().
            formatStr = String.format(UtilsRegistry.resources.getString(R.string.a6_), presenter.getSelectedCount(), presenter.getMaxSelectable());
        }

        return formatStr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7677, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        videoChooseReceiver = new VideoChooseBroadcastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Registered for the life of the fragment and unregistered in onDestroyView; the filter
        // and the check in onReceive use the same action string.
        localBroadcastManager.registerReceiver(videoChooseReceiver, new IntentFilter("com.ralsavex.media.video.choose"));
        if (getActivity() != null) {
            // Scoped to the activity, so other fragments of that activity share the same current
            // image; skipped when the fragment is not attached.
            currentImageModel = ViewModelProviders.of(getActivity()).get(CurrentImageVoModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every begin call has a matching end call on both return paths, the patched one included.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7678, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            View patchedView = (View) patchProxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.kw, container, false);
        initView(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 7679, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        bottomBar = rootView.findViewById(R.id.ng);
        confirmButton = rootView.findViewById(R.id.ar5);
        confirmButton.setOnClickListener(this);
        // Starts disabled; refreshSelection at the end of initView decides the real state.
        confirmButton.setEnabled(false);
        recyclerView = rootView.findViewById(R.id.b8g);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must follow the route fields being set, since mShowCoverMark is read here.
        mediaAdapter = new ShowSelectedMediaAdapter(mShowCoverMark);
        mediaAdapter.setListener(presenter);
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.addItemDecoration(createItemDecoration());

        // 更新类型数据
        if (currentImageModel != null) {
            // Line types go into the view model before any current image is set from the route
            // data.
            currentImageModel.updateLineTypes(imageLineTypeMetasFromOuter);
        }
        if (dataFromOuter != null) {
            presenter.setCurrentIndex(mCurrentSelectIndex);
            presenter.updateSelectedList(dataFromOuter);
            if (currentImageModel != null) {
                // The current image is taken from the raw route list at the route index, before
                // refreshSelection sets it again from the presenter's list.
                currentImageModel.setCurrentImage(UtilsRegistry.collections.getItem(dataFromOuter,
                        mCurrentSelectIndex));
            }
        }

        // 初始化UI 视频和图片
        refreshSelection(presenter.getSelectedImages(), presenter.getCurrentIndex(), -1);
    }


    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Non-static, so onReceive can write the outer fragment's selectedVideoPath.
     */
    public class VideoChooseBroadcastReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        VideoChooseBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7692, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checks the action again, so an intent with another action leaves the stored path
            // unchanged.
            if (intent != null && "com.ralsavex.media.video.choose".equals(intent.getAction())) {
                selectedVideoPath = intent.getStringExtra("videoChoose");
            }
        }
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7680, new Class[0], RecyclerView.ItemDecoration.class);
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ItemDecoration) patchProxyResult.result;
        }
        return new RecyclerView.ItemDecoration() {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Converted once when the decoration is created, not on each layout pass.
            int spacing = UtilsRegistry.dimens.dp2px(8.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 7691, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                int adapterPosition = parent.getChildLayoutPosition(view);
                int size = parent.getAdapter().getItemCount();
                // With 3 items, positions 0 and 1 get 8dp on the left only and position 2 gets 8dp
                // on both sides, giving even gaps and both ends padded; a view with position -1
                // gets only the left gap.
                outRect.set(spacing, 0, (adapterPosition >= 0 && adapterPosition == size - 1) ? spacing : 0, 0);
            }
        };
    }

    public void setMediaData(MediaStudioVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7686, new Class[]{MediaStudioVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created once; later calls rebind the same presenter to new data instead of replacing it.
        if (presenter == null) {
            presenter = new ShowSelectedMediaPresenter(getArguments());
        }
        // The view is attached before bind is called with the data.
        presenter.setView(this);
        presenter.bind(data);
    }

    public void setOverLimitAllowed(boolean allowOverLimit) {
        this.allowOverLimit = allowOverLimit;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setSelectionCallback(StudioControls selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void refreshSelection(List<ImageViewVo> images, int currentIndex, int imageSequence) {
        if (PatchProxy.proxy(new Object[]{images, Integer.valueOf(currentIndex), Integer.valueOf(imageSequence)}, this, changeQuickRedirect, false, 7681, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean empty = UtilsRegistry.collections.isEmpty(images);
        // The whole bottom bar, confirm button included, is hidden while the list is empty.
        bottomBar.setVisibility(empty ? View.GONE : View.VISIBLE);

        int selectedImageCount = presenter.getImageCount();
        String countLog = "selectedImageCount:" + selectedImageCount;
        String maxLog = "mPresenter.getMaxNumber():" + presenter.getSelectedCount();

        // 不允许超过限制且数量不足时禁止点击
        if (!allowOverLimit && selectedImageCount < presenter.getSelectedCount()) {
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.c6);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(UtilsRegistry.resources.getColor(R.color.zx));
            confirmButton.setBackgroundResource(R.drawable.c2);
        }
        // The label is rebuilt on each refresh, so it tracks the presenter's counts.
        confirmButton.setText(formatCountText(selectedImageCount));

        mediaAdapter.setMediaList(images);
        mediaAdapter.setSelectedPosition(currentIndex);
        recyclerView.scrollToPosition(currentIndex);
        // A full notify follows replacing the list and selection, since the adapter is not told
        // which rows changed.
        mediaAdapter.notifyDataSetChanged();

        // The tip is shown only while the list is empty.
        if (selectionCallback != null) {
            selectionCallback.setTipVisible(empty);
        }

        if (currentImageModel != null) {
            // Keeps the shared current image in step with currentIndex, so the view model follows
            // every redraw.
            currentImageModel.setCurrentImage(UtilsRegistry.collections.getItem(images, currentIndex));
        }
    }

    @Override
    public void showSelectedImages(List<ImageViewVo> images, int index, int imageSequence) {
        if (PatchProxy.proxy(new Object[]{images, Integer.valueOf(index), Integer.valueOf(imageSequence)}, this, changeQuickRedirect, false, 7682, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each presenter update to the shown images goes through the same redraw as initView.
        refreshSelection(images, index, imageSequence);
    }

    @Override
    public void setSelectedIndex(int index, PictureTemplateVo pictureTemplateVo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), pictureTemplateVo}, this, changeQuickRedirect, false, 7675, new Class[]{Integer.TYPE, PictureTemplateVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the highlighted item changes; the list, the button and the view model are left as
        // they are.
        mediaAdapter.setSelectedPosition(index);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public BaseFragment getHostFragment() {
        return this;
    }

    @Override
    //刷新图片
    public void onImageClicked(ImageViewVo image) {
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 7676, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentImageModel != null) {
            currentImageModel.setCurrentImage(image);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7685, new Class[0], BaseActivity.class);
        if (patchProxyResult.isSupported) {
            return (BaseActivity) patchProxyResult.result;
        }
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls stay paired on both the patched and normal return paths.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7687, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the confirm button is handled; clicks on other views are tracked but do nothing
        // more.
        if (R.id.ar5 == v.getId()) {
            // 确认
            presenter.confirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Guarded because onCreate may have been skipped by a patch, which would leave the manager
        // null.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(videoChooseReceiver);
        }
    }
}
