package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;

/**
 * A home page module view that follows the host's lifecycle and whether the user can see it.
 */
public interface HomeItemView {

    void bindData(BaseFragment fragment, HomeItemPageVo pageVo);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void setUserVisible(boolean visible);
}
