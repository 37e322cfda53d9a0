/*
 * Opens the shared media preview for a list of media items, starting at index, unless the patch
 * proxy reports the call as handled.
 */
package com.ralsavex.hunter.common.util;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.vo.MediaVo;

import java.util.List;

/**
 * Description:整合的预览大图公共方法
 */
public class MediaPreviewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openPreview(FragmentManager fragmentManager, List<MediaVo> list, int index, boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, list, new Integer(index), new Byte(isEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10498, new Class[]{FragmentManager.class, List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isEnabled only reaches the patch proxy; the preview call receives just the manager, the
        // list and the index.
        com.ralsavex.base.preview.MediaPreviewHelper.openReviewMode(
                fragmentManager, list, index);
    }
}
