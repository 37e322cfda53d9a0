/*
 * Keeps the picture list that lives in a SelectedMediaState held by SimpleMediaLiveData, and
 * uploads it. getPictureList reads the state's list on every call, and the edit paths (delete,
 * move to front, retry, selection) change that shared state before updateLiveData posts it again.
 * startUpload passes the pictures' upload paths to a new ImageUploadController, which reports back
 * through the callback methods: onStart sizes the per-item progress array, onItemProgress averages
 * it, and onUrlsReady stores the remote urls and sorts each one into the failed or success list.
 * When progressRunnable is posted, it copies the average into a ProgressDialog every 250ms while
 * uploading is true. Call setLiveData before any list operation, because without it getPictureList
 * returns a new empty list and edits to it are lost.
 */
package com.ralsavex.hunter.support.check_media_select.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.preview.LocalImagePager;
import com.ralsavex.base.preview.LocalImageView;
import com.ralsavex.hunter.support.check_media_select.contract.PositionListener;
import com.ralsavex.hunter.support.check_media_select.contract.UploadListener;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadController;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadController.ImageUploadCallback;
import com.ralsavex.hunter.support.pictureselect.view.ProgressDialog;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureListVo;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.view.callback.IntEventAdapter;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements three callback interfaces, so the grid, the uploader and the image pager all report
 * into one presenter that edits the same shared picture list.
 */
public class MediaSelectPresenter implements PositionListener, ImageUploadCallback, LocalImagePager.OnPagerListener {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 控制器
     */
    private ImageUploadController uploader;
    /**
     * Replaced on every getPictureList call by the state's list or a new empty list, so it only
     * mirrors the last read; onPreviewClick reads it directly.
     */
    private List<UploadPictureVo> pictureList;
    /**
     * Cleared in onStart and filled in onUrlsReady, one entry per url that counts as failed.
     */
    private List<String> failedUrls  = new ArrayList<>();
    private List<String> successPaths  = new ArrayList<>();
    private Fragment fragment;
    /**
     * Set true in onStart and false in onUrlsReady and onNoWifi; progressRunnable closes the
     * dialog once it is false.
     */
    private boolean uploading;
    private UploadListener view;
    /**
     * One slot per picture, sized in onStart from getBigPicPaths, which skips nulls just as
     * getUploadPaths does, so the slot count matches the number of uploaded items.
     */
    private float[] progresses;
    /**
     * Mean of progresses, recomputed on each item progress event.
     */
    private float overallProgress;
    private String mode =  "COVER_EDIT_MODE";
    private SimpleMediaLiveData liveData;
    private IntEventAdapter listener;
    private UploadPictureListVo listVo = new UploadPictureListVo();
    private boolean multiSelect;
    public boolean coverEnabled = true;
    /**
     * If it is set and its view is still alive, onDeleteResult sends it the updated paths after a
     * delete.
     */
    private WeakReference<LocalImageView> imageViewRef;
    private int maxPictureCount = 9;

    /**
     * 上传进度框
     */
    private ProgressDialog progressDialog;

    /**
     * 上传期间每 250ms 刷新一次进度框，上传结束后关闭
     */
    Runnable progressRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // preRunMethod is paired with sufRunMethod on every exit, which is why each return
            // below is preceded by a sufRunMethod call.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14715, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            if (MediaSelectPresenter.this.progressDialog == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Once uploading is false and the dialog is showing, it is closed and the loop stops;
            // the only other ways the loop ends are a null dialog or a fragment with no view.
            if (!MediaSelectPresenter.this.uploading && MediaSelectPresenter.this.progressDialog.isShowing()) {
                MediaSelectPresenter.this.progressDialog.dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Only overallProgress changes between ticks; the other arguments are fixed. For
            // example, progresses of 1.0 and 0.5 show 0.75.
            MediaSelectPresenter.this.progressDialog.updateProgress(1.0F, 0, MediaSelectPresenter.this.overallProgress, 0);
            // Posts itself again on the fragment's view, so the next tick runs 250ms later on the
            // main thread; with no view attached, the loop stops without notice.
            if (MediaSelectPresenter.this.fragment != null && MediaSelectPresenter.this.fragment.getView() != null) {
                MediaSelectPresenter.this.fragment.getView().postDelayed(MediaSelectPresenter.this.progressRunnable, 250L);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * view receives progress and list-change events; fragment provides the FragmentManager for
     * dialogs and the uploader, and the view that runs the progress loop.
     */
    public MediaSelectPresenter(UploadListener view, Fragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 删除的显示
     */
    public static void showDeleteDialog(FragmentManager fragmentManager, final UploadPictureVo picture, DialogCallbacks callbacks) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, picture, callbacks}, null,changeQuickRedirect, true, 14690, new Class[]{FragmentManager.class, UploadPictureVo.class, DialogCallbacks.class}, Void.TYPE).isSupported)
        {
            return;
        }

        String title = "是否删除图片";
        // A non-empty description on the picture replaces the default title; a null picture keeps
        // the default.
        if (picture != null && !TextUtils.isEmpty(picture.getDesc())) {
            title = picture.getDesc();
        }


        // The callbacks receive the dialog's button events; onDeleteClick acts on just one event
        // code.
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams<>()
                                .setTitle(title)
                                .setContent("确定删除该照片？")
                                .setItems(new String[]{"取消","删除"})
                )
                .setSettings(
                        new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(0)
                )
                .setCallbacks(callbacks)
                .show(fragmentManager);
    }


    /**
     * Returns true when the picture at position was either cleared in place or removed from the
     * list, and false when position is out of range.
     */
    private boolean removePicture(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this,changeQuickRedirect, false, 14696, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        }
        List<UploadPictureVo> uploadPictureVoList = getPictureList();
        UploadPictureVo data = UtilsRegistry.collectionUtils.getItem(uploadPictureVoList, position);
        SelectedMediaState entity = getMediaEntity();

        // Before the list is touched, the first selected image whose actual path equals the
        // picture's file path is unselected and dropped from the state's selected images.
        if (entity != null && data != null) {
            ImageViewVo target = null;
            List<ImageViewVo> allSelectImages = entity.getImages();
            for (int index = 0; index < UtilsRegistry.collectionUtils.sizeOf(allSelectImages); index++) {
                ImageViewVo vo = UtilsRegistry.collectionUtils.getItem(allSelectImages, index);
                if (vo != null && UtilsRegistry.stringUtils.isEqualIgnoreNull(vo.getActualPath(), data.getFilePath())){
                    target = vo;
                    break;
                }
            }
            if (target != null) {
                target.setSelected(false);
                allSelectImages.remove(target);
            }
        }

        // If the template id fails isValidPath, the slot is kept with its file path and remote
        // name blanked; otherwise the entry is removed. For example, template id "-1" is removed,
        // while "5" stays as an empty slot.
        if (data != null && !isValidPath(data.getTemplateId())) {
            data.setFilePath("");
            data.setRemoteUrlName("");
            return  true;

        } else if (position < 0 || UtilsRegistry.collectionUtils.sizeOf(uploadPictureVoList) <= position || (uploadPictureVoList.remove(position) == null)) {
            return false;
        }
        return true;
    }


    /**
     * 大图的路径
     */
    @NonNull
    private List<String> getBigPicPaths() {
        // Builds a new list on each call and skips null pictures, so when the list holds nulls
        // these indexes can differ from getPictureList indexes; onUrlsReady may call it twice per
        // url.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14693, new Class[0], List.class);
        if (proxyResult.isSupported)
        {
            return (List) proxyResult.result;
        } else {
            List<UploadPictureVo> list = getPictureList();
            List<String> paths = new ArrayList<>();

            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                UploadPictureVo vo = (UploadPictureVo) iterator.next();
                if (vo != null) {
                    paths.add(vo.getNeedShowBigFielPath());
                }
            }

            return paths;
        }
    }

    /**
     * 待上传图片的路径
     */
    @NonNull
    private List<String> getUploadPaths() {
        // Same walk as getBigPicPaths, but collecting upload paths; this order becomes the
        // uploader's order, so callback positions index the picture list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14694, new Class[0], List.class);
        if (proxyResult.isSupported)
        {
            return (List) proxyResult.result;
        } else {
            List<UploadPictureVo> list = getPictureList();
            List<String> paths = new ArrayList();
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                UploadPictureVo vo = (UploadPictureVo)iterator.next();
                if (vo != null) {
                    paths.add(vo.getNeedUploadFilePath());
                }
            }
            return paths;
        }
    }


    /**
     * 判断是否相同的图片
     */
    private boolean isSamePicture(UploadPictureVo vo, String hashPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo, hashPath}, this,changeQuickRedirect, false, 14699, new Class[]{UploadPictureVo.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        } else {
            // Matches on either the thumbnail path or the file path; an empty or null hashPath
            // never matches.
            return vo != null && !TextUtils.isEmpty(hashPath) && (hashPath.equals(vo.getThumbnailPath()) || hashPath.equals(vo.getFilePath()));
        }
    }

    /**
     * Applied to template ids by removePicture and onUrlsReady to choose between keeping a slot
     * and removing it.
     */
    public boolean isValidPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this,changeQuickRedirect, false, 14686, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        } else {
            boolean result = true;
            // True when path passes isEmptyString or equals "-1". The equality check tolerates
            // null.
            if (!UtilsRegistry.stringUtils.isEmptyString(path, true) && !UtilsRegistry.stringUtils.isEqualIgnoreNull(path, "-1")) {
               result = false;
            }
            return result;
        }
    }

    /**
     * 数据更新
     */
    public void updateLiveData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14708, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Posts the same state object again, so observers redraw after in-place edits; as with any
        // LiveData.setValue, this must run on the main thread.
        if (liveData != null) {
            liveData.getMediaLiveData().setValue(getMediaEntity());
        }
    }

    public void setLiveData(SimpleMediaLiveData liveData) {
        this.liveData = liveData;
    }

    /**
     * 设置某个事件的回调
     */
    public MediaSelectPresenter setListener(IntEventAdapter listener) {
        // listener is used without a null check in onPreviewClick and in the delete confirmation,
        // so set it before those events arrive.
        this.listener = listener;
        return this;
    }

    /**
     * 模式的设置
     */
    public MediaSelectPresenter setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public MediaSelectPresenter setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }


    /**
     * Moves the first picture that matches path to index 0 and keeps the order of the rest; for
     * example, [A,B,C] with C's path becomes [C,A,B]. Returns false for an empty path or when
     * nothing matches.
     */
    public boolean promotePicture(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this,changeQuickRedirect, false, 14698, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            boolean isSucess = false ;
            UploadPictureVo  target = null ;
            // Both getPictureList calls return the state's own list, so the iterator removal and
            // the insert at 0 edit the shared state.
            Iterator iterator = this.getPictureList().iterator();

            while(iterator.hasNext()) {
                UploadPictureVo vo = (UploadPictureVo)iterator.next();
                if (vo != null && this.isSamePicture(vo, path)) {
                    iterator.remove();
                    target = vo;
                    break;
                }
            }

            if (target != null) {
                this.getPictureList().add(0, target);
                isSucess = true;
            }

            return isSucess;
        }
    }

    /**
     * 封面是否包括
     */
    public MediaSelectPresenter setCoverEnabled(boolean enabled) {
        this.coverEnabled = enabled;
        return this;
    }

    public void startUpload(boolean saveFormatImg) {
        if (PatchProxy.proxy(new Object[]{new Byte(saveFormatImg ? (byte) 1 : (byte) 0)}, this,changeQuickRedirect, false, 14681, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        // Any running controller is cancelled first, so only one upload reports back; with no
        // fragment, nothing happens.
        if (this.fragment != null) {
            if (this.uploader != null) {
                this.uploader.cancel();
            }

            // The upload paths are copied now, so later list edits need another startUpload, which
            // refresh and the delete confirmation both call.
            this.uploader = new ImageUploadController(this.getUploadPaths(), this, this.fragment.getFragmentManager());
            this.uploader.setShowWifiDialog(saveFormatImg);
            this.uploader.startUpload();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14684, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Resets all upload bookkeeping before any item reports, so results from an earlier run
        // are dropped.
        this.progresses = new float[this.getBigPicPaths().size()];
        this.uploading = true;
        this.failedUrls.clear();
        this.successPaths.clear() ;
        this.overallProgress = 0.0F;
    }

    @Override
    public void onProgress(float progress, int position) {
    }

    @Override
    public void onItemProgress(int position, float progress) {
        if (PatchProxy.proxy(new Object[]{position, progress}, this,changeQuickRedirect, false, 14687, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        if (this.view != null) {
            this.view.onUploadProgress(position, progress);
        }

        // Positions past the array still reach the view but are not counted in the average.
        if (this.progresses != null && this.progresses.length > position) {
            this.progresses[position] = progress;
            this.overallProgress = 0.0F;
            float[] values = this.progresses;
            int length = values.length;

            // Recomputes the mean over all slots each time; with three pictures at 1.0, 0.5 and 0,
            // the average is 0.5.
            for(int index = 0; index < length; ++index) {
                float tmp = values[index];
                this.overallProgress += tmp;
            }

            this.overallProgress /= (float)this.progresses.length;
        }
    }

    @Override
    public void onItemStart(int position) {
    }

    @Override
    public void onUrlsReady(String[] urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 14685, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Marks the upload finished first, so progressRunnable closes the dialog on its next tick.
        this.uploading = false;
        if (urls != null) {
            // urls are matched to pictures by index, following the order getUploadPaths gave the
            // uploader.
            for(int index = 0; index < urls.length; ++index) {
                String url = urls[index];
                UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(this.getPictureList(), index);
                if (vo != null) {
                    vo.setRemoteUrlName(url);
                    // The code is set only for pictures whose file path fails the isEmptyString
                    // check: -1 when the url passes that check, otherwise 0.
                    if (!UtilsRegistry.stringUtils.isEmptyString(vo.getFilePath(), true)) {
                        vo.setCode(UtilsRegistry.stringUtils.isEmptyString(url, true) ? -1 : 0);
                    }
                }

                // A url counts as failed when it fails the isEmptyString check, has no matching
                // big-picture path or picture, or when the picture's template id passes
                // isValidPath.
                if (!UtilsRegistry.stringUtils.isEmptyString(url, true) || this.getBigPicPaths().size()<= index || vo == null || this.isValidPath(vo.getTemplateId()) ) {
                    this.failedUrls.add(url);
                }else{

                    // A success records the big-picture path at the same index, not the url.
                    this.successPaths.add(this.getBigPicPaths().get(index));
                }
            }
        }

        // The view is told of the list change even when urls is null.
        if (this.view != null) {
            this.view.onPicturesChanged(this.getPictureList(), true);
        }
    }

    @Override
    public void onSuccess(int position) {
}

    @Override
    public void onComplete() {
}

    @Override
    public void onNoWifi() {
        // Ends the uploading flag without any results, so the progress dialog closes on the next
        // poll.
        this.uploading = false;
    }

    @Override
    public void onRetryClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this,changeQuickRedirect, false, 14691, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        // Out-of-range positions are ignored entirely, including the refresh.
        if (position >= 0 && position < UtilsRegistry.collectionUtils.sizeOf(this.getPictureList())) {
            UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(this.getPictureList(), position);
            // Only pictures not yet uploaded are reset to code 0 and zero percent; refresh then
            // uploads the whole list again.
            if (vo != null && !vo.isPicUploadSuccess()) {
                vo.setCode(0);
                vo.setPrecent(0.0F);
            }

            this.refresh();
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14680, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Posts the state before starting the upload so observers see the edits first; the upload
        // restarts for every picture, not only the changed ones.
        updateLiveData();
        startUpload(false);
    }

    /**
     * 删除的结果
     */
    @Override
    public void onDeleteResult(List<String> urls, int position) {
        if (PatchProxy.proxy(new Object[]{urls, position}, this,changeQuickRedirect, false, 14701, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        // A null urls list stops here without removing anything; its contents are not read
        // otherwise.
        if (urls == null) {
            return;
        }

        boolean isSuccess = this.removePicture(position);
        if (isSuccess) {
            refresh();
        }
        // The pager receives the paths left after removal together with the old position, even
        // when removal failed.
        if (imageViewRef != null && imageViewRef.get() != null) {
            imageViewRef.get().updateImages(this.getBigPicPaths(), position);
        }
    }

    @Override
    public void onPreviewClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this,changeQuickRedirect, false, 14688, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        // The listener hears about the position before the selection flags change.
        listener.onPositionChanged(position);

        if(!UtilsRegistry.collectionUtils.isEmpty(pictureList)){
            // Only the picture at position ends up selected; position -1 or any out-of-range
            // position leaves all of them unselected.
            for (int index = 0 ; index < pictureList.size() ; index ++){

                UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(pictureList,index) ;

                if(vo != null){
                    if(position == index){

                        vo.setPicSelected(true);

                    }else{
                        vo.setPicSelected(false);
                    }
                }
            }

            // 位置为 -1 时不显示选中标志
            if(position==-1){
                // limitReached also acts as the no-selection flag: while it is true,
                // getPictureList does not auto-select the first picture.
                this.getMediaEntity().setLimitReached(true);
            }else{
                this.getMediaEntity().setLimitReached(false);
            }

            updateLiveData();
        }
    }

    /**
     * 弹出删除确认框，确认后删除该位置的图片
     */
    @Override
    public void onDeleteClick(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 14689, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows a confirmation only for positions in range; the actual removal waits for the
        // dialog event.
        if (position >= 0 && position < UtilsRegistry.collectionUtils.sizeOf(this.getPictureList())) {
            showDeleteDialog(this.fragment.getFragmentManager(),
                    UtilsRegistry.collectionUtils.getItem(this.getPictureList(), position), new DialogCallbacks() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent event) {
                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect,
                                    false, 14716, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onEvent(event);
                            // Only this event code triggers removal; every event is still passed
                            // to super first.
                            if (event.getCode() == 1002){
                                boolean isSuccess = MediaSelectPresenter.this.removePicture(position);
                                if (isSuccess) {
                                    updateLiveData();
                                    startUpload(false);
                                    // The listener is told which position was removed, after the
                                    // new upload has started.
                                    listener.onPositionSelected(position);
                                }

                            }
                        }
                    });

        }
    }

    @Override
    public void onRetryPath(String hashPath, int position) {
        if (PatchProxy.proxy(new Object[]{hashPath, position}, this,changeQuickRedirect, false, 14702, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        this.onPathChanged(hashPath, position);
    }

    private void onPathChanged(String hashPath, int position) {
    }

    @Override
    public void onPicturePathAdded(String hashPath, boolean fromDevice) {
        if (PatchProxy.proxy(new Object[]{hashPath, new Byte(fromDevice ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14700, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An added path that matches an existing picture moves it to the front and starts a new
        // upload; a path with no match is ignored here.
        if (promotePicture(hashPath)){
            refresh();
        }

    }


    /**
     * 获取当前的媒体选择状态
     */
    public SelectedMediaState getMediaEntity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14707, new Class[0], SelectedMediaState.class);
        if (proxyResult.isSupported) {
            return (SelectedMediaState) proxyResult.result;
        } else {
            // Returns the live object rather than a copy, so edits through it change what
            // observers receive on the next updateLiveData; returns null with no live data or no
            // value.
            return liveData != null && liveData.getMediaLiveData() != null ? (SelectedMediaState)liveData.getMediaLiveData().getValue() : null;
        }
    }

    public List<UploadPictureVo> getPictureList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect
                , false, 14683, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // Reset on every call, so with no state the result is a new empty list.
            this.pictureList = new ArrayList();
            SelectedMediaState baseMediaEntity = this.getMediaEntity();


            if (baseMediaEntity != null) {
                // Returns the state's own list, so callers that add or remove items edit the
                // shared state.
                this.pictureList = baseMediaEntity.getUploadPictures();

                // 没有选中的 ， 配置默认选中的
                if(!baseMediaEntity.isLimitReached()) {
                    List<UploadPictureVo> list = baseMediaEntity.getUploadPictures();
                    boolean haveSelect = false ;
                    for (int index = 0 ; index < UtilsRegistry.collectionUtils.sizeOf(list) ; index ++){
                        UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(list,index) ;
                        if(vo !=null && vo.isPicSelected()){
                            haveSelect = true ;
                            break;
                        }
                    }
                    if (!haveSelect){
                        UploadPictureVo vo = UtilsRegistry.collectionUtils.getItem(list,0) ;
                        if(vo !=null){
                            vo.setPicSelected(true);
                        }else{
                            // An empty list or a null first item sets limitReached, so later calls
                            // skip this search.
                            baseMediaEntity.setLimitReached(true);
                        }

                    }

                }

            }
            return this.pictureList;
        }
    }
}
