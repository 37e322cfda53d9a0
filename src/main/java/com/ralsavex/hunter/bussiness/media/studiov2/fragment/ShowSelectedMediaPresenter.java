/*
 * Drives the page listing the items already chosen in the shared studio data. Taps move the
 * current index and may open a preview, while removals and deselections are written back into the
 * data. Data changes repaint the page through refreshView. The route Bundle given to the
 * constructor can turn the preview off, and the view arrives later through setView, which must
 * happen before taps or confirm reach it; confirm marks the data finished and, when
 * setResultIfSelected succeeds, closes the activity with the non-video paths and items as its
 * result.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.bussiness.media.studiov2.MediaStudioVo;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioItemListener;
import com.ralsavex.hunter.bussiness.media.studiov2.callback.StudioPageCallback;
import com.ralsavex.hunter.bussiness.media.studiov2.data.SelectionData;
import com.ralsavex.hunter.bussiness.media.studiov2.data.StudioData;
import com.ralsavex.hunter.bussiness.media.studiov2.data.StudioDataObserver;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@RouteParam
public class ShowSelectedMediaPresenter extends StudioDataObserver implements StudioItemListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setView is called; refreshView skips its work while it is null, whereas
     * onItemAction and confirm call it directly.
     */
    private StudioPageCallback view;
    /**
     * Defaults to true; the route parameter "key_for_pic_click" injected in the constructor can
     * set it to false, so taps still move the current index but open no preview.
     */
    @RouteParam(name = "key_for_pic_click")
    private boolean clickItem = true;

    public ShowSelectedMediaPresenter(Bundle params) {
        RouteHelper.injectParams(this, params);
    }

    /**
     * Items cannot be added from this page, so this always returns false.
     */
    @Override
    public boolean selectItem(ImageViewVo vo) {
        return false;
    }

    /**
     * A null item is ignored. Otherwise the flag is cleared before updateItem so the studio data
     * receives the item already deselected, under the "SHOWSELECTEDPICTURE" tag.
     */
    @Override
    public boolean deselectItem(ImageViewVo vo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7698, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (vo == null) {
            return false;
        }

        vo.setSelected(false);
        if (getObservable() != null) {
            ((MediaStudioVo) getObservable()).updateItem(vo, "SHOWSELECTEDPICTURE");
        }

        return false;
    }

    @Override
    public void onItemAction(int position, ImageViewVo vo, String where) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), vo, where}, this, changeQuickRedirect, false, 7700, new Class[]{Integer.TYPE, ImageViewVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vo == null) {
            return;
        }
        // A tap on a position with an unfilled slot before it is logged and ignored, leaving the
        // current index and the view unchanged.
        if (((MediaStudioVo) getObservable()).hasInvalidBefore(position)) {
            Logger.log("lihua---前边儿有未选择的项");
            return;
        }

        ((MediaStudioVo) getObservable()).setCurrentIndex(position);
        // The studio data's index is set first, then the view is told the position with the item's
        // template and the tapped item.
        view.setSelectedIndex(position, vo.getTemplateVo());
        view.onImageClicked(vo);

        // With previews turned off the tap ends here, after the index and the view have already
        // been updated.
        if (!clickItem) {
            return;
        }
        String path = vo.getActualPath();
        // No preview opens for an item whose actual path is empty.
        if (UtilsRegistry.stringUtils.isEmpty(path, true)) {
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        com.ralsavex.hunter.common.util.MediaPreviewHelper.openPreview(view.getHostFragment().getFragmentManager(), com.ralsavex.base.preview.MediaPreviewHelper.mergeMediaList(null, paths), 0, false);
    }

    /**
     * Removal is carried out by the studio data at the adapter position under the page's tag; the
     * return value is false on every path.
     */
    @Override
    public boolean removeItem(int adapterPosition, ImageViewVo vo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(adapterPosition), vo}, this, changeQuickRedirect, false, 7699, new Class[]{Integer.TYPE, ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (getObservable() != null) {
            ((MediaStudioVo) getObservable()).removeItem(adapterPosition, vo, "SHOWSELECTEDPICTURE");
        }
        return false;
    }

    /**
     * markFinished runs before setResultIfSelected, which returns false unless isFinished holds;
     * when no result is set the activity stays open.
     */
    public void confirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getObservable() != null) {
            ((MediaStudioVo) getObservable()).markFinished();
        }
        if (!setResultIfSelected()) {
            return;
        }
        view.getBaseActivity().finish();
    }

    public boolean canHandle(@Nullable SelectionData data) {
        return true;
    }

    @Override
    public boolean isValid(@Nullable StudioData studioData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{studioData}, this, changeQuickRedirect, false, 7707, new Class[]{StudioData.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return canHandle((SelectionData) studioData);
    }

    /**
     * Casts to SelectionData and hands the notification to refreshView, which ignores null.
     */
    @Override
    public void onDataChanged(@Nullable StudioData studioData) {
        if (PatchProxy.proxy(new Object[]{studioData}, this, changeQuickRedirect, false, 7708, new Class[]{StudioData.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshView((SelectionData) studioData);
    }

    /**
     * Returns null when no studio data is attached; otherwise the data's copied item list.
     */
    public List<ImageViewVo> getSelectedImages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7696, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<ImageViewVo>) proxy.result;
        }
        return getObservable() == null ? null : ((MediaStudioVo) getObservable()).getItemsCopy();
    }

    public int getSelectedCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7701, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).getItemCount();
    }

    public int getMaxSelectable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7702, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).getLastSelectedIndex();
    }

    public int getCurrentIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7694, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).getCurrentIndex();
    }

    public int getImageCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7705, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).countValid();
    }

    public int getVideoCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7706, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).countVideos();
    }

    /**
     * Shows the data's own item list rather than a copy. The page position and count come from the
     * notified SelectionData, while the highlighted index comes from the studio data.
     */
    public void refreshView(@Nullable SelectionData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7693, new Class[]{SelectionData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || view == null) {
            return;
        }

        List<ImageViewVo> images = ((MediaStudioVo) getObservable()).getItems();
        int index = getCurrentIndex();
        Logger.logFormat("ShowSelectedMediaPresenter videoCount = %s", ((MediaStudioVo) getObservable()).countVideos());

        view.onPageSelected(data.getPosition());
        view.showSelectedImages(images, index, data.getCount());
    }

    /**
     * Ignored when no studio data is attached.
     */
    public void updateSelectedList(ArrayList<ImageViewVo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7697, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getObservable() != null) {
            ((MediaStudioVo) getObservable()).setItems(items);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 7695, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((MediaStudioVo) getObservable()).setCurrentIndex(currentIndex);
    }

    public void setView(StudioPageCallback view) {
        this.view = view;
    }

    /**
     * Returns false without setting a result when the activity is gone or the data is not
     * finished. Otherwise it puts the non-video paths under "dataList" and the non-video items
     * under "key_original_result", sets RESULT_OK and returns true.
     */
    private boolean setResultIfSelected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7704, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Activity activity = view.getBaseActivity();
        if (activity == null) {
            return false;
        }
        boolean finished = ((MediaStudioVo) getObservable()).isFinished();
        if (!finished) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", ((MediaStudioVo) getObservable()).getNonVideoPaths());
        bundle.putParcelableArrayList("key_original_result", ((MediaStudioVo) getObservable()).getNonVideoItems());
        // Reuses the activity's own launch intent when one exists, so the result carries the two
        // keys above along with whatever extras that intent already held.
        Intent intent = (activity.getIntent() == null ? new Intent() : activity.getIntent());
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        return true;
    }
}
