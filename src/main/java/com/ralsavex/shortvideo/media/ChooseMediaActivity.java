package com.ralsavex.shortvideo.media;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.shortvideo.media.fragment.SelectMediaFragment;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 选择视频/照片 (route shortVideo/chooseMedia/jump): the album picker; the picked media come back as
 * this activity's result (set by the fragment). Extras "page", "minVideoDuration" and
 * "maxVideoDuration" (seconds) are optional.
 */
@Route(action = "jump", pageType = "chooseMedia", tradeLine = "shortVideo")
public class ChooseMediaActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        int page = extras == null ? 0 : extras.getInt("page", 0);
        int min = extras == null ? 0 : extras.getInt("minVideoDuration", 0);
        int max = extras == null ? 0 : extras.getInt("maxVideoDuration", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, SelectMediaFragment.newInstance(page, min, max))
                .commitAllowingStateLoss();
    }
}
