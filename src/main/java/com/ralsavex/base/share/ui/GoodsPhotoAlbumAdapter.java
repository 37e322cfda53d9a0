/*
 * Binds poster goods to square picture cells, showing each good's image, whether it is picked and
 * its rank among the picks. Images come either from a bitmap the good already holds or from its
 * content string loaded through Fresco with one shared, resized request builder. Taps on a cell's
 * picture or its state view become check or uncheck requests on the ShareItemListener, and the
 * listener's answer decides the state shown.
 */
package com.ralsavex.base.share.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;

import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;
import app.common.res.R;

import java.util.List;

/**
 * Description : 相册 Adapter
 */

@NBSInstrumented
public class GoodsPhotoAlbumAdapter extends RecyclerView.Adapter {

	/**
	 * Each method first offers its arguments to PatchProxy.proxy and returns early when the result
	 * isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 展示列表
	 */
	private List<PosterShareInfo> pictures;
	/**
	 * item点击事件
	 */
	private ShareItemListener itemClickListener;

	/**
	 * One builder is reused for every bind; bindPicture sets its source just before each build, so
	 * each request carries the URI of the cell being bound.
	 */
	private final ImageRequestBuilder requestBuilder;

	/**
	 * 已经选择的资源列表
	 */
	private List<PosterShareInfo> selectedPictures;

	/**
	 * 来源
	 */
	private String fromSource;

	@Override
	public int getItemCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3030, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}

		return UtilsRegistry.CollectionUtils.getSize(pictures);
	}

	public GoodsPhotoAlbumAdapter() {
		// At a screen width of 1080 px, 1080 / 4.2 = 257.1, which is cast to 257, so images are
		// decoded near 257 x 257.
		int imageWidth = ((int) (ServiceLocator.getScreenUtil().getScreenWidth() / 4.2f));
		// Only a static image is decoded, so animated content shows as a still picture.
		ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
				.setDecodeAllFrames(false)
				.setForceStaticImage(true)
				.setDecodePreviewFrame(false)
				.build();

		requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
				.setImageDecodeOptions(imageDecodeOptions)
				.setLocalThumbnailPreviewsEnabled(false)
				.setResizeOptions(new ResizeOptions(imageWidth, imageWidth));
	}

	public PictureHolder createPictureHolder(ViewGroup parent, int viewType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3028, new Class[]{ViewGroup.class, Integer.TYPE}, PictureHolder.class);
		if (proxyResult.isSupported) {
			return (PictureHolder) proxyResult.result;
		}

		// Every cell uses this one layout; viewType plays no part.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_photo_album, parent, false);
		return new PictureHolder(itemView);
	}

	public void setOnPictureActionListener(ShareItemListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder, position);
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3031, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The cast holds because onCreateViewHolder only creates PictureHolder instances.
		bindPicture((PictureHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3032, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (proxyResult.isSupported) {
			return (RecyclerView.ViewHolder) proxyResult.result;
		}

		return createPictureHolder(parent, viewType);
	}

	public void bindPicture(PictureHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3029, new Class[]{PictureHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// 展示图片
		PosterShareInfo goodsInfo = pictures.get(position);
		// A null entry returns early and leaves the reused cell's previous image and state
		// unchanged.
		if (goodsInfo == null) {
			return;
		}
		// A bitmap already held and not recycled is shown directly. Otherwise the content string
		// is loaded as a URI, and empty content leaves the source empty.
		if (goodsInfo.getBitmap() != null && !goodsInfo.getBitmap().isRecycled()) {
			holder.pictureView.setImageBitmap(goodsInfo.getBitmap());
		} else {
			Uri uri = Uri.EMPTY;
			if (!TextUtils.isEmpty(goodsInfo.getContent())) {
				uri = Uri.parse(goodsInfo.getContent());
			}
			requestBuilder.setSource(uri);
			// Passing the cell's current controller lets Fresco reuse it when the view is
			// recycled.
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
					.setOldController(holder.pictureView.getController())
					.setImageRequest(requestBuilder.build())
					.setAutoPlayAnimations(false)
					.build();
			holder.pictureView.setController(controller);
		}
		// 初始化状态
		holder.selectedStateText.setSelected(goodsInfo.isSelected());
		holder.selectedLayout.setVisibility(View.VISIBLE);

		// A picked good found in selectedPictures by equals shows its 1-based rank, so the third
		// entry shows "3", and it gets no shade.
		if (goodsInfo.isSelected() && !ServiceLocator.getCollectionUtils().isEmpty(selectedPictures)) {
			int index = selectedPictures.indexOf(goodsInfo);
			if (index != -1) {
				holder.selectedStateText.setText(String.valueOf(index + 1));
				holder.shadeView.setBackground(null);
				return;
			}
		}

		// Any other cell gets the shade only when selectedPictures holds exactly 12 entries, and
		// its state text is cleared.
		if (!ServiceLocator.getCollectionUtils().isEmpty(selectedPictures) && selectedPictures.size() == 12) {
			holder.shadeView.setBackgroundResource(R.drawable.goods_item_shape);
		} else {
			holder.shadeView.setBackground(null);
		}
		holder.selectedStateText.setText("");
	}

	@NBSInstrumented
	public class PictureHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * 时长
		 */
		ZZTextView durationText;
		/**
		 * 图片浏览
		 */
		SquareDraweeView pictureView;
		/**
		 * 视频播放按钮
		 */
		View videoPlayIcon;

		/**
		 * 选择状态
		 */
		View selectedLayout;
		/**
		 * The selected state of this view, not the good's flag, is what onClick reads to choose
		 * between check and uncheck.
		 */
		ZZTextView selectedStateText;
		/**
		 * 蒙层
		 */
		ZZView shadeView;

		public PictureHolder(View itemView) {
			super(itemView);
			pictureView = itemView.findViewById(R.id.adapter_pic_show_sdv);
			// Both the picture and the state layout send their clicks to onClick.
			pictureView.setOnClickListener(this);
			selectedLayout = itemView.findViewById(R.id.adapter_pic_selected_state_sdv_layout);
			selectedLayout.setOnClickListener(this);
			selectedStateText = itemView.findViewById(R.id.adapter_pic_selected_state_sdv);
			durationText = itemView.findViewById(R.id.during_time);
			videoPlayIcon = itemView.findViewById(R.id.video_player_icon);
			shadeView = itemView.findViewById(R.id.view_shade);
		}

		@Override
		public void onClick(View view) {
			NBSActionInstrumentation.onClickEventEnter(view);
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3033, new Class[]{View.class}, Void.TYPE).isSupported) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}

			AutoTrackClick.INSTANCE.autoTrackOnClick(view);
			int position = getAdapterPosition();
			// A negative position means the holder is not bound to an item, so the click is
			// dropped.
			if (position < 0) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			PosterShareInfo goodsInfo = ServiceLocator.getCollectionUtils().getItem(pictures, position);
			if (goodsInfo == null) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			// A tap on the picture reports its position first, then toggles like the state view.
			if (view.getId() == R.id.adapter_pic_show_sdv && itemClickListener != null) {
				// A tap on the picture is reported to the listener before the toggle.
				itemClickListener.onShareItemSelected(position, goodsInfo, fromSource);
			}
			if (view.getId() == R.id.adapter_pic_show_sdv
					|| view.getId() == R.id.adapter_pic_selected_state_sdv_layout) {

				// The target is the opposite of what the state view shows now.
				boolean targetState = !selectedStateText.isSelected();
				boolean actSelectedState = true;
				if (itemClickListener != null) {
					if (targetState) {
						actSelectedState = itemClickListener.onCheckShareItem(goodsInfo);
					} else {
						actSelectedState = itemClickListener.onUncheckShareItem(goodsInfo);
					}
				}
				// The view is checked only when the answer equals the target. Without a listener
				// the answer is true, so the cell just toggles. A refused check (false for target
				// true) stays unchecked, and an uncheck answered true (target false) also shows
				// unchecked.
				selectedStateText.setSelected(actSelectedState == targetState);
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

}
