/*
 * Hosts the recommended-user list in a login-checked activity: realOnCreate places the list
 * fragment into the short_video_ru_main container, back closes the page, and slide-back is turned
 * off.
 */
package com.ralsavex.shortvideo.recommenduser;

import android.view.View;

import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 类描述：达人聚集页
 *
 */
@Route(action = "jump", pageType = "videoRecommendUser", tradeLine = "shortVideo")
public class ShortVideoRecommendUserActivity extends CheckLoginBaseActivity {
    ShortVideoRecommendUserFragment recommendUserFragment;


    /**
     * 返回上一页按钮
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_short_video_recommend_user;
    }

    @Override
    public void realOnCreate() {
        super.realOnCreate();
        // The fragment field is kept, so if realOnCreate runs again on this instance, the same
        // fragment object is replaced in again rather than a new one.
        if (null == recommendUserFragment) {
            recommendUserFragment = new ShortVideoRecommendUserFragment();
        }
        // commitAllowingStateLoss lets the transaction run even after the activity's state was
        // saved, at the risk of losing this change on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.short_video_ru_main, recommendUserFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }
}
