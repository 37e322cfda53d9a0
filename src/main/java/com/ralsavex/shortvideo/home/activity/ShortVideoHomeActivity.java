package com.ralsavex.shortvideo.home.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.home.fragment.ShortVideoPiazzaFragment;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 短视频首页 (route shortVideo/videoHome/jump): the video square, loading by itself.
 */
@Route(action = "jump", pageType = "videoHome", tradeLine = "shortVideo")
public class ShortVideoHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ShortVideoTabItem tabItem = new ShortVideoTabItem();
        tabItem.tabName = "广场";
        tabItem.noDataTip = "暂无视频，请稍后重试~";
        tabItem.reportFrom = "videoHome";
        ShortVideoPiazzaFragment fragment = ShortVideoPiazzaFragment.newInstance(tabItem);
        if (fragment.getArguments() != null) {
            fragment.getArguments().putBoolean("autoLoadData", true);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // No pager marks the square visible here, so the page does; it loads only when empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }
}
