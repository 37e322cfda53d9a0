/*
 * Declares the callbacks a home item page receives: binding to a host fragment and view model,
 * visibility changes, refresh, and start, stop and view-destroy events.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;

public interface HomeItemPageLifecycle {

    void bindPage(BaseFragment host, HomeItemPageVo vo);

    void onVisibilityChanged(boolean visible);

    void onRefresh();

    void onDestroyView();

    void onStart();

    void onStop();
}
