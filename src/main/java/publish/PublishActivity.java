package publish;

import android.os.Bundle;

import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

import publish.fragment.PublishContentFragment;

/**
 * 发布页 (route core/publishPage/jump): hosts the category page of publishing; the route params
 * (imei, sn, goodsCode, postId, orderId, is_check_pad, is_check_android) go to the fragment as its
 * arguments.
 */
@Route(action = "jump", pageType = "publishPage", tradeLine = "core")
public class PublishActivity extends CheckSupportBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment itself.
            return;
        }
        PublishContentFragment fragment = new PublishContentFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
