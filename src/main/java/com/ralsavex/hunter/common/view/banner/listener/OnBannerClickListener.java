/*
 * Callback contract for a banner item click, given the clicked item's position.
 */
package com.ralsavex.hunter.common.view.banner.listener;

/**
 * ================================================
 * 描述：Banner点击事件
 * ================================================
 */
@Deprecated
public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
