/*
 * Shows the goods-video grid for one category, described by the route parameters cateId, cateName,
 * reportFrom and title. onCreate sets the layout, loads the grid fragment into the container, then
 * puts title in the header. loadFragment builds a tab item from these parameters, defaults
 * reportFrom when it is empty, flags the fragment to load data automatically and commits it once.
 * Swipe-back is disabled both into and out of this page.
 */
package com.ralsavex.shortvideo.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.home.fragment.GoodsVideoGridFragment;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.util.ServiceLocator;

/**
 * Description:某类目下商品视频列表页面
 */
@NBSInstrumented
@Route(pageType = "videoList", tradeLine = "shortVideo", action = "jump")
@RouteParam
public class GoodsVideoActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Route parameter used as the tab id and inside detailFrom.
     */
    @RouteParam(name = "cateId")
    private String cateId;
    @RouteParam(name = "cateName")
    private String cateName;
    @RouteParam(name = "reportFrom")
    private String reportFrom;
    /**
     * Shown in the header text view after the fragment is loaded.
     */
    @RouteParam(name = "title")
    private String title;

    /**
     * Once set, later loadFragment calls add nothing.
     */
    private GoodsVideoGridFragment videoListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34364, new Class[]{Bundle.class}, Void.TYPE).isSupported){
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_video_list);
        loadFragment();
        TextView tvTitle = findViewById(R.id.short_video_title);
        tvTitle.setText(title);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34365, new Class[0], Void.TYPE).isSupported){
            return;
        }

        if (videoListFragment == null) {
            ShortVideoTabItem tabItem = new ShortVideoTabItem();
            tabItem.noDataTip = "当前类目暂无商品视频，去看看其他视频吧~";
            tabItem.tabId = cateId;
            // Java string concatenation: cateId "12" gives "home_tab_catelist_12", and a null
            // cateId gives "home_tab_catelist_null".
            tabItem.detailFrom = "home_tab_catelist_" + cateId;
            tabItem.tabName = cateName;
            // Both null and "" fall back to "goodsListVideo". The field itself is overwritten, so
            // the default persists.
            if (TextUtils.isEmpty(reportFrom)) {
                reportFrom = "goodsListVideo";
            }
            tabItem.reportFrom = reportFrom;
            // A 1dp top gap converted to pixels for the grid.
            tabItem.topSpace = ServiceLocator.mathUtil().dp2px(1.0F);
            videoListFragment = GoodsVideoGridFragment.newInstance2(tabItem);
            // The flag is written into the fragment's arguments before the transaction is
            // committed.
            videoListFragment.getArguments().putBoolean("autoLoadData", true);
            // commitAllowingStateLoss lets the commit go through even after state was saved, at
            // the risk of the transaction not surviving a restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.short_good_video_main, videoListFragment).
                    commitAllowingStateLoss();
        }
    }

    /**
     * Together with needSlideBack, this turns off swipe-back navigation for this page.
     */
    @Override
    public boolean canSlideBackToMe() {
        return false;
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    /**
     * Finishes without setting any result.
     */
    public void back(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34366, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }

        finish();
    }

    /**
     * This and the remaining lifecycle and input overrides only wrap the superclass call with
     * instrumentation begin and end hooks.
     */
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
