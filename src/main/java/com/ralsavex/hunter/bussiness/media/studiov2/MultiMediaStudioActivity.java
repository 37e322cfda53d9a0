/*
 * Hosts a two-page media picker: pager page 0 is a photo album fragment, page 1 a camera fragment
 * shared by the photo and video modes, and a selected-media fragment fills the bottom bar.
 * onCreate restores or builds a MultiMediaStudioPresenter, which holds the launch settings and the
 * shared MediaStudioVo. initView then binds all three fragments to that vo and hands them this
 * activity as their listener, page controller and selection callback. A tab click stores the mode
 * on the presenter, moves the pager and passes the mode to the camera and bottom fragments. The
 * overridden setters let callers show, hide, shift or recolor the bottom bar, tabs and tip.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.adapter.MediaStudioPagerAdapter;
import com.ralsavex.hunter.bussiness.media.studiov2.fragment.PhotoAlbumFragment;
import com.ralsavex.hunter.bussiness.media.studiov2.fragment.ShowSelectedMediaFragment;
import com.ralsavex.hunter.bussiness.media.studiov2.view.TabItemView;
import com.ralsavex.hunter.common.view.CustomScrollViewPager;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.util.ScreenUtils;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.util.StatusBarUtils;

import util.lib.common.export.UtilExport;

import java.util.List;

/**
 * 媒体工作室
 */
@NBSInstrumented
public class MultiMediaStudioActivity extends CheckBusinessBaseActivity
        implements StudioItem, StudioControls {

    /**
     * Read by every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Restored from the saved state or built from the intent extras in onCreate; it must be set
     * before initView, which reads tab flags and the vo from it.
     */
    private MultiMediaStudioPresenter presenter;

    private ZZTextView tipView;
    private CustomScrollViewPager viewPager;
    private MediaStudioPagerAdapter pagerAdapter;
    /**
     * Set only by applyStudioMode, so it stays null until the first tab is selected; onBackPressed
     * reads it.
     */
    private Fragment currentFragment;
    /**
     * The tab last marked selected, so that selectTab can clear it before marking the next one.
     */
    private TabItemView selectedTab;
    private TabItemView takePictureTab;
    private TabItemView recordVideoTab;
    private TabItemView albumTab;
    private ZZLinearLayout tabContainer;
    private View bottomBar;
    /**
     * Kept as a field so onActivityResult can forward results to the camera page.
     */
    private CameraFragment cameraFragment;
    /**
     * Lives in the bottom bar container rather than in the pager; after recreation initView reuses
     * the instance the fragment manager restored.
     */
    private ShowSelectedMediaFragment selectedMediaFragment = null;
    private final String presenterStateKey = "MultiMediaStudioPresenter";

    /**
     * Clears all three tabs, then clicks the one for the presenter's mode, so the mode is applied
     * through the same click path a user tap takes.
     */
    private void selectTabForMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        albumTab.setSelected(false);
        takePictureTab.setSelected(false);
        recordVideoTab.setSelected(false);
        int mode = presenter.getStudioMode();
        // Mode 2 picks the photo tab and 3 the video tab; 1 and any other value fall back to the
        // album tab.
        switch (mode) {
            case 2:
                takePictureTab.performClick();
                break;
            case 3:
                recordVideoTab.performClick();
                break;
            default:
                albumTab.performClick();
                break;
        }
    }

    /**
     * Uses GONE, so a hidden tab gives up its space; it changes visibility only when the current
     * state differs, and a null view is ignored.
     */
    private void setViewVisible(View view, boolean visible) {
        if (PatchProxy.proxy(new Object[]{view, Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7579, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        if (visible && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else if (!visible && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the mode to a pager page, points currentFragment at it, updates the camera and bottom
     * fragments, then scrolls the pager. For example, mode 3 gives page 1, so the camera fragment
     * receives setPosition(3).
     */
    public void applyStudioMode(int studioMode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(studioMode)}, this, changeQuickRedirect, false, 7573, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        presenter.setStudioMode(studioMode);
        // Relies on initView adding the album fragment first (index 0) and the camera fragment
        // second (index 1).
        int pageIndex = pageIndexForMode(studioMode);
        currentFragment = pagerAdapter.getItem(pageIndex);
        // Modes 2 and 3 share the camera page, so the camera needs the mode itself to tell photo
        // from video.
        if (currentFragment instanceof CameraFragment) {
            ((CameraFragment) currentFragment).setPosition(studioMode);
        }
        // The bottom fragment gets the new mode plus the presenter's source and allowEmptyPic flag
        // on each mode change.
        if (selectedMediaFragment != null) {
            selectedMediaFragment.setSelectMode(studioMode);
            selectedMediaFragment.setSourceTag(presenter.getFromSource());
            selectedMediaFragment.setOverLimitAllowed(presenter.isAllowEmptyPic());
        }
        // The second argument makes the pager animate the move to the new page.
        viewPager.setCurrentItem(pageIndex, true);
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    /**
     * Must run after setContentView and after the presenter exists, because it looks up views and
     * reads the presenter's tab flags and vo.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipView = findViewById(R.id.gm);
        tabContainer = findViewById(R.id.ana);
        albumTab = findViewById(R.id.ba1);
        albumTab.setOnClickListener(tabClickListener);
        takePictureTab = findViewById(R.id.ba3);
        takePictureTab.setOnClickListener(tabClickListener);
        recordVideoTab = findViewById(R.id.ba2);
        recordVideoTab.setOnClickListener(tabClickListener);
        // Tabs the presenter turns off are hidden with GONE before any mode is applied.
        setViewVisible(albumTab, presenter.isShowPhotoAlbumTab());
        setViewVisible(takePictureTab, presenter.isShowTakePictureTab());
        setViewVisible(recordVideoTab, presenter.isShowRecordVideoTab());
        tipView.setVisibility(View.GONE);
        viewPager = findViewById(R.id.bzc);
        bottomBar = findViewById(R.id.b5f);
        MediaStudioVo studioVo = presenter.getStudioVo();

        // After recreation the fragment manager has already restored the old fragments, so they
        // are looked up here instead of creating duplicates.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        PhotoAlbumFragment photoAlbumFragment = null;
        cameraFragment = null;
        for (int i = 0, size = UtilExport.LIST.getSize(list); i < size; i++) {
            if (list.get(i) instanceof PhotoAlbumFragment) {
                photoAlbumFragment = (PhotoAlbumFragment) list.get(i);
                // Restored album and camera fragments are reused as objects but removed from the
                // manager, so the new pager adapter can add them again.
                getSupportFragmentManager().beginTransaction().remove(photoAlbumFragment).commitAllowingStateLoss();
            } else if (list.get(i) instanceof CameraFragment) {
                cameraFragment = (CameraFragment) list.get(i);
                getSupportFragmentManager().beginTransaction().remove(cameraFragment).commitAllowingStateLoss();
            }else if (list.get(i) instanceof ShowSelectedMediaFragment) {
                selectedMediaFragment = (ShowSelectedMediaFragment) list.get(i);
            }
        }
        // On a first launch nothing was restored, so fresh pages are created.
        if (photoAlbumFragment == null) {
            photoAlbumFragment = new PhotoAlbumFragment();
        }
        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
        }
        // Add order defines the page indexes that pageIndexForMode returns.
        pagerAdapter = new MediaStudioPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(photoAlbumFragment);
        pagerAdapter.addFragment(cameraFragment);
        viewPager.setAdapter(pagerAdapter);
        // Only on a first launch is the bottom fragment created and placed into the bottom bar,
        // receiving the intent extras as its arguments.
        if (selectedMediaFragment == null) {
            selectedMediaFragment = new ShowSelectedMediaFragment();
            selectedMediaFragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss commits even if the state was already saved, instead of
            // throwing.
            getSupportFragmentManager().beginTransaction().replace(bottomBar.getId(), selectedMediaFragment, "ShowSelectedMediaFragment").commitAllowingStateLoss();
        }
        // All three fragments receive the same vo instance from the presenter, so they work on one
        // shared selection.
        photoAlbumFragment.bindData(studioVo);
        photoAlbumFragment.setPageController(this);
        cameraFragment.loadMediaStudio(studioVo);
        cameraFragment.setListener(this);
        // The camera's capture switch follows the presenter's allowChooseVideoFromStore flag.
        cameraFragment.setCaptureEnabled(presenter.isAllowChooseVideoFromStore());
        selectedMediaFragment.setSelectionCallback(this);
        selectedMediaFragment.setMediaData(studioVo);
        // Runs last, because the click it triggers calls applyStudioMode, which needs the pager,
        // adapter and fragments set up above.
        selectTabForMode();
    }



    /**
     * Created by a field initializer while the activity is constructed, so it already exists when
     * initView attaches it in onCreate.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Moves the selected state from the old tab to the new one before applying the mode.
        private void selectTab(TabItemView tabView, int mode) {
            if (PatchProxy.proxy(new Object[]{tabView, Integer.valueOf(mode)}, this, changeQuickRedirect, false, 7585, new Class[]{TabItemView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (null != selectedTab) {
                selectedTab.setSelected(false);
            }
            selectedTab = tabView;
            selectedTab.setSelected(true);
            applyStudioMode(mode);
        }

        @Override
        public void onClick(View view) {
            // Every return path below calls onClickEventExit, so each enter call is matched by
            // exactly one exit.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7584, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(view);
            // Clicks from views that are not TabItemView are ignored after tracking.
            if (!(view instanceof TabItemView)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Maps the tab id to a mode; an unknown id exits without changing anything.
            int id = view.getId();
            // 1: 相册, 2: 拍照, 3: 录制视频
            int newMode;
            if (id == R.id.ba1) {
                newMode = 1;
            } else if (id == R.id.ba3) {
                newMode = 2;
            } else if (id == R.id.ba2) {
                newMode = 3;
            } else {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            selectTab((TabItemView) view, newMode);

            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * The activity closes only when the current page is a BaseFragment whose onBackPressedDispatch
     * returns true; otherwise, including before any page is set, the back press is consumed and
     * nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentFragment instanceof BaseFragment
                && ((BaseFragment) currentFragment).onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its space in the layout while hidden; a
     * null bar is ignored.
     */
    @Override
    public void setBottomBarVisible(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7580, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomBar == null) {
            return;
        }
        if (enabled && bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        } else if (!enabled && bottomBar.getVisibility() != View.INVISIBLE) {
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies count as the bar's bottom margin in pixels; the cast needs the bar's parent to be a
     * ConstraintLayout, and requestLayout makes the new margin take effect.
     */
    @Override
    public void setBottomBarMargin(int count) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, false, 7576, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomBar != null) {
            ((ConstraintLayout.LayoutParams) bottomBar.getLayoutParams()).setMargins(0, 0, 0, count);
            bottomBar.requestLayout();
        }
    }

    /**
     * True gives a transparent background, false a white one.
     */
    @Override
    public void setBottomBarTransparent(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7575, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(visible ? Color.TRANSPARENT : Color.WHITE);
        }
    }

    /**
     * The instrumentation begin call is matched by an end call on both the early return and the
     * normal path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7568, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
        // The layout must be in place before initView looks up its views.
        setContentView(R.layout.ag);
        // After recreation the presenter comes back from the bundle under the same key
        // onSaveInstanceState writes.
        if (null != savedInstanceState) {
            presenter = savedInstanceState.getParcelable("MultiMediaStudioPresenter");
        }
        // On a first launch, or if the bundle had no presenter, a new one is filled from the
        // intent extras.
        if (null == presenter) {
            presenter = new MultiMediaStudioPresenter();
            presenter.restoreFromBundle(getIntent().getExtras());
        }
        // The callback is attached on both paths, before initView makes the first mode change.
        presenter.setCallback(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 7569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Stores the presenter so onCreate can restore it after the activity is recreated.
        outState.putParcelable("MultiMediaStudioPresenter", presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 7581, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the presenter, then straight to the camera fragment.
        presenter.handleActivityResult(requestCode, resultCode, data);
        if (cameraFragment != null) {
            cameraFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7582, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Modes 2 and 3 share page 1 (camera); mode 1 and any other value map to page 0 (album).
     */
    public int pageIndexForMode(int mode) {
        switch (mode) {
            case 2:
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Passes the flag to each TabItemView child, skipping other child views, then switches the
     * container background between transparent and a fixed color.
     */
    @Override
    public void setTabsTransparent(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7577, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabContainer == null) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof TabItemView) {
                ((TabItemView) child).setTransparent(visible);
            }
        }
        tabContainer.setBackgroundColor(visible ? Color.TRANSPARENT : Color.parseColor("#1C1D22"));
    }

    /**
     * Toggles the tip between VISIBLE and INVISIBLE, so it keeps its space when hidden; it changes
     * visibility only when the current state differs.
     */
    @Override
    public void setTipVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7578, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabContainer == null) {
            return;
        }
        if (visible && tipView.getVisibility() != View.VISIBLE) {
            tipView.setVisibility(View.VISIBLE);
        } else if (!visible && tipView.getVisibility() != View.INVISIBLE) {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Calls ScreenUtils.init with this activity before passing the new configuration to super.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 7583, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenUtils.init(this);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onCreate sets its own black status bar color instead.
     */
    @Override
    public boolean isNeedImmersionStatusBar() {
        return false;
    }

    /**
     * Records the gesture for instrumentation, then dispatches the event normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Each lifecycle method below wraps the super call in instrumentation calls and changes
     * nothing else.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
}
