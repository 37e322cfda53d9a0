package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;

/**
 * A home page module view: bound with the host fragment and page data, then told about the host's
 * lifecycle and visibility.
 */
public interface HomeItemComponent {

    void bindData(BaseFragment fragment, HomeItemPageVo pageVo);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onVisibilityChanged(boolean visible);
}
