/*
 * Shows the selected pictures as a horizontal strip with per-item upload progress, kept in step
 * with a shared SelectedMediaState. setLiveData builds and configures a MediaSelectPresenter and
 * asks it to refresh. The UploadListener callbacks feed the strip: onPicturesChanged creates the
 * adapter on first use and replaces the list, and onUploadProgress updates a single item.
 * Live-data changes arrive in onEntityChanged, which swaps the list, starts uploads and keeps the
 * first selected picture centred. findFirstSelectedIndex is static, so the album screen computes
 * its result index the same way.
 */
package com.ralsavex.check.base.check_media_select.fragment;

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
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.check.base.check_media_select.adapter.SpuModelShowAdapter;
import com.ralsavex.hunter.support.check_media_select.contract.UploadListener;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenter;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.support.view.callback.IntEventAdapter;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;

import framework.common.util.base.AppServices;

import java.util.List;

/**
 * 展示-可上传图片列表
 */
@NBSInstrumented
public class SpuModelShowFragment extends BaseFragment implements View.OnClickListener, Observer, UploadListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cap used by getMaxPicNumber when the arguments hold no value or zero; being public static, a
     * change affects every later read in every instance.
     */
    public static int defaultMaxPicNumbers = 50;

    /**
     * Item width in pixels: the item dimension plus its margin, each truncated to int before
     * adding, so 100.6 and 8.7 give 108.
     */
    private int itemWidth = (int) AppServices.resUtil().getDimension(R.dimen.check_base_self_love_item_width)
            + (int) AppServices.resUtil().getDimension(R.dimen.check_base_self_love_item_width_margin);
    /**
     * The adapter gets itemSize as width and itemWidth as height, so with this copy the items are
     * square.
     */
    private int itemSize = itemWidth;

    private RecyclerView recyclerView;
    private MediaSelectPresenter presenter;
    /**
     * Recomputed on each update: true by default, or the current state's isLimitReached() when a
     * state exists; passed to adapter.setSelected.
     */
    private boolean enabled;
    private SimpleMediaLiveData liveData;
    private SpuModelShowAdapter adapter;
    /**
     * List from the last onPicturesChanged; onUploadProgress indexes into it, and onEntityChanged
     * does not reassign it.
     */
    private List<UploadPictureVo> pictures;//上次设置的值
    /**
     * Kept so the strip can be scrolled with an offset to centre the first selected picture.
     */
    private LinearLayoutManager layoutManager;//自动滑动刷新的
    /**
     * This flag and isMultiSelect are read only inside setLiveData, so later changes reach the
     * presenter only if setLiveData runs again.
     */
    public boolean showCover = true;//是否展示种草图 要不要展示种草图
    private boolean isMultiSelect;
    private String mode = "COVER_EDIT_MODE";
    /**
     * Index last scrolled to; starting at -1 makes the first centring scroll for any index of zero
     * or more.
     */
    private int selectedIndex = -1;

    /**
     * Stores the cap under key_max_pic_numbers; a cap of 0 later falls back to
     * defaultMaxPicNumbers.
     */
    public static SpuModelShowFragment newInstance(int maxPicNumbers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxPicNumbers)}, null, changeQuickRedirect, true, 1186, new Class[]{Integer.TYPE}, SpuModelShowFragment.class);
        if (result.isSupported) {
            return (SpuModelShowFragment) result.result;
        }
        SpuModelShowFragment fragment = new SpuModelShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_max_pic_numbers", maxPicNumbers);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clicks do nothing beyond the instrumentation enter and exit hooks.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1188, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View resultView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return resultView;
        }
        View rootView = inflater.inflate(R.layout.check_base_fragment_picture_show_and_upload, container, false);
        recyclerView = rootView.findViewById(R.id.fragment_selected_pic_show_layout);
        // Horizontal and not reversed, so index 0 sits at the left edge.
        layoutManager = new LinearLayoutManager(AppContextHolder.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
        // Change animations are off so the per-item notifyItemChanged calls from upload progress
        // redraw in place instead of cross-fading.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // onPicturesChanged ignores calls while recyclerView is null, so a presenter created
        // before the view existed is refreshed again now that the list is there.
        if (presenter != null) {
            presenter.refresh();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * Gaps in dp: 16 before the first item, 4 before every other item, and 20 after the last; a
     * single item gets 16 on the left and 20 on the right.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1189, new Class[]{}, RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{out, view, parent, state}, this, changeQuickRedirect, false, 1198, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (parent == null || parent.getAdapter() == null || view == null) {
                    return;
                }

                // A view that is being removed can report NO_POSITION, and then it gets no
                // offsets.
                int position = parent.getChildAdapterPosition(view);
                if (RecyclerView.NO_POSITION == position) {
                    return;
                }
                out.left = AppServices.mathUtil().dp2px(4);
                if (position == 0) {
                    out.left = AppServices.mathUtil().dp2px(16);
                }

                if (position == parent.getAdapter().getItemCount() - 1) {
                    out.right = AppServices.mathUtil().dp2px(20);
                }
            }
        };
    }

    /**
     * newInstance(9) gives 9; missing arguments or a stored 0 give defaultMaxPicNumbers, which is
     * 50 unless changed.
     */
    private int getMaxPicNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1194, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        return getArguments() != null && getArguments().getInt("key_max_pic_numbers") != 0 ?
                getArguments().getInt("key_max_pic_numbers") : defaultMaxPicNumbers;
    }

    /**
     * Ignored until the view exists. The first call builds the adapter with the cap and the square
     * item size, then centres the first selected picture; each call stores the list, recomputes
     * enabled and redraws every item.
     */
    @Override
    public void onPicturesChanged(List<UploadPictureVo> pictures, boolean canSelector) {
        if (PatchProxy.proxy(new Object[]{pictures, new Byte(canSelector ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1193, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            adapter = new SpuModelShowAdapter(getMaxPicNumber());
            adapter.setItemWidth(itemSize);
            adapter.setItemHeight(itemWidth);
            recyclerView.setAdapter(adapter);
            // The state may be null here, and then a null list is passed on to
            // findFirstSelectedIndex.
            SelectedMediaState state = liveData.getSelectedState().getValue();
            int firstSelectPositionindex = findFirstSelectedIndex(state == null ? null : state.getUploadPictures());
            // The offset is the left edge of the target: on a 1080 px screen with 200 px items it
            // is 540 - 100 = 440, so the item spans 440 to 640, centred.
            if (selectedIndex != firstSelectPositionindex) {
                // 将首个选中的图片滚动到屏幕中间
                layoutManager.scrollToPositionWithOffset(
                        firstSelectPositionindex,
                        AppServices.appUtil().getScreenWidth() / 2 - adapter.getItemWidth() / 2);
                selectedIndex = firstSelectPositionindex;
            }
        }
        // The presenter is set on every call, not only when the adapter is created.
        adapter.setPresenter(presenter);
        this.pictures = pictures;
        enabled = true;
        if (liveData != null && liveData.getSelectedState() != null && liveData.getSelectedState().getValue() != null) {
            enabled = liveData.getSelectedState().getValue().isLimitReached();
        }
        adapter.setSelected(enabled);
        adapter.setPictureList(this.pictures);
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the progress value into the stored item and redraws only that row; skipped when no
     * list or adapter exists yet or when no item is found at that position.
     */
    @Override
    public void onUploadProgress(int position, float value) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(value)}, this, changeQuickRedirect, false, 1195, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pictures == null || adapter == null) {
            return;
        }
        UploadPictureVo vo = AppServices.listUtil().getItem(pictures, position);
        if (vo == null) {
            return;
        }
        vo.setPrecent(value);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onChanged(@Nullable Object entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1196, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onEntityChanged((SelectedMediaState) entity);
    }

    /**
     * Does nothing until onPicturesChanged has created the adapter. Otherwise it shows the state's
     * upload pictures, or null when the state is null, refreshes enabled, redraws, starts
     * uploading with false, and re-centres when the first selected index moved.
     */
    public void onEntityChanged(@Nullable SelectedMediaState entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1190, new Class[]{SelectedMediaState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<UploadPictureVo> selectedPicture = entity == null ? null : entity.getUploadPictures();
        adapter.setPictureList(selectedPicture);
        enabled = true;
        if (liveData != null && liveData.getSelectedState() != null && liveData.getSelectedState().getValue() != null) {
            enabled = liveData.getSelectedState().getValue().isLimitReached();
        }
        adapter.setSelected(enabled);
        adapter.notifyDataSetChanged();
        presenter.startUpload(false);

        int firstSelectPositionindex = findFirstSelectedIndex(entity == null ? null : entity.getUploadPictures());
        // Scrolling only on a change of index leaves the user's scroll position alone on updates
        // that keep the same first selection.
        if (selectedIndex != firstSelectPositionindex) {
            layoutManager.scrollToPositionWithOffset(firstSelectPositionindex, AppServices.appUtil().getScreenWidth() / 2 - adapter.getItemWidth() / 2);
            selectedIndex = firstSelectPositionindex;
        }
    }

    /**
     * Creates the presenter once, then on every call reapplies the live data, COVER_EDIT_MODE, the
     * multi-select flag, an empty event listener and the cover flag before refreshing.
     */
    public void setLiveData(SimpleMediaLiveData liveData) {
        if (PatchProxy.proxy(new Object[]{liveData}, this, changeQuickRedirect, false, 1192, new Class[]{SimpleMediaLiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            presenter = new MediaSelectPresenter(this, this);
        }
        this.liveData = liveData;
        presenter.setLiveData(liveData);
        presenter.setMode(mode)
                .setMultiSelect(isMultiSelect)
                .setListener(new IntEventAdapter() {
                })
                .setCoverEnabled(showCover);
        presenter.refresh();
    }

    /**
     * 返回第一张选中图片的位置，没有选中时返回列表长度
     */
    public static int findFirstSelectedIndex(List<UploadPictureVo> pictrures) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pictrures}, null, changeQuickRedirect, true, 1191, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starting at the list size means a list with no selected item, say three unselected
        // pictures, returns 3; null items are skipped.
        int selectedIndex = AppServices.listUtil().getSize(pictrures);
        for (int i = 0; i < AppServices.listUtil().getSize(pictrures); i++) {
            UploadPictureVo vo = AppServices.listUtil().getItem(pictrures, i);
            if (vo != null && vo.isPicSelected()) {
                selectedIndex = i;
                // Stops at the first match, so selections at indexes 1 and 2 give 1.
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * The lifecycle overrides only wrap the superclass call in instrumentation begin and end
     * hooks.
     */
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
