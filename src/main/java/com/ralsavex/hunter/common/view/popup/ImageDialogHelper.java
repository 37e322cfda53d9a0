/*
 * Shows a set of images in a dialog. showImageDialog builds a FolderPopupView from the overlay
 * flag, item names, image items and selection listener, wraps it with DialogFragment.newInstance,
 * shows it on the given FragmentManager and returns it. It returns null without showing anything
 * when the manager or either list is null, or when the image list is empty. A supported Robust
 * patch result replaces the whole call.
 */
package com.ralsavex.hunter.common.view.popup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.view.custompopwindow.container.DialogFragment;
import com.ralsavex.hunter.common.view.folder.FolderPopupView;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * <p>描述：展示图片Dialog的辅助类 </p>
 * <ul>
 *     <li>构建FolderPopupView</li>
 * </ul>
 * @see FolderPopupView
 * @see DialogFragment
 * @see OnIndexSelectedListener
 */
@Deprecated
public class ImageDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageDialogHelper() {
    }

    public static DialogFragment showImageDialog(FragmentManager manager, boolean overlayVisible, @Nullable List<String> itemNames, @Nullable List<ImageViewVo> items, OnIndexSelectedListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, Byte.valueOf((byte) (overlayVisible ? 1 : 0)), itemNames, items, listener}, (Object) null, changeQuickRedirect, true, 10753, new Class[]{FragmentManager.class, Boolean.TYPE, List.class, List.class, OnIndexSelectedListener.class}, DialogFragment.class);
        if (result.isSupported) {
            return (DialogFragment) result.result;
        } else if (itemNames != null && manager != null && items != null && items.size() != 0) {
            FolderPopupView container = new FolderPopupView(overlayVisible, itemNames, items, listener);
            DialogFragment dialog = DialogFragment.newInstance(container, 5);
            // A null from newInstance is returned as is, and show is not called.
            if (dialog == null) {
                return null;
            } else {
                // show is called before returning, so the caller receives a dialog that has
                // already been asked to show on manager.
                dialog.show(manager);
                return dialog;
            }
        } else {
            return null;
        }
    }
}
