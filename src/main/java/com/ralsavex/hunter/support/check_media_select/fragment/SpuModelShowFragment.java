/*
 * Shows the picked pictures as a horizontal strip with per-item upload progress. A
 * SimpleMediaLiveData and a MediaSelectPresenter drive the strip. newInstance stores the picture
 * cap in the arguments, and onCreateView builds the RecyclerView. bindLiveData creates and
 * configures the presenter, which reports back through onPicturesChanged and onUploadProgress.
 * onChanged forwards each new selection state to onSelectionChanged, which refreshes the adapter,
 * restarts uploads and centres the first selected picture. Updates are dropped until the view
 * exists, and selection changes are dropped until onPicturesChanged has created the adapter.
 */
package com.ralsavex.hunter.support.check_media_select.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.contract.UploadListener;
import com.ralsavex.hunter.support.check_media_select.adapter.SpuModelShowAdapter;
import com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenter;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.view.callback.IntEventAdapter;

import app.util2.UtilsExport;

import java.util.List;

/**
 * Description : 展示已选择图片和可上传视频的封面
 */
@NBSInstrumented
public class SpuModelShowFragment extends BaseFragment implements View.OnClickListener, Observer, UploadListener {

    /**
     * Fallback cap used by getMaxPicNumbers when the arguments hold 0 or no value; it is static,
     * so a change applies to every instance.
     */
    public static int defaultMaxPicNumbers = 50;

    /**
     * Read by PatchProxy.proxy at the top of each method; when the proxy reports isSupported, its
     * result is returned and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SpuModelShowAdapter adapter;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * Last list passed to onPicturesChanged; onUploadProgress looks positions up in it, so it must
     * be the same list the adapter shows.
     */
    private List<UploadPictureVo> pictures;

    /**
     * 封面数据主要来源||驱动
     */
    private SimpleMediaLiveData liveData;

    private String editMode;

    /**
     * 选中【最后一个或者首个选中图片】后，已经滚动到的位置index
     */
    private int lastScrollIndex;

    /**
     * Slot width plus margin; it is passed to the adapter as both item width and item height.
     */
    private int itemWidth;
    private int itemSize;

    public boolean visible;

    private boolean canUpload;

    private boolean multiSelect;

    private MediaSelectPresenter presenter;

    public SpuModelShowFragment() {
        // Dimensions are read in the constructor, so resources must be available before any
        // instance is created.
        this.itemWidth = (int) UtilsExport.resources.getDimension(R.dimen.check_base_self_love_item_width) + (int) UtilsExport.resources.getDimension(R.dimen.check_base_self_love_item_width_margin);
        this.itemSize = (itemWidth);
        visible = true;
        editMode = "COVER_EDIT_MODE";
        // Starts at -1, which firstSelectedIndex never returns, so the first scroll check always
        // scrolls once.
        lastScrollIndex = -1;
    }

    /**
     * 选中【最后一个或者首个选中图片】后，确定已经滚动到的位置
     *
     * @param pictures 图片List包装
     * @return 首个选中图片的 index，没有选中时为列表大小
     */
    public static int firstSelectedIndex(List<UploadPictureVo> pictures) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pictures}, null, changeQuickRedirect, true, 14633, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Scans in order and returns the first non-null selected item, e.g. [unselected, null,
        // selected] gives 2; with no selection it returns the size, e.g. 3 for three unselected
        // items.
        int i;
        for (i = 0; i < UtilsExport.collections.size(pictures); i++) {
            UploadPictureVo item = UtilsExport.collections.getItem(pictures, i);
            if (item != null && item.isPicSelected()) {
                return i;
            }
        }

        return UtilsExport.collections.size(pictures);
    }

    /**
     * @param maxPicNumbers 业务侧指定的最大图片数，不需要补0，0 表示没有指定
     * @return 目标Fragment
     */
    public static SpuModelShowFragment newInstance(int maxPicNumbers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxPicNumbers)}, null, changeQuickRedirect, true, 14628, new Class[]{Integer.TYPE}, SpuModelShowFragment.class);
        if (result.isSupported) {
            return (SpuModelShowFragment) result.result;
        }

        // The cap travels in the Bundle arguments so it is still there when the framework
        // recreates the fragment; 0 is stored as given and resolved later.
        SpuModelShowFragment spuModelShowFragment = new SpuModelShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_max_pic_numbers", maxPicNumbers);
        spuModelShowFragment.setArguments(bundle);
        return spuModelShowFragment;
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14631, new Class[0], RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }

        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 14641, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (parent == null || parent.getAdapter() == null || view == null) {
                    return;
                }

                // A view that is not bound to an adapter position reports -1 and gets no offsets.
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (-1 == adapterPosition) {
                    return;
                }
                // The first item gets 16dp on the left and the others 4dp, and the last gets 20dp
                // on the right; a one-item list gets both 16dp and 20dp.
                outRect.left = UtilsExport.converter.dp2px(4.0F);
                if (adapterPosition == 0) {
                    outRect.left = UtilsExport.converter.dp2px(16.0F);
                }

                if (adapterPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = UtilsExport.converter.dp2px(20.0F);
                }

            }
        };
    }

    /**
     * 获取最大可选择的图片数
     * @return num to select
     */
    private int getMaxPicNumbers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14637, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // getInt yields 0 for a missing key, so a missing key and 0 both fall back, e.g.
        // newInstance(9) gives 9 and newInstance(0) gives 50.
        if (getArguments() != null && getArguments().getInt("key_max_pic_numbers") != 0) {
            return getArguments().getInt("key_max_pic_numbers");
        }

        return defaultMaxPicNumbers;
    }

    /**
     * Reached through onChanged; it does nothing until onPicturesChanged has created the adapter.
     */
    public void onSelectionChanged(@Nullable SelectedMediaState selectedMediaState) {
        if (PatchProxy.proxy(new Object[]{selectedMediaState}, this, changeQuickRedirect, false, 14632, new Class[]{SelectedMediaState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setPictures(selectedMediaState == null ? null : selectedMediaState.getUploadPictures());
            // Defaults to true and is replaced by isLimitReached of the current state when the
            // live data holds one; the result sets the add button's selected state.
            multiSelect = true;
            final SimpleMediaLiveData simpleMediaLiveData = this.liveData;
            if (simpleMediaLiveData != null
                    && simpleMediaLiveData.getSelectedState() != null
                    && this.liveData.getSelectedState().getValue() != null) {
                multiSelect = ((SelectedMediaState) this.liveData.getSelectedState().getValue()).isLimitReached();
            }
            adapter.setAddButtonSelected(multiSelect);
            adapter.notifyDataSetChanged();

            // Relies on bindLiveData having already created the presenter.
            presenter.startUpload(false);

            // The offset centres the item, e.g. a 1080px screen and a 200px item give 540 - 100 =
            // 440px. Scrolling only when the index changes keeps repeated updates from undoing the
            // user's own scrolling.
            int first = firstSelectedIndex(selectedMediaState == null ? null : selectedMediaState.getUploadPictures());
            if (lastScrollIndex != first) {
                layoutManager.scrollToPositionWithOffset(first, UtilsExport.screen.getScreenWidth() / 2 - adapter.getItemWidth() / 2);
                lastScrollIndex = first;
            }

        }
    }

    /**
     * The presenter is created once, with this fragment passed for both arguments; later binds
     * reuse it and swap in the new live data. refresh runs after mode, multi-select, listener and
     * cover flag are set.
     */
    public void bindLiveData(SimpleMediaLiveData liveData) {
        if (PatchProxy.proxy(new Object[]{liveData}, this, changeQuickRedirect, false, 14635, new Class[]{SimpleMediaLiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            presenter = new MediaSelectPresenter(this, this);
        }
        this.liveData = liveData;
        presenter.setLiveData(liveData);
        presenter.setMode(editMode)
                .setMultiSelect(canUpload)
                .setListener(new IntEventAdapter() {
                })
                .setCoverEnabled(this.visible);
        presenter.refresh();
    }

    @Override
    public void onPicturesChanged(List<UploadPictureVo> pictureVoList, boolean available) {
        if (PatchProxy.proxy(new Object[]{pictureVoList, new Byte(available ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14636, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Updates that arrive before onCreateView are dropped; onCreateView calls
        // presenter.refresh to request them again.
        if (recyclerView == null) {
            return;
        }

        // The adapter is created on the first update after the view exists, using the cap from
        // getMaxPicNumbers, and then the strip scrolls once to the first selected picture.
        if (adapter == null) {
            adapter = new SpuModelShowAdapter(getMaxPicNumbers());
            adapter.setItemWidth(itemSize);
            adapter.setItemHeight(itemWidth);
            recyclerView.setAdapter(adapter);

            SelectedMediaState selectedMediaState = (SelectedMediaState) this.liveData.getSelectedState().getValue();
            int first = firstSelectedIndex(selectedMediaState == null ? null : selectedMediaState.getUploadPictures());
            if (lastScrollIndex != first) {
                layoutManager.scrollToPositionWithOffset(first, UtilsExport.screen.getScreenWidth() / 2 - adapter.getItemWidth() / 2);
                lastScrollIndex = first;
            }

        }

        // Set on every update so that item events reach the current presenter.
        adapter.setListener(presenter);

        this.pictures = pictureVoList;
        multiSelect = true;
        final SimpleMediaLiveData simpleMediaLiveData = this.liveData;
        if (simpleMediaLiveData != null
                && simpleMediaLiveData.getSelectedState() != null
                && this.liveData.getSelectedState().getValue() != null) {
            multiSelect = ((SelectedMediaState) this.liveData.getSelectedState().getValue()).isLimitReached();
        }
        adapter.setAddButtonSelected(multiSelect);
        adapter.setPictures(this.pictures);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadProgress(int position, float progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(progress)}, this, changeQuickRedirect, false, 14638, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress that arrives before the first picture list is ignored.
        if (this.pictures == null || this.adapter == null) {
            return;
        }

        UploadPictureVo vo = UtilsExport.collections.getItem(pictures, position);
        if (vo != null) {
            // notifyItemChanged redraws only this row, so frequent progress ticks don't rebind the
            // whole list.
            vo.setPrecent(progress);
            adapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onChanged(@Nullable Object selectedMediaState) {
        if (PatchProxy.proxy(new Object[]{selectedMediaState}, this, changeQuickRedirect, false, 14639, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Observer is used without a type argument, so the value arrives as an Object and is cast
        // here.
        onSelectionChanged((SelectedMediaState) selectedMediaState);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired on both return paths, including the early patched return.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14634, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14630, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        View inflate = inflater.inflate(R.layout.check_base_fragment_picture_show_and_upload, container, false);
        this.recyclerView = inflate.findViewById(R.id.fragment_selected_pic_show_layout);
        layoutManager = new LinearLayoutManager(SupportConfig.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
        // Turning off change animations stops each progress notifyItemChanged from cross-fading
        // the row.
        if (this.recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // If live data was bound before the view existed, refreshing now lets the presenter's
        // updates reach the newly created list.
        if (presenter != null) {
            presenter.refresh();
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return inflate;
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
}
