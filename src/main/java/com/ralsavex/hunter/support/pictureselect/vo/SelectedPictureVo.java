/*
 * Holds the media chosen in a picture picker and reports each change through java.util.Observable.
 * The selection is one list of ImageViewVo entries, matched by actual path. addSelectedLocalImage
 * and deleteSelectedLocalImage edit that list and send an SpActionDescription with the changed
 * position and the caller's token. setVideoData sends the same kind of description for the single
 * video slot. notifyDataChanged only compares a path list against the selection and sends a null
 * argument when they differ. The limits, tips and flags are stored for callers, and no method
 * shown here checks them.
 */
package com.ralsavex.hunter.support.pictureselect.vo;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

/**
 * 选择图片的信息实体类
 */
@Keep
public class SelectedPictureVo extends Observable {

    /**
     * Hook read by each PatchProxy.proxy call below; when the proxy reports a call as supported,
     * that call returns the proxy's result and skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图片列表
     */
    private List<ImageViewVo> imageViewVos;

    /**
     * 是否遇到视频变化
     */
    private boolean videoHasChanged = false;

    /**
     * 是否支持了原图
     */
    private boolean supportOriginal = false;

    /**
     * 必须含有视频
     */
    private boolean needHasVideo = false;

    /**
     * 视频的最大的长度
     */
    private int videoMaxLength = 30;

    /**
     * 视频的最大的大小
     */
    private long videoMaxSize = -1;

    /**
     * 能选择视频的限制数量
     */
    private int videoLimit = -1;
    /**
     * 能选择图片的限制数量
     */
    private int imageLimit = -1;
    /**
     * Set only through setRequestId; the add and delete methods take their notification token from
     * their own requestId argument, not from this field.
     */
    private String requestId;
    /**
     * 选择的图片提示
     */
    private String topSelectPicTip;
    /**
     * 是否已经确认选择了图片 true为确认图片后 false为未确认图片
     */
    private boolean hasCommitted = false;
    /**
     * 选择视频提示
     */
    private String tip;
    /**
     * 视频选择
     */
    private VideoVo mVideoData;


    /**
     * Each given path becomes a selected ImageViewVo, in the same order; a null list leaves an
     * empty selection rather than null, so later methods can walk the list without a null check.
     */
    public SelectedPictureVo(@Nullable List<String> pathLists) {
        imageViewVos = transferPathToVo(pathLists);
        if (null == imageViewVos) imageViewVos = new LinkedList<>();
    }

    /**
     * Copies only the list and supportOriginal from the source; limits, tips, video data and the
     * committed flag keep their defaults. getImageViewVos builds a new ArrayList, so the two
     * instances hold separate lists that share the same ImageViewVo objects.
     */
    public SelectedPictureVo(SelectedPictureVo selectedPictureVo) {
        if (selectedPictureVo != null) {
            imageViewVos = selectedPictureVo.getImageViewVos();
            supportOriginal = selectedPictureVo.isSupportOriginal();
        }
        if (null == imageViewVos) imageViewVos = new LinkedList<>();
    }

    /**
     * Returns null, not an empty list, for a null input so the constructor can substitute its own
     * LinkedList; duplicate or null paths are kept as given.
     */
    private static List<ImageViewVo> transferPathToVo(List<String> pathLists) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathLists}, null, changeQuickRedirect, true, 16111, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<ImageViewVo>) result.result;
        }
        if (pathLists == null) return null;
        List<ImageViewVo> imageViewVoList = new LinkedList<>();
        for (String path : pathLists) {
            ImageViewVo vo = new ImageViewVo();
            vo.setActualPath(path);
            vo.setSelected(true);
            imageViewVoList.add(vo);
        }
        return imageViewVoList;
    }


    /**
     * Appends vo and marks it selected unless it is null or its actual path is already present per
     * contains. Example: with two images selected and vo equal to neither, the description carries
     * add position 2 and the given requestId as token.
     */
    public void addSelectedLocalImage(@Nullable ImageViewVo vo, String requestId) {
        if (PatchProxy.proxy(new Object[]{vo, requestId}, this, changeQuickRedirect, false, 16112, new Class[]{ImageViewVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vo || contains(vo)) {
            return;
        }
        vo.setSelected(true);
        SpActionDescription actionDescription = new SpActionDescription();
        if (imageViewVos.add(vo)) {
            // Observable ignores notifyObservers unless setChanged was called first, so these
            // calls must stay together and in this order.
            setChanged();
            actionDescription.setAddPosition(imageViewVos.indexOf(vo));
            actionDescription.setToken(requestId);
            notifyObservers(actionDescription);
        }
    }

    /**
     * Sets the committed flag; nothing in this class clears it again.
     */
    public void commit() {
        hasCommitted = true;
    }

    /**
     * Matches by actual path with equals, not by object identity, and skips null entries; a vo
     * that is null or whose path the utility reports as empty is never found.
     */
    public boolean contains(ImageViewVo vo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 16116, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (vo != null && !UtilsRegistry.stringUtils.isEmpty(vo.getActualPath(), false)) {
            for (int i = 0; i < imageViewVos.size(); i++) {
                if (imageViewVos.get(i) != null && vo.getActualPath().equals(imageViewVos.get(i).getActualPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the first entry whose actual path equals vo's. vo is marked unselected before the
     * search, so it ends up unselected even when nothing matches and nothing is sent. Example:
     * with paths a, b, c, deleting b sends delete position 1.
     */
    public void deleteSelectedLocalImage(@Nullable ImageViewVo vo, String requestId) {
        if (PatchProxy.proxy(new Object[]{vo, requestId}, this, changeQuickRedirect, false, 16114, new Class[]{ImageViewVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == vo || UtilsRegistry.stringUtils.isEmpty(vo.getActualPath(), false)) {
            return;
        }
        vo.setSelected(false);
        int index = -1;
        for (int i = 0; i < imageViewVos.size(); i++) {
            if (imageViewVos.get(i) != null && vo.getActualPath().equals(imageViewVos.get(i).getActualPath())) {
                index = i;
                break;
            }
        }

        // No match: the list stays as it was and observers hear nothing.
        if (index < 0) return;

        SpActionDescription actionDescription = new SpActionDescription();
        actionDescription.setDeletePosition(index);


        if (null != imageViewVos.remove(index)) {
            setChanged();
            actionDescription.setToken(requestId);
            notifyObservers(actionDescription);
        }
    }

    /**
     * Paths in list order with null entries skipped; a path itself may still be null.
     */
    public ArrayList<String> getAllVoPaths() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16117, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (null == imageViewVos) {
            return null;
        }

        ArrayList<String> paths = new ArrayList<>();
        for (ImageViewVo vo : imageViewVos) {
            if (null == vo) continue;
            paths.add(vo.getActualPath());
        }

        return paths;
    }

    /**
     * Returns the internal list itself, so changes made through it raise no observer notification.
     */
    public List<ImageViewVo> getAllVos() {
        return imageViewVos;
    }

    /**
     * 获取图片的数量
     */
    public int getImageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16109, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        if (imageViewVos != null) {
            for (ImageViewVo imageViewVo : imageViewVos) {
                // Any type other than exactly "video", null included, counts as an image. Example:
                // types null, "video", "image" give an image count of 2 and a video count of 1.
                if (!"video".equals(imageViewVo.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取能选择图片的限制数量
     */
    public int getImageLimit() {
        return imageLimit;
    }

    /**
     * Returns a new ArrayList snapshot, empty when the selection is empty; adding to or removing
     * from it leaves this selection unchanged.
     */
    public ArrayList<ImageViewVo> getImageViewVos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16119, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<ImageViewVo> vos = new ArrayList<>();
        if (!UtilsRegistry.CollectionUtils.isEmpty(imageViewVos)) {
            vos.addAll(imageViewVos);
        }
        return vos;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTip() {
        return tip;
    }

    /**
     * 获取选择图片的提示
     */
    public String getTopSelectPicTip() {
        return topSelectPicTip;
    }

    /**
     * Counts every entry, null entries and both image and video types included.
     */
    public int getTotalLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16113, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return imageViewVos.size();
    }

    /**
     * 获取视频的个数
     */
    public int getVideoCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16110, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        if (imageViewVos != null) {
            for (ImageViewVo imageViewVo : imageViewVos) {
                if ("video".equals(imageViewVo.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取视频选择数据
     */
    public VideoVo getVideoData() {
        return mVideoData;
    }

    /**
     * 获取能选择视频的限制数量
     */
    public int getVideoLimit() {
        return videoLimit;
    }

    /**
     * 获取能选择视频的限制时长
     */
    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    /**
     * 获取能选择视频的限制大小
     */
    public long getVideoMaxSize() {
        return videoMaxSize;
    }

    public boolean hasCommitted() {
        return hasCommitted;
    }

    public boolean isNeedHasVideo() {
        return needHasVideo;
    }

    public boolean isSupportOriginal() {
        return supportOriginal;
    }

    public boolean isVideoHasChanged() {
        return videoHasChanged;
    }

    /**
     * Compares newSelPictures with the selection position by position and notifies with a null
     * argument when they differ. It never changes the selection, so observers must read it again
     * themselves.
     */
    public void notifyDataChanged(List<String> newSelPictures) {
        if (PatchProxy.proxy(new Object[]{newSelPictures}, this, changeQuickRedirect, false, 16115, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < imageViewVos.size(); i++) {
            // Any null, missing or differing entry counts as a change. Example: selection a, b
            // against new list a, c stops at index 1.
            if (newSelPictures == null || newSelPictures.size() <= i || newSelPictures.get(i) == null || imageViewVos.get(i) == null || !newSelPictures.get(i).equals(imageViewVos.get(i).getActualPath())) {
                changed = true;
                break;
            }
        }
        // Catches a longer new list, which the loop cannot see. Example: selection a, b against a,
        // b, c. With an empty selection and a null list neither check fires and nothing is sent.
        if (newSelPictures != null && imageViewVos.size() != newSelPictures.size()) {
            changed = true;
        }
        AppLogger.log("testzds", "compute has changed " + changed);
        if (!changed) {
            return;
        }
        setChanged();
        notifyObservers(null);
    }

    /**
     * 设置能选择图片的限制数量
     */
    public void setImageLimit(int imageLimit) {
        this.imageLimit = imageLimit;
    }

    public void setNeedHasVideo(boolean needHasVideo) {
        this.needHasVideo = needHasVideo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSupportOriginal(boolean supportOriginal) {
        this.supportOriginal = supportOriginal;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * 设置选择图片的提示
     */
    public void setTopSelectPicTip(String topSelectPicTip) {
        this.topSelectPicTip = topSelectPicTip;
    }

    /**
     * 设置视频选择数据
     */
    public void setVideoData(VideoVo videoData) {
        if (PatchProxy.proxy(new Object[]{videoData}, this, changeQuickRedirect, false, 16118, new Class[]{VideoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Going from no video to one reports add position 0, and from one to none reports delete
        // position 0. Replacing one video with another, or null with null, leaves both positions
        // at -1, and observers are notified in every case.
        SpActionDescription actionDescription = new SpActionDescription();
        if (mVideoData == null && videoData != null) {
            actionDescription.setAddPosition(0);
        }
        if (mVideoData != null && videoData == null) {
            actionDescription.setDeletePosition(0);
        }
        mVideoData = videoData;
        setChanged();
        notifyObservers(actionDescription);
    }

    public void setVideoHasChanged(boolean videoHasChanged) {
        this.videoHasChanged = videoHasChanged;
    }

    /**
     * 设置能选择视频的限制数量
     */
    public void setVideoLimit(int videoLimit) {
        this.videoLimit = videoLimit;
    }

    /**
     * 设置能选择视频的限制时长
     */
    public void setVideoMaxLength(int videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    /**
     * 设置能选择视频的限制大小
     */
    public void setVideoMaxSize(long videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }
}
