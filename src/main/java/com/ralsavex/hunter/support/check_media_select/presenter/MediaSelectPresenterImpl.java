/*
 * Drives a media-picker grid and keeps one shared SelectedMediaState in step with it, covering
 * both the selected images and a list of upload placeholder slots. The state is read through the
 * holder given to setMediaLiveData, so that call must come before load, select or confirmRemove;
 * until then getEntity returns null. load fetches images on an IO thread, swaps in the
 * already-selected instances, caches them as the snapshot and pushes them to the view. select and
 * confirmRemove check their input, apply the static applySelect or applyRemove rules to the state,
 * then call refreshEntity to publish the in-place changes.
 */
package com.ralsavex.hunter.support.check_media_select.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.contract.MediaSelectPresenter;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.contract.AlbumView;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.preview.CheckSelectPicturePreviewActivity;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.hunter.support.view.media.MediaImageRepository;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.lib.uikit.toast.CroutonStyle;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;
import rx.functions.Func1;

public class MediaSelectPresenterImpl implements MediaSelectPresenter {

    private AlbumView view;

    /**
     * Static, so every instance shares one repository, and each new presenter replaces it for all
     * of them.
     */
    public static MediaImageRepository repository;

    private SimpleMediaLiveData mediaLiveData;

    //当前展示的相册目录，为null时展示全部图片
    private String folder;

    public MediaSelectPresenterImpl(AlbumView view) {
        this.view = view;
        repository = new MediaImageRepository();
    }

    /**
     * 加载图片
     */
    public void load() {
        if (getEntity() != null) {
            if (UtilsRegistry.collectionUtils.isEmpty(getEntity().getSnapshotImages())) {
                // The emitted value is only the entity's loaded flag; the repository load and the
                // path swap both run on the IO scheduler, and only caching the snapshot and
                // updating the view happen back on the main thread.
                rx.Observable.just(getEntity() != null && getEntity().isLoaded())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .map(new Func1<Boolean, List<ImageViewVo>>() {

                            @Nullable
                            @Override
                            public List<ImageViewVo> call(Boolean aBoolean) {
                                return repository.loadImages(aBoolean);
                            }
                        })
                        .map(new Func1<List<ImageViewVo>, List<ImageViewVo>>() {

                            //根据已选择的图片进行替换
                            @Override
                            public List<ImageViewVo> call(List<ImageViewVo> list) {
                                refreshImages(list);
                                return list;
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<ImageViewVo>>() {

                            @Override
                            public void call(List<ImageViewVo> list) {
                                getEntity().setSnapshotImages(list);
                                notifyListChanged(list);
                            }
                        });
            } else {
                // A cached snapshot skips the repository. The display then uses getImages, which
                // is the chosen folder's list when a folder is set, not the snapshot.
                refreshImages(getEntity().getSnapshotImages());
                notifyListChanged(getImages());
            }
        }
    }

    /**
     * 更新列表
     */
    private void notifyListChanged(List<ImageViewVo> list) {
        if (view != null) {
            view.showPictures(list, this);
        }
    }

    /**
     * 用已选中的图片替换列表中对应的项，刷新后保持选中状态
     */
    public void refreshImages(List<ImageViewVo> singlePictureVos) {
        // Each element for which the entity's findByPath returns an item is replaced in place by
        // that item, so the grid holds the same objects as the selection and shows their selected
        // flag after a reload.
        if (getEntity() != null && singlePictureVos != null) {
            for (int i = 0; i < singlePictureVos.size(); i++) {
                ImageViewVo select = getEntity().findByPath(singlePictureVos.get(i));
                if (select != null) {
                    singlePictureVos.set(i, select);
                }
            }
        }
    }

    /**
     * Takes the selection of a new state (null keeps the current one) and marks it in the grid.
     */
    public void setSelectedImages(@Nullable List<ImageViewVo> selected) {
        SelectedMediaState entity = getEntity();
        if (entity == null) {
            return;
        }
        if (selected != null) {
            entity.setImages(selected);
        }
        // Uses getImages, so with a folder set the swap runs on the repository's folder list
        // instead of the snapshot.
        refreshImages(getImages());
    }

    public void setFolder(String folderName) {
        // Stored so that later getImages calls, and therefore refreshes and preview indices, use
        // this folder's list; null goes back to the snapshot.
        folder = folderName;
        notifyListChanged(repository.getImages(folderName));
    }

    /**
     * @return 相册目录
     */
    public ArrayList<String> getSelectedPaths() {
        return repository.getBucketNames();
    }

    /**
     * @return 相册所有的图片
     */
    public List<ImageViewVo> getImages() {
        return folder == null ? getEntity().getSnapshotImages() : repository.getImages(folder);
    }

    /**
     * 根据目录名获取各目录的第一张图片
     */
    @Nullable
    public List<ImageViewVo> getImagesByPaths(@Nullable ArrayList<String> items) {
        // The result has one entry per requested name and holds null where a bucket is missing or
        // empty. For example, ["A","B"] with A holding three images and no B gives [first image of
        // A, null].
        if (items == null || repository.getBucketImages() == null) {
            return null;
        }

        List<ImageViewVo> selectImages = new ArrayList<>();
        for (String item : items) {
            ImageViewVo vo =
                    repository.getBucketImages().get(item) != null && repository.getBucketImages().get(item).size() != 0 ?
                            repository.getBucketImages().get(item).get(0) :
                            null;
            selectImages.add(vo);
        }
        return selectImages;
    }

    @Override
    public boolean select(ImageViewVo media) {
        // A null media returns true without changing anything.
        if (media == null) {
            return true;
        }

        boolean selectSuccess = true;
        // Only items typed "video" are checked. The path must end in ".mp4" in any case
        // (Locale.ROOT keeps lowercasing independent of the device locale), and the duration
        // divided by 1000 must not exceed the entity's max count. For example, 65000 gives 65,
        // which is rejected when the max count is 60.
        if ("video".equals(media.getType())) {
            if (!media.getActualPath().toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                PermissionUtils.dispatchCallback("仅支持mp4格式", CroutonStyle.ALERT);
                selectSuccess = false;
            } else if (media.getDuringTime() / 1000 > getEntity().getMaxCount()) {
                PermissionUtils.dispatchCallback(UtilsRegistry.resourceUtils.getString(R.string.check_base_video_max_length_limit, getEntity().getMaxCount()), CroutonStyle.ALERT);
                selectSuccess = false;
            }
        }

        // The state changes and is republished only after every check has passed.
        if (selectSuccess == true) {
            applySelect(getEntity(), media);
            refreshEntity();
        }
        return selectSuccess;
    }

    /**
     * 选择策略
     * <p>
     * 1.如果已达到选择上限：
     * 1.1 如果还有剩余数量，则新增一个补充图片占位并设置图片，再选中下一个空占位
     * 1.2 否则直接提示
     * 2.否则：
     * 2.1 将图片设置到当前选中的占位，若该占位之前已有图片，则取消选中之前的图片
     * 2.2 选中下一个空占位，没有空占位时标记为已达上限
     */
    public static void applySelect(SelectedMediaState state, ImageViewVo media) {
        // A null state makes the whole method a no-op.
        List<UploadPictureVo> uploads = state == null ? null : state.getUploadPictures();
        if (state != null) {
            if (state.isLimitReached()) {
                // With the limit flag set and no remaining count, the alert shows the state's
                // album name text and nothing is selected.
                if (state.getRemainingCount() <= 0) {
                    PermissionUtils.dispatchCallback(state.getAlbumName(), CroutonStyle.ALERT);
                } else {
                    // An extra slot is appended already holding the media path, so
                    // findSelectionIndices never treats it as empty. The limit flag is cleared
                    // only if some other empty slot exists.
                    UploadPictureVo model = new UploadPictureVo();
                    model.setDesc("补充图片");
                    model.setFilePath(media.getActualPath());
                    uploads.add(model);
                    media.setSelected(true);
                    state.addItem(media, "PictureSelectPresenterImpl");
                    Pair<Integer, Integer> pair = findSelectionIndices(uploads);
                    if (pair.second != -1) {
                        UtilsRegistry.collectionUtils.getItem(uploads, pair.second).setPicSelected(true);
                        state.setLimitReached(false);
                    }
                }
            } else {
                media.setSelected(true);
                state.addItem(media, "PictureSelectPresenterImpl");
                Pair<Integer, Integer> pair = findSelectionIndices(uploads);
                // The media path goes into the slot that currently has picSelected. If that slot
                // held another path, the image with that path is deselected and removed from the
                // state, so one slot never stands for two selections.
                UploadPictureVo nowItem = UtilsRegistry.collectionUtils.getItem(uploads, pair.first);
                if (nowItem != null) {
                    boolean isEmpty = TextUtils.isEmpty(nowItem.getFilePath());
                    String oldPath = nowItem.getFilePath();
                    nowItem.setFilePath(media.getActualPath());

                    if (!isEmpty) {
                        ImageViewVo oldVo = findByPath(state.getImages(), oldPath);
                        //如果之前已经被选中，则移除
                        if (state.getImages() != null && oldVo != null) {
                            oldVo.setSelected(false);
                            state.removeItem(oldVo, "PictureSelectPresenterImpl");
                        }
                    }
                    // The filled slot loses the cursor here. The next empty slot then takes it,
                    // or, when none is left, the limit flag is set.
                    nowItem.setPicSelected(false);
                }

                if (pair.second == -1) {
                    state.setLimitReached(true);
                } else {
                    UtilsRegistry.collectionUtils.getItem(uploads, pair.second).setPicSelected(true);
                    state.setLimitReached(false);
                }
            }
        }
    }


    /**
     * 删除选择的图片
     */
    public static void applyRemove(SelectedMediaState state, ImageViewVo media) {
        if (media == null) {
            return;
        }

        //取消选中
        media.setSelected(false);

        //从实体中移除
        if (state != null) {
            state.removeItem(media, "PictureSelectPresenterImpl");
        }

        //从待上传列表中删除
        List<UploadPictureVo> uploads = state == null ? null : state.getUploadPictures();
        UploadPictureVo removeVo = null;
        // Only the first slot whose path matches is changed. Clearing both the path and the remote
        // name makes it count as empty again for findSelectionIndices.
        for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(uploads); i++) {
            UploadPictureVo now = UtilsRegistry.collectionUtils.getItem(uploads, i);
            if (now != null && UtilsRegistry.stringUtils.isEqualIgnoreNull(now.getFilePath(), media.getActualPath())) {
                now.setFilePath(null);
                now.setRemoteUrlName(null);
                removeVo = now;
                break;
            }
        }

        //之前的占位不是默认占位就可以删除了
        if (removeVo != null && uploads != null && isRemovable(removeVo.getTemplateId())) {
            uploads.remove(removeVo);
        }

    }

    /**
     * @param uploads 待上传列表
     * @return first为当前选中占位的下标，second为其后第一个空占位的下标（找不到时从头查找），不存在时为-1
     */
    private static Pair<Integer, Integer> findSelectionIndices(List<UploadPictureVo> uploads) {
        // Example with slots [filled, selected, filled, empty]: first is 1, and the forward scan
        // from 2 gives second as 3. With [empty, filled, selected], the forward scan runs off the
        // end, and the wrap scan over indices 0..1 gives 0.
        int selectedIndex = 0;
        while (true) {
            if (selectedIndex >= UtilsRegistry.collectionUtils.sizeOf(uploads)) {
                selectedIndex = -1;
                break;
            }
            UploadPictureVo now = UtilsRegistry.collectionUtils.getItem(uploads, selectedIndex);
            if (now != null && now.isPicSelected()) {
                break;
            }
            selectedIndex++;
        }

        // When no slot is selected, selectedIndex is -1, so this scan starts at 0 and the wrap
        // loop below does not run. A slot is empty only when both its path and its remote name are
        // empty.
        int noSelectedIndex = selectedIndex + 1;
        while (true) {
            if (noSelectedIndex >= UtilsRegistry.collectionUtils.sizeOf(uploads)) {
                noSelectedIndex = -1;
                break;
            }
            UploadPictureVo now = UtilsRegistry.collectionUtils.getItem(uploads, noSelectedIndex);
            if (now != null && TextUtils.isEmpty(now.getFilePath()) && TextUtils.isEmpty(now.getRemoteUrlName())) {
                break;
            }
            noSelectedIndex++;
        }

        if (noSelectedIndex == -1) {
            //从头到当前已选择的位置再找一次。
            for (int i = 0; i < selectedIndex; i++) {
                UploadPictureVo now = UtilsRegistry.collectionUtils.getItem(uploads, i);
                if (now != null && TextUtils.isEmpty(now.getFilePath()) && TextUtils.isEmpty(now.getRemoteUrlName())) {
                    noSelectedIndex = i;
                    break;
                }
            }
        }

        return new Pair<>(selectedIndex, noSelectedIndex);
    }

    /**
     * 模板ID为空或为"-1"的占位可以删除
     */
    public static boolean isRemovable(String templateId) {
        return UtilsRegistry.stringUtils.isEmptyString(templateId, true) || UtilsRegistry.stringUtils.isEqualIgnoreNull(templateId, "-1");
    }



    @Override
    public boolean confirmRemove(ImageViewVo file) {
        //二次确认
        UploadPictureVo hasSelectedVo = null;
        // The matching slot, which may be null when the file fills no slot, is handed to the
        // dialog. Removal only happens later in the callback.
        List<UploadPictureVo> uploads = getEntity() == null ? null : getEntity().getUploadPictures();

        for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(uploads); i++) {
            UploadPictureVo now = UtilsRegistry.collectionUtils.getItem(uploads, i);
            if (now != null && UtilsRegistry.stringUtils.isEqualIgnoreNull(now.getFilePath(), file.getActualPath())) {
                hasSelectedVo = now;
                break;
            }
        }
        com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenter.showDeleteDialog(view.getFragment().getFragmentManager(), hasSelectedVo, new DialogCallbacks() {

            @Override
            public void onEvent(DialogEvent dialogEvent) {
                super.onEvent(dialogEvent);
                // Only event code 1002 removes the file. Any other event leaves the state
                // unchanged.
                if (dialogEvent.getCode() == 1002) {
                    //真的删除了
                    applyRemove(getEntity(), file);
                    refreshEntity();
                }
            }

        });
        // Returns true at once, before the dialog has any outcome.
        return true;
    }

    /**
     * 找到当前匹配的图片
     */
    private static ImageViewVo findByPath(List<ImageViewVo> images, String oldPath) {
        for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(images); i++) {
            ImageViewVo item = UtilsRegistry.collectionUtils.getItem(images, i);
            if (item != null && UtilsRegistry.stringUtils.isEqualIgnoreNull(item.getActualPath(), oldPath)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the holder's current state object. Callers mutate it in place, so getEntity and
     * refreshEntity see the same instance.
     */
    public SelectedMediaState getEntity() {
        if (mediaLiveData != null && mediaLiveData.getStateLiveData() != null) {
            return mediaLiveData.getStateLiveData().getValue();
        }
        return null;
    }

    public void refreshEntity() {
        if (mediaLiveData != null) {
            // Sets the same object again. The state was changed in place, so this reassignment is
            // what tells the holder's observers about the change.
            mediaLiveData.getStateLiveData().setValue(getEntity());
        }
    }

    public void setMediaLiveData(SimpleMediaLiveData mediaLiveData) {
        this.mediaLiveData = mediaLiveData;
    }

    @Override
    public void preview(ImageViewVo file, String path) {
        Intent intent = new Intent(view.getFragment().getContext(), CheckSelectPicturePreviewActivity.class);
        // The index of the file in the currently shown list, or -1 if it is not there, is stored
        // in the entity's total count before the preview activity starts. The intent itself
        // carries no extras.
        getEntity().setTotalCount(getImages().indexOf(file));
        view.getBaseActivity().startActivity(intent);
    }
}
