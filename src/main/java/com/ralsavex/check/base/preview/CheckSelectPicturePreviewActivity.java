/*
 * Shows a full-screen pager over the media list held by the selection screen, so the user can page
 * through the items, toggle each one's selected state and leave with back or complete. The
 * selection state lives in the static SimpleMediaLiveData of CheckMediaSelectActivity and is read
 * through getMediaSelectionState. Changes made here are pushed back into it by notifyChanged.
 * onCreate builds the views, fills the adapter and opens the start page, then observes that
 * LiveData so that onChanged reloads the items and redraws the current page after each change.
 * onPageSelected keeps the index label, the check icon and video playback in step with the visible
 * page.
 */
package com.ralsavex.check.base.preview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.check.base.R;
import com.ralsavex.hunter.support.check_media_select.CheckMediaSelectActivity;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenterImpl;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.preview.CheckMediaPreviewAdapter;
import lib.common.ui.toast.ToastUtil;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import framework.common.util.base.AppServices;
import lib.common.ui.toast.ToastStyle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

@Route(action = "jump", pageType = "CheckSelectPicturePreview", tradeLine = "core")
@RouteParam
@NBSInstrumented
public class CheckSelectPicturePreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, Observer<SelectedMediaState> {

    /**
     * Redirect read by the PatchProxy.proxy calls below. When a call reports isSupported, the
     * method returns at once and skips its own body, handing back result.result when it has a
     * return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager mViewPager;
    private ImageView mSelectStateIv;
    private TextView mIndexTv;
    private CheckMediaPreviewAdapter mCheckMediaPreviewAdapter;
    private View mCompleteTv;
    /**
     * Page last passed to onPageSelected. onChanged redraws this page after the list is reloaded.
     */
    private int mCurrentIndex;
    /**
     * Set only at the end of initData. Until then onChanged ignores LiveData updates, so it never
     * reloads an adapter that has not been filled.
     */
    private boolean mLoadFileFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2352, new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_base_activity_select_picture_preview);
        // initView must run first because initData fills the pager and adapter that it creates.
        initView();
        initData();
        // Observing with this activity as owner ties the subscription to its lifecycle. Every
        // later setValue, including those from notifyChanged, lands in onChanged.
        CheckMediaSelectActivity.mSimpleMediaLiveData.getMediaLiveData().observe(this, this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2353, new Class[0], void.class).isSupported) {
            return;
        }
        // Items are loaded before initPage so that setCurrentItem moves to a page that exists. The
        // check icon, index label and complete button are enabled only after that.
        mCheckMediaPreviewAdapter.setItems(getCurrentTotalPicture());
        initPage();
        mLoadFileFinished = true;
        mSelectStateIv.setVisibility(View.VISIBLE);
        mIndexTv.setEnabled(true);
        mCompleteTv.setVisibility(View.VISIBLE);
    }

    private void initPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2354, new Class[0], void.class).isSupported) {
            return;
        }
        // The start page is the index equal to getTotalCount, so a count of 3 opens the fourth
        // item, index 3.
        mCurrentIndex = getMediaSelectionState().getTotalCount();
        mViewPager.setCurrentItem(mCurrentIndex);
        // Called directly because the pager reports no selection when the requested item equals
        // the current one, such as index 0, yet the label and icon still need setting.
        onPageSelected(mCurrentIndex);
    }


    /**
     * 获取当前展示的资源列表
     */
    @SuppressWarnings("unchecked")
    public List<ImageViewVo> getCurrentTotalPicture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2355, new Class[0], List.class);
        if (result.isSupported) {
            return (List<ImageViewVo>) result.result;
        }
        // As in the album list: with no folder path the snapshot of all media is shown, otherwise
        // the chosen folder's media.
        if (getMediaSelectionState().getFolderPath() == null) {
            return getMediaSelectionState().getSnapshotImages();
        } else {
            return MediaSelectPresenterImpl.repository.getImages(getMediaSelectionState().getFolderPath());
        }
    }

    public Object getObservableVo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2365, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Hands back the same shared state object as getMediaSelectionState, typed as Object.
        return getMediaSelectionState();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2357, new Class[0], void.class).isSupported) {
            return;
        }
        mViewPager = findViewById(R.id.frameLayout);
        mCheckMediaPreviewAdapter = new CheckMediaPreviewAdapter(this);
        mViewPager.setAdapter(mCheckMediaPreviewAdapter);
        mSelectStateIv = findViewById(R.id.iv_select_state);
        mIndexTv = findViewById(R.id.tv_index);
        // The index label and the check icon share this listener, so tapping either one toggles
        // the selection (see onClick).
        mIndexTv.setOnClickListener(this);
        mSelectStateIv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mCompleteTv = findViewById(R.id.image_pager_complete);
        mCompleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2356, new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The index label and the check icon both toggle the current item. When the lookup for the
        // current page yields null, the tap does nothing.
        if (v.getId() == R.id.tv_index || v.getId() == R.id.iv_select_state) {
            int currentItem = mViewPager.getCurrentItem();
            ImageViewVo vo = AppServices.listUtil().getItem(getCurrentTotalPicture(), currentItem);
            if (vo == null) {
                // Every exit path calls onClickEventExit, to pair with the enter call at the top.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            changeCurrentItemSelectState();
        } else if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.image_pager_complete) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void changeCurrentItemSelectState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2359, new Class[0], void.class).isSupported) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        ImageViewVo vo = AppServices.listUtil().getItem(getCurrentTotalPicture(), currentItem);
        if (vo == null) {
            return;
        }
        boolean isSelected = vo.isSelected();
        // Selecting is refused with an alert toast when getRemainingCount is 0 or less. Removing
        // is never refused here, so a full selection can still shrink.
        if (!isSelected && getMediaSelectionState().getRemainingCount() <= 0) {
            ToastUtil.show(getMediaSelectionState().getAlbumName(), ToastStyle.ALERT);
            return;
        }
        if (isSelected) {
            MediaSelectPresenterImpl.applyRemove(getMediaSelectionState(), vo);
        } else {
            MediaSelectPresenterImpl.applySelect(getMediaSelectionState(), vo);
        }
        // After the change, notifyChanged republishes the state so that this activity's onChanged
        // and any other observer redraw.
        notifyChanged();
    }

    /**
     * 观察者通知
     */
    public void notifyChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2363, new Class[0], void.class).isSupported) {
            return;
        }
        if (CheckMediaSelectActivity.mSimpleMediaLiveData != null) {
            // The same state object is set again. LiveData still notifies on every setValue, and
            // that notification triggers the reload in onChanged.
            CheckMediaSelectActivity.mSimpleMediaLiveData.getMediaLiveData().setValue(getMediaSelectionState());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2358, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Saved so that onChanged can redraw this page after a reload.
        mCurrentIndex = position;
        ImageViewVo vo = AppServices.listUtil().getItem(getCurrentTotalPicture(), position);
        boolean video = vo != null && "video".equals(vo.getType());
        // The boolean returned by replaceExisting for this item sets the check icon. vo is null
        // here when the position has no item.
        boolean selectState = getMediaSelectionState().replaceExisting(vo);
        mSelectStateIv.setSelected(selectState);
        // The label is one-based: position 2 of 5 items shows 3/5, and an empty list shows 0/0.
        if (AppServices.listUtil().isEmpty(getCurrentTotalPicture())) {
            mIndexTv.setText("0/0");
        } else {
            mIndexTv.setText(String.format(Locale.getDefault(), "%s/%d", String.valueOf(position + 1), getCurrentTotalPicture().size()));
        }
        // For a video page, the adapter is told which position to refresh and is then redrawn in
        // full.
        if (video) {
            mCheckMediaPreviewAdapter.setRefreshPosition(position);
            mCheckMediaPreviewAdapter.notifyDataSetChanged();
        }
        // When the selected page differs from the adapter's getPosition, a player the adapter
        // still holds is paused and released so that playback stops on the page being left.
        if (position != mCheckMediaPreviewAdapter.getPosition()) {
            WeakReference<ZZVideoPlayer> weakReference = mCheckMediaPreviewAdapter.getVideoPlayerRef();
            if (weakReference != null && weakReference.get() != null) {
                ZZVideoPlayer player = weakReference.get();
                player.pause();
                player.release();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public SelectedMediaState getMediaSelectionState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2362, new Class[0], SelectedMediaState.class);
        if (result.isSupported) {
            return (SelectedMediaState) result.result;
        }
        // Returns null when the holder or its LiveData is missing. Callers such as initPage and
        // onPageSelected dereference the result, so the selection screen's LiveData must exist
        // while this page is open.
        if (CheckMediaSelectActivity.mSimpleMediaLiveData != null && CheckMediaSelectActivity.mSimpleMediaLiveData.getMediaLiveData() != null) {
            return CheckMediaSelectActivity.mSimpleMediaLiveData.getMediaLiveData().getValue();
        }
        return null;
    }

    public void receive(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2366, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast throws ClassCastException for any argument that is not a SimpleMediaLiveData.
        receive((SimpleMediaLiveData) o);
    }

    public void receive(SimpleMediaLiveData simpleMediaLiveData) {

    }

    @Override
    public void onChanged(@Nullable SelectedMediaState mediaSelectionState) {
        if (PatchProxy.proxy(new Object[]{mediaSelectionState}, this, changeQuickRedirect, false, 2361, new Class[]{SelectedMediaState.class}, void.class).isSupported) {
            return;
        }
        // Reloads the list from the current state, then reruns onPageSelected for the saved index
        // so that the label and icon match the new selection.
        if (mLoadFileFinished) {
            mCheckMediaPreviewAdapter.setItems(getCurrentTotalPicture());
            onPageSelected(mCurrentIndex);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2360, new Class[0], void.class).isSupported) {
            return;
        }
        // Any player still held by the adapter is paused and released before the activity is torn
        // down.
        if (mCheckMediaPreviewAdapter != null) {
            WeakReference<ZZVideoPlayer> weakReference = mCheckMediaPreviewAdapter.getVideoPlayerRef();
            if (weakReference != null && weakReference.get() != null) {
                ZZVideoPlayer player = weakReference.get();
                player.pause();
                player.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
