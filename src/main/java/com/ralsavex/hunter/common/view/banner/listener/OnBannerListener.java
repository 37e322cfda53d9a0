package com.ralsavex.hunter.common.view.banner.listener;

/**
 * <p>描述：Banner点击事件 </p>
 * <ul>
 *     <li>设置Banner点击事件</li>
 * </ul>
 */
public interface OnBannerListener {

    /**
     * 设置Banner中图片的点击事件
     *
     * @param position 点击位置
     */
    void OnBannerClick(int position);
}
