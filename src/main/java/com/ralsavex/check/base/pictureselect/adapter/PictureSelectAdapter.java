/*
 * Backs a RecyclerView grid for picking pictures: optional take-photo and take-video header cells
 * come first, then one cell per entry of the supplied image list. getItemViewType and
 * getHeaderCount both derive the layout from the two show flags, and bindPicture subtracts the
 * same header count to turn a row position into an image index, so the flags and the list must
 * agree with the last layout pass. Header-cell clicks go to PictureSelectCallback, while
 * picture-cell clicks go from ViewHolder to OnPictureSelectListener. Many methods first ask
 * PatchProxy whether it handles the call and, if so, return its result without running the body.
 */
package com.ralsavex.check.base.pictureselect.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.check.base.listener.pictureselect.OnPictureSelectListener;
import com.ralsavex.hunter.support.util.TimeFormatUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import com.ralsavex.uilib.util.FrescoImageUtils;
import framework.common.util.base.AppServices;

import java.util.List;

/**
 * 发布图片适配器
 */
@NBSInstrumented
public class PictureSelectAdapter extends RecyclerView.Adapter implements View
		.OnClickListener {

	/**
	 * Handed to every PatchProxy.proxy call in the adapter and its anonymous click listeners.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Receives the video cell's events: a tap on the cell, the retake button and the preview
	 * image. When null, those taps do nothing.
	 */
	private PictureSelectCallback clickListener;

	private String pageTag;

	/**
	 * 是否展示"拍摄"按钮
	 */
	private boolean showTakePhoto = true;
	/**
	 * 是否展示拍摄视频
	 */
	private boolean showTakeVideo = false;

	/**
	 * 是否已经显示过视频占位图
	 */
	private boolean videoPlaceholderShown = false;

	/**
	 * Shown in the take-video cell only when hasValidVideo accepts it; otherwise the preview
	 * layout is hidden.
	 */
	private VideoVo video;

	/**
	 * One builder reused for every picture bind: bindPicture sets a new source right before each
	 * build, so each built request carries the current row's thumbnail and the shared decode and
	 * resize settings.
	 */
	private final ImageRequestBuilder requestBuilder;

	/**
	 * Kept by reference from setImages, so the caller's list is read directly on each count and
	 * bind.
	 */
	private List<ImageViewVo> images;

	/**
	 * Copied into each holder when it is created, not when it is bound.
	 */
	private OnPictureSelectListener selectCallback;

	private String takeVideoTip;

	public PictureSelectAdapter(Activity activity) {
		super();
		// Square target edge for decoding thumbnails, e.g. a 1080 px wide screen gives 1080 / 4.2
		// = 257.1, truncated to 257.
		final int size = (int) (AppServices.display().getScreenWidth() / 4.2F);
		ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
				.setDecodeAllFrames(false)
				.setForceStaticImage(true)
				.setDecodePreviewFrame(false)
				.build();
		// Uri.EMPTY is only a placeholder source; bindPicture replaces it before every build.
		requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
				// 解码器，用于解码 gif 或 webp 图
				.setImageDecodeOptions(decodeOptions)
				// 设置使用本地缩略图预览。
				.setLocalThumbnailPreviewsEnabled(false)
				.setResizeOptions(new ResizeOptions(size, size));
	}

	/**
	 * 条目类型：0 拍照按钮，1 和 2 图片，3 拍摄视频
	 */
	@Override
	public int getItemViewType(int position) {
		int itemViewType;

		// Resulting layouts: both flags give 0, 3, 2, 2…; photo only gives 0, 1, 2…; video only
		// gives 3, 1, 2…; neither gives 2 everywhere. Types 1 and 2 both get the same picture
		// holder.
		if (showTakePhoto) {
			// 展示照相
			if (showTakeVideo) {
				// 展示视频
				if (position == 0) {
					itemViewType = 0;
				} else if (position == 1) {
					itemViewType = 3;
				} else {
					itemViewType = 2;
				}
			} else {
				// 不展示视频
				if (position == 0) {
					itemViewType = 0;
				} else if (position == 1) {
					itemViewType = 1;
				} else {
					itemViewType = 2;
				}
			}
		} else {
			// 不展示照相
			if (showTakeVideo) {
				// 展示视频
				if (position == 0) {
					itemViewType = 3;
				} else if (position == 1) {
					itemViewType = 1;
				} else {
					itemViewType = 2;
				}
			} else {
				// 不展示视频
				itemViewType = 2;
			}
		}
		return itemViewType;
	}

	/**
	 * Yields 0, 1 or 2 and must match the header positions that getItemViewType hands out.
	 */
	private int getHeaderCount() {
		int headerCount = 0;
		if (showTakePhoto) {
			headerCount++;
		}
		if (showTakeVideo) {
			headerCount++;
		}
		return headerCount;
	}

	@Override
	public int getItemCount() {
		// If the patch proxy handles the call, its boxed Integer is returned instead of the
		// computed count.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 1757, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		// Header cells plus one row per image.
		return getHeaderCount() + AppServices.list().getSize(images);
	}

	private void bindPicture(ViewHolder holder, int position) {

		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)},
				this, changeQuickRedirect, false, 1756, new Class[]{ViewHolder
						.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Removes the header rows from the position. With both headers shown, position 4 becomes
		// image index 2; with none, the position is used as is.
		if (showTakePhoto) {
			position = position - 1;
		}
		if (showTakeVideo) {
			position = position - 1;
		}

		// Skips binding when there is no list or the index is past its end, leaving the recycled
		// view as it was.
		if (images != null && images.size() > position) {
			ImageViewVo image = AppServices.list().getItem(images,
					position);
			if (null == image) {
				return;
			}
			// Thumbnails are local files, so the path is turned into a file URI.
			requestBuilder.setSource(Uri.parse("file://" + image
					.getThumbnailPath()));
			// Passing the view's old controller lets Fresco reuse it when the holder is recycled.
			PipelineDraweeControllerBuilder controllerBuilder =
					Fresco.newDraweeControllerBuilder().setOldController
							(holder.picImage.getController());
			controllerBuilder.setImageRequest(requestBuilder.build());
			// Together with the static-image decode options, animated thumbnails stay on one still
			// frame.
			controllerBuilder.setAutoPlayAnimations(false);
			AbstractDraweeController draweeController = controllerBuilder.build();

			holder.picImage.setController(draweeController);

			// Selection state is restored from the model on every bind because holders are
			// recycled across rows.
			holder.selectedView.setSelected(image.isSelected());
			holder.setImage(image);

			// The else branch hides the duration and play icon so a recycled video row does not
			// show them on a still image.
			if ("video".equals(image.getType())) {
				holder.durationText.setText(TimeFormatUtils.formatMillisToMinutes(image
						.getDuringTime()));
				holder.durationText.setVisibility(View.VISIBLE);
				holder.playIcon.setVisibility(View.VISIBLE);
			} else {
				holder.durationText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.GONE);
			}
		}
	}

	private void bindVideoItem(ViewHolder holder, int position) {

		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)},
				this, changeQuickRedirect, false, 1754, new Class[]{ViewHolder
						.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// 点击空白区域回调
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				// Inside the listener, this is the listener, not the adapter. Each return path
				// calls onClickEventExit to pair with the enter call above.
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
						false, 1760, new Class[]{View.class}, Void.TYPE)
						.isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if (PictureSelectAdapter.this.clickListener != null) {
					PictureSelectAdapter.this.clickListener.onItemClick();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//提示文案不为空时显示它
		if (!AppServices.string().isEmpty(takeVideoTip, true)) {
			holder.takeVideoTipView.setVisibility(View.VISIBLE);
			holder.takeVideoTipView.setText(takeVideoTip);
		} else {
			holder.takeVideoTipView.setVisibility(View.GONE);
		}
		//如果vo有效，显示它
		if (hasValidVideo(video)) {
			// Click listeners are reattached on every bind, replacing any set on this recycled
			// holder.
			holder.videoPreviewLayout.setVisibility(View.VISIBLE);
			// The remote cover URL is passed through the resize helper with 250, and the local
			// cover path is passed alongside it.
			final String URL = FrescoImageUtils.resizeUrl(video.getPicUrl(), 250);
			FrescoImageUtils.setImageUrlsWithFallback(holder.videoPreview, video.getPicLocalPath(), URL);

			//重新拍摄按钮，通知回调
			holder.reTakeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					if (PatchProxy.proxy(new Object[]{v},
							this, changeQuickRedirect, false, 1761, new Class[]
									{View.class},
							Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					if (PictureSelectAdapter.this.clickListener != null) {
						PictureSelectAdapter.this.clickListener
								.onReTakeClick();
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});

			//预览按钮，通知回调
			holder.videoPreview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					if (PatchProxy.proxy(new Object[]{v},
							this, changeQuickRedirect, false, 1762, new Class[]
									{View.class},
							Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					if (PictureSelectAdapter.this.clickListener != null) {
						PictureSelectAdapter.this.clickListener
								.onVideoPreviewClick();
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		} else {
			//完全隐藏
			holder.videoPreviewLayout.setVisibility(View.GONE);
			if (!videoPlaceholderShown) {
				videoPlaceholderShown = true;
			}
		}
	}

	/**
	 * Valid means there is a cover (local path or URL) and a video (local path or URL). A cover
	 * URL with only a video URL passes; a cover with neither video source fails.
	 */
	private boolean hasValidVideo(VideoVo video) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this,
				changeQuickRedirect, false, 1755, new Class[]{VideoVo.class},
				Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (video == null) {
			return false;
		} else {
			// 没有本地预览路径 && 没有远端预览路径
			if (TextUtils.isEmpty(video.getPicLocalPath()) && TextUtils.isEmpty
					(video.getPicUrl())) {
				return false;
			}
			// 没有视频本地路径 && 没有视频位置路径
			return !(TextUtils.isEmpty(video.getVideoLocalPath()) && TextUtils.isEmpty(video.getVideoUrl()));
		}
	}

	public void bindItem(ViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this,
				changeQuickRedirect, false, 1753, new Class[]{ViewHolder.class,
						Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// The type is recomputed from the current flags rather than read from the holder, so it
		// matches the holder only if the flags have not changed since creation.
		int itemType = getItemViewType(position);

		switch (itemType) {
			case 0:
				// 拍摄照片按钮，不绑定数据
				break;
			case 3:
				//绑定视频数据
				bindVideoItem(holder, position);
				break;
			default:
				//绑定图片数据
				bindPicture(holder, position);
				break;
		}
	}

	/**
	 * Every holder gets selectCallback and pageTag here, so set them before the list first creates
	 * rows; later setter calls do not reach existing holders.
	 */
	public ViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup,
				new Integer(type)}, this, changeQuickRedirect, false, 1749,
				new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
		if (result.isSupported) {
			return (ViewHolder) result.result;
		}

		ViewHolder viewHolder;
		switch (type) {
			case 0:
				// 拍照按钮
				viewHolder = createTakePhotoViewHolder(viewGroup);
				break;
			case 1:
				// 普通图片
				viewHolder = createPicViewHolder(viewGroup);
				break;
			case 3:
				viewHolder = createTakeVideoViewHolder(viewGroup);
				break;
			default:
				viewHolder = createPicViewHolder(viewGroup);
				break;
		}
		viewHolder.setSelectCallback(selectCallback);
		viewHolder.setPageTag(pageTag);
		return viewHolder;
	}

	/**
	 * Fills only the video-cell fields of the shared holder class; picture fields stay null.
	 */
	private ViewHolder createTakeVideoViewHolder(ViewGroup viewGroup) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup},
				this, changeQuickRedirect, false, 1752, new Class[]{ViewGroup
						.class}, ViewHolder.class);
		if (result.isSupported) {
			return (ViewHolder) result.result;
		}

		//创建拍摄视频按钮holder
		View inflate = LayoutInflater.from(AppServices.context().getApplicationContext
				()).inflate(R.layout.select_pic_adapter_take_video_item, viewGroup,
				false);
		ViewHolder holder = new ViewHolder(inflate);
		holder.videoPreviewLayout = inflate.findViewById(R.id.video_pre_layout);
		holder.videoPreview = (SimpleDraweeView) inflate.findViewById(R.id
				.video_pre_view);
		holder.reTakeButton = inflate.findViewById(R.id.re_take_button);
		holder.takeVideoTipView = (TextView) inflate.findViewById(R.id
				.tv_take_video_tip);
		return holder;
	}

	/**
	 * Both the selection-state layout and the image use the holder itself as click listener, and
	 * ViewHolder.onClick tells them apart.
	 */
	private ViewHolder createPicViewHolder(ViewGroup viewGroup) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup},
				this, changeQuickRedirect, false, 1750, new Class[]{ViewGroup
						.class}, ViewHolder.class);
		if (result.isSupported) {
			return (ViewHolder) result.result;
		}

		//创建普通照片holder
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate
				(R.layout.check_base_select_pic_adapter_pic_show_item, viewGroup,
						false);
		ViewHolder holder = new ViewHolder(inflate);

		holder.picImage = (SimpleDraweeView) inflate.findViewById(R.id
				.adapter_pic_show_sdv);
		holder.selectedView = inflate.findViewById(R.id
				.adapter_pic_selected_state_sdv);
		inflate.findViewById(R.id.adapter_pic_selected_state_sdv_layout)
				.setOnClickListener(holder);
		holder.picImage.setOnClickListener(holder);
		holder.durationText = (ZZTextView) inflate.findViewById(R.id
				.during_time);
		holder.playIcon = (ImageView) inflate.findViewById(R.id
				.video_player_icon);
		return holder;
	}

	/**
	 * Only takePhotoView is filled, and its click becomes a takePhoto call on the holder's
	 * callback.
	 */
	private ViewHolder createTakePhotoViewHolder(ViewGroup viewGroup) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup},
				this, changeQuickRedirect, false, 1751, new Class[]{ViewGroup
						.class}, ViewHolder.class);
		if (result.isSupported) {
			return (ViewHolder) result.result;
		}

		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate
				(R.layout.check_base_select_pic_adapter_take_photo_item,
						viewGroup, false);
		ViewHolder holder = new ViewHolder(inflate);
		holder.takePhotoView = inflate.findViewById(R.id
				.adapter_take_photo_sdv);
		holder.takePhotoView.setOnClickListener(holder);
		return holder;
	}

	public void setClickListener(PictureSelectCallback clickListener) {
		this.clickListener = clickListener;
	}

	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}

	public void setImages(List<ImageViewVo> images) {
		this.images = images;
	}

	public void setSelectCallback(OnPictureSelectListener selectCallback) {
		this.selectCallback = selectCallback;
	}

	public void setTakeVideoTip(String takeVideoTip) {
		this.takeVideoTip = takeVideoTip;
	}

	/**
	 * Changing either show flag shifts every position. The adapter does not notify RecyclerView,
	 * so the caller must refresh the list.
	 */
	public void setShowTakePhoto(boolean showTakePhoto) {
		this.showTakePhoto = showTakePhoto;
	}

	public void setShowTakeVideo(boolean showTakeVideo) {
		this.showTakeVideo = showTakeVideo;
	}

	public void setVideo(VideoVo video) {
		this.video = video;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The row tag is recorded before the patch check, so it is set even when the proxy takes
		// over binding.
		NBSActionInstrumentation.setRowTagForList(holder, position);
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this,
				changeQuickRedirect, false, 1758, new Class[]{RecyclerView
						.ViewHolder.class, Integer.TYPE}, Void.TYPE)
				.isSupported) {
			return;
		}

		bindItem((ViewHolder) holder, position);
	}

	@Override
	public void onClick(View v) {
		// Only records the click through the enter/exit pair; item clicks are handled by holders
		// and the per-bind listeners.
		NBSActionInstrumentation.onClickEventEnter(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,
				new Integer(viewType)}, this, changeQuickRedirect, false, 1759,
				new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView
						.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}

		return createItemViewHolder(parent, viewType);
	}

	/**
	 * Implemented by the host to handle the take-video cell: a tap on the cell, retake and
	 * preview.
	 */
	public interface PictureSelectCallback {

		void onItemClick();

		void onReTakeClick();

		void onVideoPreviewClick();
	}

	/**
	 * One holder class serves every cell kind; only the fields its create method filled are
	 * non-null, and image and selectedView are used only by picture cells.
	 */
	@NBSInstrumented
	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		public static ChangeQuickRedirect changeQuickRedirect;

		private SimpleDraweeView picImage;

		private ImageViewVo image;

		private View selectedView;

		private View takePhotoView;

		private OnPictureSelectListener selectCallback;

		private String pageTag;

		private ZZTextView durationText;

		private ImageView playIcon;

		private View videoPreviewLayout;

		private SimpleDraweeView videoPreview;

		private View reTakeButton;

		private TextView takeVideoTipView;

		public ViewHolder(View itemView) {
			super(itemView);
		}

		public void setSelectCallback(OnPictureSelectListener selectCallback) {
			this.selectCallback = selectCallback;
		}

		public void setPageTag(String pageTag) {
			this.pageTag = pageTag;
		}

		public void setImage(ImageViewVo image) {
			this.image = image;
		}

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v);
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
					false, 1763, new Class[]{View.class}, Void.TYPE)
					.isSupported) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}

			// Three independent checks: the take-photo view and picture are matched by reference,
			// and the selection layout by id.
			if (v == takePhotoView) {
				onTakePhoto();
			}
			if (v == picImage) {
				previewPic();
			}
			if (v.getId() == R.id.adapter_pic_selected_state_sdv_layout) {
				toggleSelected();
			}
			NBSActionInstrumentation.onClickEventExit();
		}

		private void onTakePhoto() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
					false, 1765, new Class[0], Void.TYPE).isSupported) {
				return;
			}

			if (selectCallback != null) {
				selectCallback.takePhoto(pageTag);
			}
		}

		private void toggleSelected() {


			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
					false, 1766, new Class[0], Void.TYPE).isSupported) {
				return;
			}


			// selected is the requested new state. The callback returns whether it accepted the
			// change, and with no callback the change is always accepted.
			boolean selected = !selectedView.isSelected();

			boolean protocolResult = true;
			if (selectCallback != null) {
				if (selected) {
					protocolResult = selectCallback.selectPicture(image);
				} else {
					protocolResult = selectCallback.unselectPicture(image);
				}
			}

			// Shows the requested state only when it was accepted. Selecting and getting true
			// shows selected, getting false stays unselected; unselecting and getting false stays
			// selected.
			selectedView.setSelected(protocolResult == selected);
		}

		private void previewPic() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
					false, 1764, new Class[0], Void.TYPE).isSupported) {
				return;
			}

			if (selectCallback != null) {
				// Passes the bound image, which is null until the first bindPicture call.
				selectCallback.previewPicture(image, pageTag);
			}
		}
	}
}
