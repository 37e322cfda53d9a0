package com.ralsavex.check.base.view.magicindicator.buildins.commonnavigator.api;

import com.ralsavex.check.base.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A tab indicator: given the tab bounds, it follows the pager's scrolling.
 */
public interface TabIndicatorDataSetter {

    void setDataList(List<PositionData> dataList);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
