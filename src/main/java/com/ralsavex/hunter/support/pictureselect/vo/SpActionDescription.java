/*
 * Carries the list position touched by one selection change and is sent to observers of
 * SelectedPictureVo together with the token set through its base class.
 */
package com.ralsavex.hunter.support.pictureselect.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 封装操作图片列表后的刷新描述
 */
@Keep
public class SpActionDescription extends BaseActionDescription {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means unset; the setters accept any value.
     */
    private int addPosition = -1;
    private int deletePosition = -1;

    public int getAddPosition() {
        return addPosition;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    /**
     * Prefers the add position over the delete position and ignores negatives. Example: add 3 with
     * delete -1 gives 3; add -1 with delete 0 gives 0; both unset gives -1.
     */
    public int getModifyPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16120, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (getAddPosition() >= 0) {
            return getAddPosition();
        }
        if (getDeletePosition() >= 0) {
            return getDeletePosition();
        }
        return -1;
    }

    public void setAddPosition(int addPosition) {
        this.addPosition = addPosition;
    }

    public void setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
    }
}
