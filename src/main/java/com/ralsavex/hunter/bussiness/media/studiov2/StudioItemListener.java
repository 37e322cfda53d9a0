package com.ralsavex.hunter.bussiness.media.studiov2;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * Select, deselect, click and remove actions for items in the studio. Select and deselect
 * return whether the change applies.
 */
public interface StudioItemListener {
    boolean deselectItem(ImageViewVo data);

    boolean selectItem(ImageViewVo data);

    void onItemAction(int index, ImageViewVo data, String action);

    boolean removeItem(int index, ImageViewVo data);
}
