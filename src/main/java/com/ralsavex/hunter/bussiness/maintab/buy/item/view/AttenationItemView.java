package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;

/**
 * A module of the "attention" page of the buy feed: bound to the page data and told about the
 * page's visibility and lifecycle.
 */
public interface AttenationItemView {

    void bindData(BaseFragment fragment, HomeAttenationPageVo pageVo);

    default void onVisibilityChanged(boolean visibility) {
    }

    default void setUserVisible(boolean isVisible) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onHide() {
    }

    default void onRelease() {
    }
}
