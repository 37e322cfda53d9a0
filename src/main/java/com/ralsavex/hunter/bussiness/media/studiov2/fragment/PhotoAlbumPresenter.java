/*
 * Presents a photo album grid backed by shared studio data. loadAlbum reads local media through
 * LocalMediaCache on an io thread and swaps in instances the studio data already holds. It then
 * stores the list as the data's snapshots and pushes it to the view on the main thread. While no
 * album name is set the grid shows those snapshots; after setAlbum it shows that folder's cached
 * images. Selection changes are written back into the studio data, whose notifications arrive
 * through onDataChanged and repaint the view, and most methods first offer their call to
 * PatchProxy, returning that result instead when it reports isSupported.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.fragment;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.bussiness.media.studiov2.MediaStudioVo;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioItemListener;
import com.ralsavex.hunter.bussiness.media.studiov2.callback.StudioViewCallback;
import com.ralsavex.hunter.bussiness.media.studiov2.data.SelectionData;
import com.ralsavex.hunter.bussiness.media.studiov2.data.StudioData;
import com.ralsavex.hunter.bussiness.media.studiov2.data.StudioDataObserver;
import com.ralsavex.hunter.media.cache.LocalMediaCache;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PhotoAlbumPresenter extends StudioDataObserver implements StudioItemListener {

    /**
     * Read by the PatchProxy.proxy calls of this class; the anonymous callbacks inside loadAlbum
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives image lists and bottom-padding updates; dispatchImages and onDataChanged skip their
     * view calls while it is null.
     */
    private StudioViewCallback view;
    /**
     * Null means getImages returns the studio data's snapshots; setAlbum stores a folder name here
     * so getImages reads that folder from the cache instead.
     */
    private String albumName;
    private LocalMediaCache albumLoader;
    /**
     * Kept so onDetached can unsubscribe a load still in flight; it is null before the first load
     * and again after detach.
     */
    private rx.Subscription loadSubscription;

    public PhotoAlbumPresenter(StudioViewCallback view) {
        this.view = view;
        albumLoader = new LocalMediaCache();
    }

    /**
     * Single path by which image lists reach the view, passed together with this presenter; it
     * does nothing while no view is attached.
     */
    private void dispatchImages(List<ImageViewVo> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 7655, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.onImagesChanged(images, PhotoAlbumPresenter.this);
        }
    }

    /**
     * Chooses the source by albumName: for example null gives the snapshots stored by
     * onImagesLoaded, while "Camera" gives albumLoader.getFolderImages("Camera").
     */
    private List<ImageViewVo> getImages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7649, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<ImageViewVo>) proxy.result;
        }
        return albumName == null ? ((MediaStudioVo) getObservable()).getSnapshots() : albumLoader.getFolderImages(albumName);
    }

    /**
     * Asynchronous, so it returns before any media is read; force is handed unchanged to
     * loadLocalMedia.
     */
    private void loadAlbum(boolean force) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7654, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the local media, merges the current selection into it and delivers it on the main thread.
        loadSubscription = rx.Observable.just(force)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Nullable
                    public List<ImageViewVo> call(Boolean force) {
                        // Every return path below calls sufRunMethod to close this preRunMethod,
                        // the PatchProxy early return included.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{force}, this, changeQuickRedirect, false, 7673, new Class[]{Boolean.class}, List.class);
                        if (proxy.isSupported) {
                            List<ImageViewVo> result = (List<ImageViewVo>) proxy.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return result;
                        }
                        // Runs on the io scheduler because of the observeOn above, so the media
                        // read stays off the main thread.
                        final ArrayList<ImageViewVo> list = albumLoader.loadLocalMedia(force);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return list;
                    }

                    // Raw Func1 entry point that RxJava invokes; it casts the item to Boolean and
                    // delegates to the typed call above.
                    @Override
                    @Nullable
                    public Object call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7674, new Class[]{Object.class}, Object.class);
                        if (proxy.isSupported) {
                            Object result = proxy.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return result;
                        }
                        List<ImageViewVo> list = call((Boolean) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return list;
                    }
                })
                .map(new Func1() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public List<ImageViewVo> call(List<ImageViewVo> images) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 7671, new Class[]{List.class}, List.class);
                        if (proxy.isSupported) {
                            List<ImageViewVo> result = (List<ImageViewVo>) proxy.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return result;
                        }
                        // Still on the io thread; the list is changed in place and the same list
                        // object is passed on downstream.
                        mergeSelectedState(images);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return images;
                    }

                    // Raw entry point that casts the item and delegates to the typed call above,
                    // so the merge runs through one body.
                    @Override
                    public Object call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7672, new Class[]{Object.class}, Object.class);
                        if (proxy.isSupported) {
                            Object result = proxy.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return result;
                        }
                        List<ImageViewVo> images = call((List<ImageViewVo>) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return images;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Runs on the main thread after the second observeOn; the snapshots are stored
                    // before dispatching, so a later refresh finds them non-empty and skips
                    // reloading.
                    public void onImagesLoaded(List<ImageViewVo> images) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 7669, new Class[]{List.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        ((MediaStudioVo) getObservable()).setSnapshots(images);
                        dispatchImages(images);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    @Override
                    public void call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7670, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        onImagesLoaded((List<ImageViewVo>) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    // Replaces loaded items with the matching instances already held by the studio data.
    private void mergeSelectedState(List<ImageViewVo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7650, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped when no studio data is attached or the load produced null. Example: loaded [a,
        // b] where findByPath(b) returns the held b2 becomes [a, b2], so selection state set on
        // held instances shows in the grid.
        if (getObservable() != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                ImageViewVo actualVo = ((MediaStudioVo) getObservable()).findByPath(list.get(i));
                if (actualVo != null) {
                    list.set(i, actualVo);
                }
            }
        }
    }

    /**
     * Shows the folder at once from what the cache currently holds and starts no load itself;
     * later getImages calls keep reading this folder.
     */
    public void setAlbum(String album) {
        if (PatchProxy.proxy(new Object[]{album}, this, changeQuickRedirect, false, 7653, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.albumName = album;
        dispatchImages(albumLoader.getFolderImages(album));
    }

    /**
     * Returns false only for a null item; otherwise the studio data's replaceSelected runs under
     * the "PhotoAlbum" tag before the item's own flag is set and true is returned.
     */
    @Override
    public boolean selectItem(ImageViewVo vo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7656, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (vo == null) {
            return false;
        }
        ((MediaStudioVo) getObservable()).replaceSelected(vo, "PhotoAlbum", 1, false);
        vo.setSelected(true);
        return true;
    }

    /**
     * A null item counts as handled and returns true. The flag is cleared before updateItem so the
     * studio data receives the item already deselected.
     */
    @Override
    public boolean deselectItem(ImageViewVo vo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7657, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (vo == null) {
            return true;
        }
        vo.setSelected(false);
        if (getObservable() != null) {
            ((MediaStudioVo) getObservable()).updateItem(vo, "PhotoAlbum");
        }
        return true;
    }

    /**
     * Items are not removed from the album grid; this always returns false without touching the
     * data.
     */
    @Override
    public boolean removeItem(int adapterPosition, ImageViewVo vo) {
        return false;
    }

    /**
     * Opens the media preview on just the tapped item's path, starting at index 0, through the
     * host fragment's fragment manager.
     */
    @Override
    public void onItemAction(int position, ImageViewVo vo, String where) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), vo, where}, this, changeQuickRedirect, false, 7658, new Class[]{Integer.TYPE, ImageViewVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onItemClick " + vo.getActualPath());
        String path = vo.getActualPath();
        List<String> paths = new ArrayList<>();
        paths.add(path);
        com.ralsavex.hunter.common.util.MediaPreviewHelper.openPreview(view.getHostFragment().getFragmentManager(), com.ralsavex.base.preview.MediaPreviewHelper.mergeMediaList(null, paths), 0, true);
    }

    /**
     * Always true, so isValid admits any data.
     */
    public boolean canHandle(@Nullable SelectionData data) {
        return true;
    }

    /**
     * Casts to SelectionData and defers to canHandle, so any data, null included, is reported
     * valid.
     */
    @Override
    public boolean isValid(@Nullable StudioData studioData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{studioData}, this, changeQuickRedirect, false, 7664, new Class[]{StudioData.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return canHandle((SelectionData) studioData);
    }

    /**
     * super runs first; then a pending load is unsubscribed so onImagesLoaded cannot reach the
     * view after detach, the field is cleared, and cached thumbnails are evicted.
     */
    @Override
    public void onDetached() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetached();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (albumLoader != null) {
            albumLoader.evictThumbnails();
        }
    }

    /**
     * The cast makes the compiler choose the SelectionData overload below, so this call does not
     * recurse into itself.
     */
    @Override
    public void onDataChanged(@Nullable StudioData studioData) {
        if (PatchProxy.proxy(new Object[]{studioData}, this, changeQuickRedirect, false, 7665, new Class[]{StudioData.class}, Void.TYPE).isSupported) {
            return;
        }
        onDataChanged((SelectionData) studioData);
    }

    public boolean isFull() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7662, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).isChanged();
    }

    /**
     * Returns the cache's folder path list, the kind of list getFirstImages takes.
     */
    public ArrayList<String> getSelectedPaths() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7651, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<String>) proxy.result;
        }
        return albumLoader.getFolderPaths();
    }

    /**
     * Returns null when the folder list or the cache's folder map is null. Otherwise the result
     * lines up index by index with the input: folders ["A", "B"] where A holds [x, y] and B is
     * empty or absent give [x, null].
     */
    @Nullable
    public List<ImageViewVo> getFirstImages(@Nullable ArrayList<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7652, new Class[]{ArrayList.class}, List.class);
        if (proxy.isSupported) {
            return (List<ImageViewVo>) proxy.result;
        }
        if (list == null || albumLoader.getImagesByFolder() == null) {
            return null;
        }
        List<ImageViewVo> firstImages = new ArrayList<>();
        for (String folder : list) {
            ImageViewVo imageViewVo = (albumLoader.getImagesByFolder().get(folder) == null || albumLoader.getImagesByFolder().get(folder).size() == 0 ? null : albumLoader.getImagesByFolder().get(folder).get(0));
            firstImages.add(imageViewVo);
        }
        return firstImages;
    }

    /**
     * Ignores null data and a missing view; otherwise it updates the bottom padding before showing
     * the images picked by getImages.
     */
    public void onDataChanged(@Nullable SelectionData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7647, new Class[]{SelectionData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || view == null) {
            return;
        }
        view.updateBottomPadding();
        view.showImages(getImages());
    }

    public List<ImageViewVo> getMediaList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7660, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<ImageViewVo>) proxy.result;
        }
        return ((MediaStudioVo) getObservable()).getItemsCopy();
    }

    /**
     * Returns null when no studio data is attached, and also when the snapshot list is not an
     * ArrayList, because the failed cast is caught.
     */
    public ArrayList<ImageViewVo> getMediaItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7663, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<ImageViewVo>) proxy.result;
        }
        if (getObservable() != null) {
            try {
                return (ArrayList<ImageViewVo>) ((MediaStudioVo) getObservable()).getSnapshots();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * With no snapshots yet it starts an asynchronous load. Otherwise it merges held instances
     * into the existing snapshots and dispatches synchronously, which shows the chosen folder's
     * images instead whenever albumName is set.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (UtilsRegistry.CollectionUtils.isEmpty(((MediaStudioVo) getObservable()).getSnapshots())) {
            loadAlbum(false);
        } else {
            mergeSelectedState(((MediaStudioVo) getObservable()).getSnapshots());
            dispatchImages(getImages());
        }
    }

}
