/*
 * Shows the selected pictures in one row that scrolls sideways. onCreateView inflates the layout
 * and attaches a horizontal LinearLayoutManager, which it also keeps in a field. It adds a
 * decoration that pads the row's ends more than the gaps between items, and turns off change
 * animations. Last, it notifies the PictureListener presenter if one is set. The slot width of
 * each item is computed from two dimension resources when the instance is created, and activity
 * results are ignored.
 */
package com.ralsavex.hunter.support.pictureselect.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.picture.PictureListener;

import app.util2.UtilsRegistry;

/**
 * 描述：负责将已选择的图片横向展示出来
 * <p>
 */
@NBSInstrumented
public class PictureShowAndUploadFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private PictureListener presenter;
    public boolean editEnabled = true;
    // item 占位宽度：item 宽度 + 间距
    private int itemSlotWidth = 0;
    private int defaultItemSlotWidth = 0;
    {
        // Runs before any constructor body. Slot width is item width plus item margin, each
        // truncated to int on its own, so two values of 10.5 px give 10 + 10 = 20, not 21.
        itemSlotWidth = (int) UtilsRegistry.resourceUtil.getDimension(R.dimen.check_base_self_love_item_width)
                + (int) UtilsRegistry.resourceUtil.getDimension(R.dimen.check_base_self_love_item_width_margin);
        // Keeps its own copy of the slot width computed at construction, separate from
        // itemSlotWidth.
        defaultItemSlotWidth = itemSlotWidth;
    }
    /**
     * 编辑模式
     */
    private String editMode = "COVER_EDIT_MODE";

    private LinearLayoutManager layoutManager;

    private RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15702, new Class[0], RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        return new RecyclerView.ItemDecoration() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 15712, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Views outside an adapter-backed list, and views with no adapter position (the
                // check below), keep the zeroed rect that RecyclerView passes in.
                if (parent == null || parent.getAdapter() == null || view == null) {
                    return;
                }
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (-1 == adapterPosition) {
                    return;
                }
                // item 左侧间距 4dp，首项 16dp，末项右侧 20dp
                outRect.left = UtilsRegistry.dimenUtil.toPixels(4);
                // For the first item, 16 dp replaces the 4 dp left gap. In a one-item list,
                // position 0 is also the last, so that item gets 16 dp on the left and 20 dp on
                // the right.
                if (adapterPosition == 0) {
                    outRect.left = UtilsRegistry.dimenUtil.toPixels(16);
                }
                // Only the last item gets a right offset; every other item leaves right at zero.
                // The gap between two items is therefore just the 4 dp on the left of the later
                // item.
                if (adapterPosition == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.right = UtilsRegistry.dimenUtil.toPixels(20);
                }
            }

        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15701, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchProxy = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchProxy;
        }
        View view = inflater.inflate(R.layout.check_base_fragment_picture_show_and_upload, container, false);

        recyclerView = view.findViewById(R.id.fragment_selected_pic_show_layout);
        // Reverse layout is off, so position 0 sits at the start edge of the row.
        layoutManager = new LinearLayoutManager(
                SupportConfig.getAppContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
        // The instanceof check is also false for a null animator, and then nothing is changed.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            // 使用 notifyItemChanged() 时不使用动画效果
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The presenter is told only after the list is fully set up. With no presenter, the view
        // is returned without this call.
        if (presenter != null) {
            presenter.onPictureAdd();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;

    }

    /**
     * Every activity result is ignored in this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        // Only wraps super.onResume in instrumentation begin and end calls; onStart below does the
        // same.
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

}
