package com.ralsavex.hunter.bussiness.media.studiov2.callback;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.PictureTemplateVo;

import java.util.List;

/**
 * 页面层（即Fragment）回调
 */
public interface StudioPageCallback {
    /**
     * 刷新已选图片列表
     *
     * @param images 图片列表
     */
    void showSelectedImages(List<ImageViewVo> images, int currentIndex, int count);

    /**
     * 图片点击回调
     *
     * @param image 当前点击元素
     */
    void onImageClicked(ImageViewVo image);

    /**
     * 获取当前Fragment
     *
     * @return 当前Fragment
     */
    BaseFragment getHostFragment();

    /**
     * 当前页面滑动时调用
     * @param position 当前位置
     */
    void onPageSelected(int position);

    /**
     * 获取页面容器
     * @return 当前Activity
     */
    BaseActivity getBaseActivity();

    /**
     * 设置选中位置
     * @param selectedIndex 选中位置
     * @param pictureTemplate 模板设置
     */
    void setSelectedIndex(int selectedIndex, PictureTemplateVo pictureTemplate);
}
