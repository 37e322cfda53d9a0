/*
 * Holds the picker's selection state: the chosen media list, the pictures already uploaded, a
 * snapshot list, the open folder and album, and the selection limits. addItem, replaceExisting,
 * findByPath and removeItem match entries by actual path in the selected list and skip null
 * entries. addItem keeps videos grouped ahead of pictures. The lists come in through setters and
 * are stored as given, so setImages must supply a list before items are added, and
 * setSnapshotImages must do the same before an add in the snapshot scene. The remaining count is
 * maxSelectable minus the size of the upload list.
 */
package com.ralsavex.hunter.support.check_media_select.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.util2.UtilsRegistry;

import java.util.List;

public class SelectedMediaState{
    /**
     * Static hook read by each PatchProxy.proxy call below; when the proxy reports a call as
     * supported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否有数据
     */
    private boolean loaded = false;
    /**
     * 最大选择数
     */
    private int maxCount = 30;
    /**
     * 展示的文件夹
     */
    private String folderPath;
    /**
     * 开始展示图片的序号
     */
    private int startIndex = -1;
    /**
     * 总图片数
     */
    private int totalCount;
    /**
     * 最多可选图片数
     */
    private int maxSelectable = -1;
    private String albumName;
    /**
     * 选中的图片
     */
    private List<ImageViewVo> selectedImages;
    /**
     * 照片墙已经上传的图片
     */
    private List<UploadPictureVo> uploadPictures;
    /**
     * 快照缓存图片列表
     */
    private List<ImageViewVo> snapshotImages;
    /**
     * 是否已经达到最大选择数
     */
    private boolean limitReached;
    /**
     * 新增选中图片，视频排在所有已选视频之后、图片之前
     *
     * @param snapshot 图片
     */
    public void addItem(@Nullable ImageViewVo snapshot, String scene) {
        if(PatchProxy.proxy(new Object[]{snapshot, scene},this,changeQuickRedirect,false,14605,new Class[]{ImageViewVo.class,String.class},void.class).isSupported){
            return;
        }
        // A null item is ignored. An item whose path is already selected replaces the old entry in
        // place, and the method then returns before the selected flag is set and before the
        // snapshot list changes.
        if (snapshot == null) {
            return;
        }
        if (replaceExisting(snapshot)) {
            return;
        }
        snapshot.setSelected(true);
        // Videos go in at index countVideos(), just after the last selected video: with [v1, v2,
        // p1] a new video lands at index 2, giving [v1, v2, vNew, p1], while a picture is appended
        // at the end.
        if("video".equals(snapshot.getType())) {
            selectedImages.add(countVideos(), snapshot);

        }else{
            selectedImages.add(snapshot);
        }

        // In the snapshot scene the item is also put first in the snapshot list, so the newest
        // snapshot leads it; getSnapshotImages must not return null here.
        if("snapshot".equals(scene)){
            getSnapshotImages().add(0,snapshot);
        }

    }

    /**
     * 更新已经被选择的图片
     */
    public boolean replaceExisting(ImageViewVo vo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vo},this,changeQuickRedirect,false,14606,new Class[]{ImageViewVo.class},boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        if (vo == null || TextUtils.isEmpty(vo.getActualPath())) {
            return false;
        }

        for (int i = 0; i < UtilsRegistry.collections.size(selectedImages); i++) {
            if (selectedImages.get(i) == null) {
                continue;
            }
            if (vo.getActualPath().equals(selectedImages.get(i).getActualPath())) {
                selectedImages.set(i, vo);
                return true;
            }
        }
        return false;
    }

    /**
     * 根据路径查找到对应图片
     */
    public ImageViewVo findByPath(ImageViewVo vo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vo},this,changeQuickRedirect,false,14607,new Class[]{ImageViewVo.class},ImageViewVo.class);
        if(result.isSupported){
            return (ImageViewVo) result.result;
        }
        if (vo == null || TextUtils.isEmpty(vo.getActualPath())) {
            return null;
        }

        for (int i = 0; i < UtilsRegistry.collections.size(selectedImages); i++) {
            if (selectedImages.get(i) == null) {
                continue;
            }
            if (vo.getActualPath().equals(selectedImages.get(i).getActualPath())) {
                return selectedImages.get(i);
            }
        }
        return null;
    }

    /**
     * Counts selected entries whose type is "video"; a null list yields 0.
     */
    private int countVideos(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,14610,new Class[]{},int.class);
        if(result.isSupported){
            return (Integer) result.result;
        }
        int count = 0;
        if(selectedImages != null){
            for(ImageViewVo it : selectedImages){
                if("video".equals(it.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 移除图片
     *
     * @param snapshot 图片
     */
    public void removeItem(@Nullable ImageViewVo snapshot,String scene) {
        if(PatchProxy.proxy(new Object[]{snapshot, scene},this,changeQuickRedirect,false,14612,new Class[]{ImageViewVo.class,String.class},void.class).isSupported){
            return;
        }
        if (snapshot == null || TextUtils.isEmpty(snapshot.getActualPath())) {
            return;
        }
        snapshot.setSelected(false);
        int targetIndex = -1;
        for (int i = 0; i < UtilsRegistry.collections.size(selectedImages); i++) {
            if (selectedImages.get(i) == null) {
                continue;
            }
            if (snapshot.getActualPath().equals(selectedImages.get(i).getActualPath())) {
                targetIndex = i;
                break;
            }
        }

        if (targetIndex < 0) {
            return;
        }
        selectedImages.remove(targetIndex);
    }

    /**
     * 剩余可选张数
     *
     * @return 可选张数
     */
    public int getRemainingCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,14608,new Class[]{},int.class);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return maxSelectable - getUploadCount();
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * A null upload list counts as 0.
     */
    public int getUploadCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,14611,new Class[]{},int.class);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return uploadPictures != null ? uploadPictures.size() : 0;
    }

    public List<ImageViewVo> getImages() {
        return selectedImages;
    }

    public List<UploadPictureVo> getUploadPictures() {
        return uploadPictures;
    }

    public List<ImageViewVo> getSnapshotImages() {
        return snapshotImages;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isLimitReached() {
        return limitReached;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLimitReached(boolean limitReached) {
        this.limitReached = limitReached;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setImages(List<ImageViewVo> images) {
        this.selectedImages = images;
    }

    public void setUploadPictures(List<UploadPictureVo> uploadPictures) {
        this.uploadPictures = uploadPictures;
    }

    public void setSnapshotImages(List<ImageViewVo> snapshotImages) {
        this.snapshotImages = snapshotImages;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
