/*
 * Holds the ordered slots of a media picking session (images, videos and pathless placeholder
 * slots) and edits them in place, notifying java.util.Observable observers after a selection
 * change. Callers set it up with initList and setItems; setItems also records a joined-path
 * baseline that isChanged compares against. replaceSelected, updateItem and removeItem change the
 * list. On their main path they move currentIndex to the first pathless slot, re-normalize the
 * cover flags and send observers a SelectionData. currentIndex, the cover flags and the snapshots
 * list are shared state these methods keep in step, and the object travels between screens as a
 * Parcelable.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.media.studiov2.data.SelectionData;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.PictureTemplateVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.util2.UtilsRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * 媒体选择结果
 *
 */
public class MediaStudioVo extends Observable implements Parcelable {
	/**
	 * When a redirect is installed here, each method's leading PatchProxy check hands the call to
	 * it, and that result is returned instead of running the body below.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 业务类型
	 */
	private int bizType;

	/**
	 * 场景类型
	 */
	private int sceneType;

	/**
	 * 是否是编辑场景
	 */
	private boolean editable;
	/**
	 * Ordered slots. A slot whose actual path is empty counts as unfilled; refreshCurrentIndex,
	 * hasInvalidBefore and countValid all rely on this rule.
	 */
	private List<ImageViewVo> items;
	/**
	 * Only its size is read here, as the default cover index in refreshCover.
	 */
	private List<PictureTemplateVo> templates;
	private int lastSelectedIndex = -1;
	/**
	 * Stays -1 until setMaxCount is called and is parceled as is.
	 */
	private int maxCount = -1;
	private String source;
	/**
	 * 发布数据缓存key
	 */
	private String cacheKey;
	/**
	 * Cover normalization in refreshCover runs only when this is true.
	 */
	private boolean multiSelect;
	/**
	 * 发布keyTag
	 */
	private String tag;
	private boolean finished = false;
	/**
	 * 页面来源
	 */
	private String pageSource;
	private boolean autoCover;
	/**
	 * Baseline from joinPaths, taken when setItems is called. It is not parceled, so a copy
	 * rebuilt from a Parcel has a null baseline and isChanged returns false for it.
	 */
	private String pathsSignature;
	private String outputPath;
	/**
	 * Index of the slot that the next replaceSelected fills. It starts at -1, and
	 * refreshCurrentIndex leaves it unchanged when no slot is empty.
	 */
	private int currentIndex = -1;
	/**
	 * Items taken by camera in this session. replaceSelected prepends to it and deleteCameraFile
	 * removes from it. It is transient and not written to the Parcel.
	 */
	private transient List<ImageViewVo> snapshots;

	/**
	 * 将当前位置指向第一个没有路径的项目，没有则保持不变
	 */
	private void refreshCurrentIndex() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7541, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Scans from the front, so the earliest empty slot wins. For paths ["a", "", ""] the index
		// becomes 1.
		int size = UtilsRegistry.collectionUtils.sizeOf(items);
		for (int i = 0; i < size; i++) {
			ImageViewVo item = UtilsRegistry.collectionUtils.getItem(items, i);
			if(UtilsRegistry.stringUtils.isEmptyOrNullLiteral(item.getActualPath(), true)){
				currentIndex = i;
				return;
			}
		}
	}

	/**
	 * 刷新封面状态
	 */
	private void refreshCover(boolean force) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7542, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Outside multi-select, cover flags are left exactly as they are.
		if (multiSelect) {
			int count = UtilsRegistry.collectionUtils.sizeOf(this.items);
			if (count > 0) {
				boolean hasCover = false;
				ImageViewVo item;
				// Video slots are skipped, so their flags stay as they are. Among the other slots,
				// only the first one already marked as cover keeps the flag and every later one is
				// cleared.
				for (int i = 0; i < count; i++) {
					item = this.items.get(i);
					if (item != null && !"video".equals(item.getType())) {
						if (!hasCover && item.isCover()) {
							hasCover = true;
						} else {
							item.setCover(false);
						}
					}
				}
				if (!hasCover) {//没有封面或封面已被删掉
					// With force the first slot becomes the cover; otherwise the slot at index
					// templates.size() does. With 3 items and 2 templates that is index 2. With 2
					// items and 2 templates the index equals the count and wraps to 0.
					int coverIndex = force ? 0 : UtilsRegistry.collectionUtils.sizeOf(this.templates);
					if (coverIndex == count) {
						coverIndex = 0;
					}
					item = UtilsRegistry.collectionUtils.getItem(this.items, coverIndex);
					// If getItem yields no item for the chosen index, no slot is marked.
					if (item != null) {
						item.setCover(true);
					}
				}
			}
		}
	}

	/**
	 * Paths are concatenated in list order with no separator. Paths that match isEmptyOrNullLiteral(p,
	 * true) contribute nothing. The result is the baseline that isChanged compares against.
	 */
	private String joinPaths(ArrayList<ImageViewVo> items) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7555, new Class[]{ArrayList.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(items); i++) {
			String p = UtilsRegistry.collectionUtils.getItem(items, i).getActualPath();
			// Same emptiness test as refreshCurrentIndex.
			if(UtilsRegistry.stringUtils.isEmptyOrNullLiteral(p, true)){
				p = "";
			}
			builder.append(p);
		}
		return builder.toString();
	}

	public void setMaxCount(int what) {
		// Any negative value becomes 12, so -1 gives 12; 0 and positive values are kept.
		this.maxCount = what < 0 ? 12 : what;
	}

	/**
	 * Stores the mode. On the first call it creates an empty list; later calls keep the list and
	 * re-apply the cover rule for the new mode.
	 */
	public void initList(@Nullable List<String> selectedPaths, boolean multiSelect, int defaultCount) {
		if (PatchProxy.proxy(new Object[]{selectedPaths, Byte.valueOf(multiSelect ? (byte) 1 : (byte) 0), Integer.valueOf(defaultCount)}, this, changeQuickRedirect, false, 7538, new Class[]{List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.multiSelect = multiSelect;
		if (items == null) {
			items = new ArrayList<>();
		} else {
			refreshCover(false);
		}
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPageSource(String pageSource) {
		this.pageSource = pageSource;
	}

	public void setItems(ArrayList<ImageViewVo> items) {
		if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7554, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		// The list is kept by reference, so later edits through this object change the caller's
		// list too.
		this.items = items;
		this.pathsSignature = joinPaths(items);
	}

	public void setSnapshots(List<ImageViewVo> snapshots) {
		this.snapshots = snapshots;
	}

	/**
	 * 添加视频到列表
	 */
	public void addVideo(VideoVo videoVo) {
		if (PatchProxy.proxy(new Object[]{videoVo}, this, changeQuickRedirect, false, 7552, new Class[]{VideoVo.class}, Void.TYPE).isSupported) {
			return;
		}

		if (videoVo == null) {
			return;
		}

		ImageViewVo tempVo = new ImageViewVo();
		tempVo.setType("video");
		// A local path is preferred over the remote URL, for both the thumbnail and the video. If
		// both are empty, that field is left unset.
		if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(videoVo.getPicLocalPath(), false)) {
			tempVo.setThumbnailPath(videoVo.getPicLocalPath());
		} else if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(videoVo.getPicUrl(), false)) {
			tempVo.setThumbnailPath(videoVo.getPicUrl());
		}
		if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(videoVo.getVideoLocalPath(), false)) {
			tempVo.setActualPath(videoVo.getVideoLocalPath());
		} else if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(videoVo.getVideoUrl(), false)) {
			tempVo.setActualPath(videoVo.getVideoUrl());
		}
		// Unparsable or missing record times become 0.
		tempVo.setDuringTime(UtilsRegistry.numberUtils.parseLong(videoVo.getRecordTime(), 0L));
		tempVo.setPicMd5(videoVo.getPicmd5());

		tempVo.setVideoMd5(videoVo.getVideomd5());
		tempVo.setVideoSize(videoVo.getVideoSize());
		tempVo.setWidth(videoVo.getWidth());
		tempVo.setHeight(videoVo.getHeight());

		replaceSelected(tempVo, "VideoVo", -1, false);

	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}
	public void setSource(String source) {
		this.source = source;
	}

	public void replaceSelected(@Nullable ImageViewVo item, String source, int startIndex, boolean addCamera) {
		// If a slot already holds the same path, replaceByPath swaps the item in there and the
		// method returns without moving currentIndex or notifying observers.
		if (PatchProxy.proxy(new Object[]{item, source, Integer.valueOf(startIndex), Byte.valueOf(addCamera ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7540, new Class[]{ImageViewVo.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || item == null || this.replaceByPath(item)) {
			return;
		}
		item.setSelected(true);
		ImageViewVo curentVo = UtilsRegistry.collectionUtils.getItem(this.items, this.currentIndex);
		// Without a current slot nothing is placed. The item is still marked selected, though.
		if (curentVo == null) {
			return;
		}

		if (addCamera) {
			//在当前位置后插入拍照遮罩
			ImageViewVo cameraPlaceholder;
			// The copy has a null path and the "fromCamera" marker, so it counts as empty for
			// refreshCurrentIndex and deleteCameraFile will act on it later. Inserting after
			// currentIndex leaves the current slot's index unchanged for the set below.
			cameraPlaceholder = new ImageViewVo();
			cameraPlaceholder.setActualPath(null);
			cameraPlaceholder.setVideoMd5("fromCamera");
			cameraPlaceholder.setTemplateVo(curentVo.getTemplateVo());
			cameraPlaceholder.setSwapSelected(curentVo.isSwapSelected());
			cameraPlaceholder.setCover(curentVo.isCover());
			cameraPlaceholder.setBeautified(curentVo.isBeautified());
			cameraPlaceholder.setSelected(curentVo.isSelected());
			cameraPlaceholder.setFromMediaStore(curentVo.getFromMediaStore());
			cameraPlaceholder.setType("1001");

			cameraPlaceholder.setPosition(curentVo.getPosition());
			items.add(currentIndex + 1, cameraPlaceholder);
		}
		
		// The new item inherits the slot's template, cover flag, position and type, so the layout
		// stays the same and only the media changes.
		item.setTemplateVo(curentVo.getTemplateVo());
		item.setCover(curentVo.isCover());
		item.setPosition(curentVo.getPosition());
		item.setType(curentVo.getType());

		curentVo.setSelected(false);
		items.set(currentIndex, item);
		// Runs after the slot is overwritten. If the old occupant was camera-taken, its file is
		// deleted and it is dropped from snapshots.
		deleteCameraFile(curentVo);
		refreshCurrentIndex();
		if ("snapshot".equals(source)) {
			getSnapshots().add(0, item);
		}
		refreshCover(false);
		// java.util.Observable only delivers notifyObservers after setChanged; without it,
		// observers would hear nothing.
		setChanged();
		SelectionData data = new SelectionData();
		// The caller's startIndex argument travels in the count field, and the item's new index
		// goes in startIndex.
		data.setStartIndex(items.indexOf(item));
		data.setCount(startIndex);
		data.setTitle(source);
		notifyObservers(data);
	}

	/**
	 * 检查指定位置前是否有没有路径的项目
	 */
	public boolean hasInvalidBefore(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 7560, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// position may equal the size, in which case every slot is checked. Paths ["a", "", "c"]
		// give false for position 1 and true for position 2.
		if (position < 0 || position > UtilsRegistry.collectionUtils.sizeOf(items)) {
			return false;
		}
		boolean hasInvalidBefore = false;
		for (int i = 0; i < position; i++) {
			ImageViewVo item = UtilsRegistry.collectionUtils.getItem(items, i);
			if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(item.getActualPath(), true)) {
				hasInvalidBefore = true;
				break;
			}
		}

		return hasInvalidBefore;
	}

	public void markFinished() {
		finished = true;
	}

	private void deleteCameraFile(@NotNull ImageViewVo item) {
		if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7545, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only items carrying the "fromCamera" marker are affected; every other item is ignored.
		if ("fromCamera".equals(item.getVideoMd5())) {
			final String path = item.getActualPath();
			if (this.snapshots != null) {
				this.snapshots.remove(item);
			}
			try {
				// Deletion reports back through the callback, which only logs the path and
				// outcome. Any exception thrown here is swallowed, including the
				// NullPointerException that new File raises for a null path.
				UtilsRegistry.fileUtils.deleteFile(new File(path), new CompletionCallback<Boolean>() {
					                              public static ChangeQuickRedirect changeQuickRedirect;

				                              @Override
					                              public void onComplete(Boolean result) {
						                              if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7565, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
							                              return;
						                              }
						                              Logger.log("xiaoming-删除文件" + path + "--" + result);
					                              }
				                              }

				);
			} catch (Exception ignored) {
			}
		}
	}

	public boolean replaceByPath(ImageViewVo imageViewVo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 7547, new Class[]{ImageViewVo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Only the first slot with an equal non-empty path is replaced, and the list size never
		// changes.
		if (null != imageViewVo && !StringUtils2.isEmptyOrNullLiteral(imageViewVo.getActualPath())) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) != null && imageViewVo.getActualPath().equals(items.get(i).getActualPath())) {
					items.set(i, imageViewVo);
					return true;
				}
			}
		}
		return false;
	}

	public ImageViewVo findByPath(ImageViewVo imageViewVo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 7548, new Class[]{ImageViewVo.class}, ImageViewVo.class);
		if (proxyResult.isSupported) {
			return (ImageViewVo) proxyResult.result;
		}
		// Returns the instance held in the list rather than the argument, or null when no path
		// matches.
		if (null != imageViewVo && !StringUtils2.isEmptyOrNullLiteral(imageViewVo.getActualPath())) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) != null && imageViewVo.getActualPath().equals(items.get(i).getActualPath())) {
					return items.get(i);
				}
			}
		}
		return null;
	}

	public boolean isChanged() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7561, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported)
			return (Boolean) proxyResult.result;
		try {
			// Example: a baseline of "ab" against a current list of "a","c" gives "ac" and so
			// true. If items is not an ArrayList, the cast throws, the exception is caught and
			// false is returned.
			if (null != this.pathsSignature) {
				return !this.pathsSignature.equals(joinPaths((ArrayList<ImageViewVo>) this.items));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void removeItem(int pos, @Nullable ImageViewVo item, String source) {
		if (PatchProxy.proxy(new Object[]{pos, item, source}, this, changeQuickRedirect, false, 7544, new Class[]{Integer.TYPE, ImageViewVo.class, String.class}, Void.TYPE).isSupported || item == null) {
			return;
		}

		item.setSelected(false);
		SelectionData data = new SelectionData();
		data.setEndIndex(pos);

		PictureTemplateVo templateVo = item.getTemplateVo();

		// Removes the slot at pos outright, with no placeholder left behind. The cover is settled
		// first and then the current slot.
		items.remove(pos);
		refreshCover(false);
		refreshCurrentIndex();

		setChanged();
		data.setTitle(source);
		notifyObservers(data);

	}

	public void updateItem(@Nullable ImageViewVo item, String source) {
		if (PatchProxy.proxy(new Object[]{item, source}, this, changeQuickRedirect, false, 7543, new Class[]{ImageViewVo.class, String.class}, Void.TYPE).isSupported || item == null || TextUtils.isEmpty(item.getActualPath())) {
			return;
		}

		item.setSelected(false);

		//按路径查找列表中的同一图片
		int curIndex = -1;
		int closeIndex;
		int sizeOfItems = UtilsRegistry.collectionUtils.sizeOf(items);
		for (closeIndex = 0; closeIndex < sizeOfItems; closeIndex++) {
			ImageViewVo obj = items.get(closeIndex);
			if (obj != null && item.getActualPath().equals(obj.getActualPath())) {
				curIndex = closeIndex;
				break;
			}

		}

		if (curIndex < 0) { //未找到  不更新队列
			return;
		}

		SelectionData data = new SelectionData();
		data.setEndIndex(curIndex);

		PictureTemplateVo templateVo = item.getTemplateVo();

		ImageViewVo curentVo = UtilsRegistry.collectionUtils.getItem(items, curIndex);
		// A templated slot is kept as a pathless placeholder so the template layout survives. A
		// slot without a template is removed and the list shrinks.
		if (templateVo != null) {
			ImageViewVo cameraPlaceholder = item.cloneNewImageVo();
			cameraPlaceholder.setActualPath(null);
			cameraPlaceholder.setVideoMd5("fromCamera");
			cameraPlaceholder.setTemplateVo(templateVo);
			// Flags come from the slot's current occupant when there is one, otherwise from the
			// item passed in.
			if (null != curentVo) {
				cameraPlaceholder.setSwapSelected(curentVo.isSwapSelected());
				cameraPlaceholder.setCover(curentVo.isCover());
				cameraPlaceholder.setBeautified(curentVo.isBeautified());
				cameraPlaceholder.setFromMediaStore(curentVo.getFromMediaStore());
				cameraPlaceholder.setType(curentVo.getType());
			} else {
				cameraPlaceholder.setSwapSelected(item.isSwapSelected());
				cameraPlaceholder.setCover(item.isCover());
				cameraPlaceholder.setBeautified(item.isBeautified());
				cameraPlaceholder.setFromMediaStore(item.getFromMediaStore());
				cameraPlaceholder.setType(item.getType());
			}
			cameraPlaceholder.setPosition(item.getPosition());

			items.set(curIndex, cameraPlaceholder);//用拍照遮罩替换
			setCurrentIndex(curIndex);
			// force makes the first slot the cover when none survives.
			refreshCover(true);//没有封面时指定第一张图片为封面
			if ("SHOWSELECTEDPICTURE".equals(source)) {
				deleteCameraFile(item);
			}
		} else {
			items.remove(curIndex);
			refreshCover(false);
		}

		// Overrides the setCurrentIndex above whenever an earlier slot is also empty.
		refreshCurrentIndex();
		setChanged();
		data.setTitle(source);
		notifyObservers(data);

	}

	public ArrayList<ImageViewVo> getNonVideoItems() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7556, new Class[0], ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}

		if (items == null) {
			return null;
		}
		ArrayList<ImageViewVo> images = new ArrayList();
		for (ImageViewVo item : items) {
			// Null slots and video slots are skipped. The result is a new list, while its elements
			// are the same objects as in items.
			if (item != null && !"video".equals(item.getType())) {
				images.add(item);
			}
		}
		return images;
	}

	public ArrayList<String> getNonVideoPaths() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7549, new Class[0], ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}

		if (items == null) {
			return null;
		}
		ArrayList<String> images = new ArrayList();
		for (ImageViewVo item : items) {
			if (item != null && !"video".equals(item.getType())) {
				// Placeholder slots add their null path, so this list lines up one-to-one with
				// getNonVideoItems.
				images.add(item.getActualPath());
			}
		}
		return images;
	}

	public ImageViewVo getCurrentItem() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7539, new Class[0], ImageViewVo.class);
		if (proxyResult.isSupported)
			return (ImageViewVo) proxyResult.result;

		return UtilsRegistry.collectionUtils.getItem(items, currentIndex);
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public int getItemCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7534, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		return items.size();
	}

	public ArrayList<ImageViewVo> getItemsCopy() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7553, new Class[0], ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		ArrayList<ImageViewVo> vos = new ArrayList<>();
		if (!UtilsRegistry.collectionUtils.isEmpty(items)) {
			// Copies only the references, so editing an element changes the held slot, while
			// changing this list does not change items.
			vos.addAll(items);
		}
		return vos;
	}

	public int countValid() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		int result = 0;
		int size = UtilsRegistry.collectionUtils.sizeOf(items);
		for (int i = 0; i < size; i++) {
			ImageViewVo vo = items.get(i);
			if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(vo.getActualPath(), true)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * The live list, not a copy.
	 */
	public List<ImageViewVo> getItems() {
		return items;
	}

	public List<ImageViewVo> getSnapshots() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7533, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		// Created lazily, so callers never get null.
		if (this.snapshots == null) {
			this.snapshots = new ArrayList<>();
		}
		return this.snapshots;
	}

	public int countVideos() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7536, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		int result = 0;
		int size = UtilsRegistry.collectionUtils.sizeOf(items);
		for (int i = 0; i < size; i++) {
			if ("video".equals((items.get(i)).getType())) {
				result++;
			}
		}
		return result;
	}

	public int getLastSelectedIndex() {
		return lastSelectedIndex;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 7532, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The field order must match the Parcel constructor exactly. pathsSignature and snapshots
		// are not written.
		dest.writeInt(this.bizType);
		dest.writeInt(this.sceneType);
		dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
		dest.writeTypedList(this.items);
		dest.writeTypedList(this.templates);
		dest.writeInt(this.lastSelectedIndex);
		dest.writeInt(this.maxCount);
		dest.writeString(this.source);
		dest.writeString(this.cacheKey);
		dest.writeByte(this.multiSelect ? (byte) 1 : (byte) 0);
		dest.writeString(this.tag);
		dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
		dest.writeByte(this.autoCover ? (byte) 1 : (byte) 0);
		dest.writeString(this.pageSource);
		dest.writeString(this.outputPath);
		dest.writeInt(this.currentIndex);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public MediaStudioVo() {
	}

	public MediaStudioVo(Parcel in) {
		// Reads fields in the same order writeToParcel wrote them.
		this.bizType = in.readInt();
		this.sceneType = in.readInt();
		this.editable = in.readByte() != 0;
		this.items = in.createTypedArrayList(ImageViewVo.CREATOR);
		this.templates = in.createTypedArrayList(PictureTemplateVo.CREATOR);
		this.lastSelectedIndex = in.readInt();
		this.maxCount = in.readInt();
		this.source = in.readString();
		this.cacheKey = in.readString();
		this.multiSelect = in.readByte() != 0;
		this.tag = in.readString();
		this.finished = in.readByte() != 0;
		this.autoCover = in.readByte() != 0;
		this.pageSource = in.readString();
		this.outputPath = in.readString();
		this.currentIndex = in.readInt();
	}

	public static final Creator<MediaStudioVo> CREATOR = new Creator<MediaStudioVo>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		// Both createFromParcel and this method build the object through the Parcel constructor.
		public MediaStudioVo createVo(Parcel source) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7562, new Class[]{Parcel.class}, MediaStudioVo.class);
			if (proxyResult.isSupported) {
				return (MediaStudioVo) proxyResult.result;
			}
			return new MediaStudioVo(source);
		}

		public MediaStudioVo[] createArray(int size) {
			return new MediaStudioVo[size];
		}

		@Override
		public MediaStudioVo createFromParcel(Parcel source) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7564, new Class[]{Parcel.class}, Object.class);
			if (proxyResult.isSupported) {
				return (MediaStudioVo) proxyResult.result;
			}
			return createVo(source);
		}

		@Override
		public MediaStudioVo[] newArray(int size) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 7563, new Class[]{Integer.TYPE}, Object[].class);
			if (proxyResult.isSupported) {
				return (MediaStudioVo[]) proxyResult.result;
			}
			return createArray(size);
		}
	};
}
