/*
 * Shows a swipeable full-screen preview of the media list behind the selection state held by
 * CheckMediaSelectActivity.mSimpleMediaLiveData, and lets the user select or deselect the current
 * page. onCreate builds the views, fills the adapter, jumps to the start page, and then observes
 * that live data so each change reloads the pages and reruns onPageSelected. A toggle goes through
 * MediaSelectPresenterImpl and is written back to the same live data by notifyChanged, which then
 * reaches onChanged here. onPageSelected keeps the index label and select icon in step with the
 * page, and pauses and releases a video player left on another page.
 */
package com.ralsavex.hunter.support.preview;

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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.CheckMediaSelectActivity;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenterImpl;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
@Route(action = "jump", pageType = "CheckSelectPicturePreview", tradeLine = "core")
@RouteParam
public class CheckSelectPicturePreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        Observer {

    /**
     * Robust patch redirect passed to the PatchProxy.proxy calls below; when a call reports
     * isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewPager mViewPager;

    private CheckMediaPreviewAdapter mCheckMediaPreviewAdapter;

    private ImageView mSelectStateIv;

    private TextView mIndexTv;

    /**
     * Hidden until initData has filled the pager; clicking it finishes the activity.
     */
    private View mCompleteTv;

    /**
     * 文件是否完成加载
     */
    private boolean mLoadFileFinished;

    /**
     * Last position passed to onPageSelected; onChanged reuses it to refresh the same page after
     * the items are reloaded.
     */
    private int mCurrentIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Begin and end must pair on every exit, so the early patched return also closes the span.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16161, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_base_activity_select_picture_preview);
        // initView must run first because initData uses the adapter, pager and buttons it assigns.
        initView();
        initData();
        // Registered after initData has set mLoadFileFinished, so onChanged rebuilds pages from
        // the first delivery; this activity is the lifecycle owner, so delivery follows its
        // started state.
        CheckMediaSelectActivity.mSimpleMediaLiveData.b().observe(this, CheckSelectPicturePreviewActivity.this);
        NBSAppInstrumentation.activityCreateEndIns();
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

	@Override
	public void onStop() {
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Loads the current list into the adapter, opens the start page, and only then reveals the
	 * select icon and complete button and enables the index label.
	 */
	private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCheckMediaPreviewAdapter.setItems(getCurrentTotalPicture());
        initPage();
        // Set after the first fill so onChanged only reloads pages once the pager has items.
        mLoadFileFinished = true;
        mSelectStateIv.setVisibility(View.VISIBLE);
        mIndexTv.setEnabled(true);
        mCompleteTv.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the page whose index equals the state's total count; with a total count of 3 the pager
     * is asked for index 3 and the label reads "4/N".
     */
    private void initPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCurrentIndex = getSelectedMediaState().getTotalCount();
        mViewPager.setCurrentItem(mCurrentIndex);
        // Called directly because ViewPager sends no page-selected callback when the requested
        // item is already current, as with index 0 on a fresh pager.
        onPageSelected(mCurrentIndex);
    }

    /**
     * Reads the source again on each call: with no folder path it returns the state's snapshot
     * images, otherwise the repository's images for that folder.
     */
    public List<ImageViewVo> getCurrentTotalPicture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16164, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (getSelectedMediaState().getFolderPath() == null) {
            return getSelectedMediaState().getSnapshotImages();
        }
        return MediaSelectPresenterImpl.repository.getImages(getSelectedMediaState().getFolderPath());
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mViewPager = findViewById(R.id.frameLayout);
        mCheckMediaPreviewAdapter = new CheckMediaPreviewAdapter(this);
        mViewPager.setAdapter(mCheckMediaPreviewAdapter);
        mSelectStateIv = findViewById(R.id.iv_select_state);
        mIndexTv = findViewById(R.id.tv_index);
        // The index label and the select icon share the same click path, so either one toggles the
        // current page.
        mIndexTv.setOnClickListener(this);
        mSelectStateIv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);

        View backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        mCompleteTv = findViewById(R.id.image_pager_complete);
        mCompleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClickEventExit must be reached on every return path, including the patched and the
        // no-item ones.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16165, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_index || id == R.id.iv_select_state) {
            int currentIndex = mViewPager.getCurrentItem();
            // When getItem yields no item for the current page, the click does nothing beyond
            // closing the span.
            ImageViewVo imageViewVo = UtilsRegistry.collectionUtils.getItem(getCurrentTotalPicture(), currentIndex);
            if (imageViewVo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            changeCurrentItemSelectState();
        } else if (id == R.id.back_btn) {
            // Back and complete both just finish, because selections are already stored in the
            // shared live data.
            finish();
        } else if (id == R.id.image_pager_complete) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * Toggles the current page: a selected item is removed, an unselected one is added only while
     * the remaining count is above zero.
     */
    private void changeCurrentItemSelectState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentIndex = mViewPager.getCurrentItem();
        ImageViewVo currentItem = UtilsRegistry.collectionUtils.getItem(getCurrentTotalPicture(), currentIndex);
        if (currentItem == null) {
            return;
        }
        boolean isSelect = currentItem.isSelected();
        // Example: with a remaining count of 0, an unselected page shows the getAlbumName() text
        // as an ALERT and stays unselected, but a selected page can still be removed.
        if (!isSelect && getSelectedMediaState().getRemainingCount() <= 0) {
            String mMaxMediaTipText = getSelectedMediaState().getAlbumName();
            PermissionUtils.dispatchCallback(mMaxMediaTipText, CroutonStyle.ALERT);
            return;
        }
        if (isSelect) {
            MediaSelectPresenterImpl.applyRemove(getSelectedMediaState(), currentItem);
        } else {
            MediaSelectPresenterImpl.applySelect(getSelectedMediaState(), currentItem);
        }
        // Publishing the state afterwards lets this activity's onChanged redraw the pages and the
        // select icon.
        notifyChanged();
    }

    /**
     * Pushes the current state back into the live data so each observer, this activity included,
     * receives it.
     */
    public void notifyChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CheckMediaSelectActivity.mSimpleMediaLiveData != null) {
            CheckMediaSelectActivity.mSimpleMediaLiveData.b().setValue(getSelectedMediaState());
        }
    }

    /**
     * Returns the same shared state that getSelectedMediaState reads.
     */
    public Object getObservableVo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16174, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getSelectedMediaState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs on each page change and from initPage and onChanged, so it must cope with a null item
     * at an index past the list.
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16167, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCurrentIndex = position;
        ImageViewVo imageViewVo = UtilsRegistry.collectionUtils.getItem(getCurrentTotalPicture(), position);
        //是否点击的是视频
        boolean isVideo = imageViewVo != null && "video".equals(imageViewVo.getType());

        // Its boolean result sets the select icon's selected state.
        boolean selected = getSelectedMediaState().replaceExisting(imageViewVo);
        mSelectStateIv.setSelected(selected);
        // Example: at position 2 of a five-item list the label reads "3/5"; an empty list shows
        // "0/0".
        if (UtilsRegistry.collectionUtils.isEmpty(getCurrentTotalPicture())) {
            mIndexTv.setText("0/0");
        } else {
            mIndexTv.setText(String.format(Locale.getDefault(),"%s/%d", String.valueOf(position + 1),
                    getCurrentTotalPicture().size()));
        }
        // For a video page, the adapter is told this position and fully rebound so the page can
        // set up its player.
        if (isVideo) {
            mCheckMediaPreviewAdapter.setRefreshPosition(position);
            mCheckMediaPreviewAdapter.notifyDataSetChanged();
        }
        // 滑动页面后，停止当前页面已播放的视频
        if (position != mCheckMediaPreviewAdapter.getPosition()){
            WeakReference<ZZVideoPlayer> videoPlayerRef = mCheckMediaPreviewAdapter.getVideoPlayerRef();
            if(videoPlayerRef != null && videoPlayerRef.get() != null) {
                ZZVideoPlayer videoPlayer = videoPlayerRef.get();
                videoPlayer.pause();
                videoPlayer.release();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void receive(Object observableVo) {
        if (PatchProxy.proxy(new Object[]{observableVo}, this, changeQuickRedirect, false, 16175, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        receive((SimpleMediaLiveData) observableVo);
    }

    public void receive(SimpleMediaLiveData liveData) {

    }

    /**
     * Yields null when the live data or its b() holder is absent; otherwise it casts the current
     * value to SelectedMediaState.
     */
    public SelectedMediaState getSelectedMediaState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16171, new Class[0], SelectedMediaState.class);
        if (result.isSupported) {
            return (SelectedMediaState) result.result;
        }
        if (CheckMediaSelectActivity.mSimpleMediaLiveData != null
                && CheckMediaSelectActivity.mSimpleMediaLiveData.b() != null) {
            return (SelectedMediaState) CheckMediaSelectActivity.mSimpleMediaLiveData.b().getValue();
        }
        return null;
    }

    /**
     * Observer entry point; casts the value and hands it to the typed overload.
     */
    @Override
    public void onChanged(@Nullable Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16173, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onChanged((SelectedMediaState) value);
    }

    public void onChanged(@Nullable SelectedMediaState selectedMediaState) {
        if (PatchProxy.proxy(new Object[]{selectedMediaState}, this, changeQuickRedirect, false, 16170, new Class[]{SelectedMediaState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deliveries before initData has finished are ignored; afterwards the list is reloaded and
        // the last page refreshed.
        if (mLoadFileFinished) {
            mCheckMediaPreviewAdapter.setItems(getCurrentTotalPicture());
            onPageSelected(mCurrentIndex);
        }
    }

    /**
     * Releases any player the adapter still holds before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCheckMediaPreviewAdapter != null) {
            WeakReference<ZZVideoPlayer> videoPlayerRef = mCheckMediaPreviewAdapter.getVideoPlayerRef();
            if (videoPlayerRef != null && videoPlayerRef.get() != null) {
                ZZVideoPlayer videoPlayer = videoPlayerRef.get();
                videoPlayer.pause();
                videoPlayer.release();
            }
        }
        super.onDestroy();
    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Reports the touch to the gesture instrumentation before normal dispatch.
		NBSGestureInstrument.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}
}
