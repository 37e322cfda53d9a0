package com.ralsavex.hunter.bussiness.media.studiov2;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * Selection queries and action callbacks for items in the studio.
 */
public interface StudioItemListener {
    boolean isSelected(ImageViewVo data);

    boolean canSelect(ImageViewVo data);

    void onItemAction(int index, ImageViewVo data, String action);

    boolean onItemLongClick(int index, ImageViewVo data);
}
