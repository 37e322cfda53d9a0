/*
 * Fills a three-column grid of local media thumbnails and reports taps on each cell through
 * OnMediaClickListener. The caller owns the items and selectedItems lists and this adapter only
 * reads them, so a change to the selection shows up only when cells are bound again. One shared
 * Fresco request builder is pointed at each item's thumbnail during binding, and the click
 * handlers read the item back from view tags set at bind time. The mode given at construction
 * picks between a numbered selection badge (mode 2) and a duration label with a cover over clips
 * outside the allowed length.
 */
package com.ralsavex.shortvideo.media.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class ChooseMediaAdapter extends RecyclerView.Adapter {

	/**
	 * Checked by the patch proxy at the top of each method; when it reports a supported result,
	 * that result is used and the method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * May be null; each click handler checks it first, so taps are dropped until
	 * setOnMediaClickListener is called.
	 */
	OnMediaClickListener listener;

	private List<ImageViewVo> items;
	/**
	 * Shared with the caller: an item counts as selected when this list contains it, and its
	 * 1-based position in the list is the number shown on its badge.
	 */
	private List<ImageViewVo> selectedItems;
	/**
	 * Reused for every bind: its source is replaced per item and build() is called straight after,
	 * so each request captures that item's URI.
	 */
	private ImageRequestBuilder thumbRequestBuilder;

	private int screenWidth;
	private int thumbSize = 0;

	private int mode;

	public ChooseMediaAdapter(List<ImageViewVo> items, List<ImageViewVo> selectedItems, int mode) {
		super();
		this.items = items;
		this.mode = mode;

		// Example: on a 1080 px wide screen where 4dp is 12 px, thumbSize is (1080 - 24) / 3 = 352
		// px.
		screenWidth = ServiceLocator.display().getScreenWidth();
		// three columns with a 4dp gap between them
		thumbSize = (int) ((screenWidth - ServiceLocator.dimension().dp2px(4.0F) * 2) / 3f);

		this.selectedItems = selectedItems;

		ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
				.setDecodeAllFrames(false)
				.setForceStaticImage(true)
				.setDecodePreviewFrame(false)
				.build();
		// The Uri.EMPTY source is overwritten on each bind; resizing to thumbSize lets the
		// pipeline downsample large files to about cell size.
		thumbRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
				.setImageDecodeOptions(decodeOptions)
				.setLocalThumbnailPreviewsEnabled(false)
				.setResizeOptions(new ResizeOptions(thumbSize, thumbSize));
	}

	@Override
	public int getItemCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 35001, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(itemType)}, this, changeQuickRedirect, false, 34999, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (proxyResult.isSupported) {
			return (RecyclerView.ViewHolder) proxyResult.result;
		}
		// Inflated with no parent, so the XML root's layout params are dropped; PicItemHolder sets
		// MATCH_PARENT by thumbSize params itself.
		View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_media_item_pic, null);
		return new PicItemHolder(layout);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder, position);
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35000, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		ImageViewVo item = items.get(position);
		if (item != null) {
			PicItemHolder itemHolder = (PicItemHolder) holder;
			Uri uri = Uri.parse("file://" + item.getThumbnailPath());
			thumbRequestBuilder.setSource(uri);
			PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
			// Passing the holder's current controller lets Fresco reuse it for the recycled view.
			PipelineDraweeControllerBuilder controllerBuilder = draweeControllerBuilder.setOldController(itemHolder.thumbView.getController())
					.setImageRequest(thumbRequestBuilder.build());
			AbstractDraweeController draweeController = controllerBuilder.build();
			itemHolder.thumbView.setController(draweeController);

			// Click handlers read the item from these tags, so they are reset on each bind to
			// follow view recycling.
			itemHolder.checkZone.setTag(item);
			itemHolder.thumbView.setTag(item);
			if (mode == 2) {
				itemHolder.checkText.setTag(item);
				// Example: with a selection of [a, b, c], binding b shows "2" and marks the badge
				// selected.
				if (selectedItems.contains(item)) {
					itemHolder.checkText.setText(String.valueOf(selectedItems.indexOf(item) + 1));
					itemHolder.checkText.setSelected(true);
					itemHolder.bgView.setVisibility(View.VISIBLE);
				} else {
					itemHolder.checkText.setText("");
					itemHolder.checkText.setSelected(false);
					itemHolder.bgView.setVisibility(View.GONE);
				}
			} else {
				// videos shorter than 3s or from 120s on are covered
				if (item.getDuringTime() < 3000L || item.getDuringTime() >= 120000L) {
					itemHolder.bgView.setVisibility(View.VISIBLE);
				} else {
					itemHolder.bgView.setVisibility(View.GONE);
				}
				// Duration is in milliseconds; integer division drops the remainder, so 125900 ms
				// shows as 02:05.
				itemHolder.timeText.setText(formatDuration(item.getDuringTime() / 1000));
			}
		}
	}

	/**
	 * Formats whole seconds as mm:ss, or hh:mm:ss once there is at least one hour, padding values
	 * under 10 with a zero. Example: 3725 gives h=1, left=125, m=2, s=5, so "01:02:05"; 125 gives
	 * "02:05".
	 */
	public static String formatDuration(long duration) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 35003, new Class[]{long.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String hour = "";
		String minite = "";
		String second = "";
		long h = duration / 3600;
		long left = duration % 3600;
		long m = left / 60;
		long s = left % 60;

		if (h == 0) {
			hour = "";
		} else if (h < 10) {
			hour = "0" + h;
		} else {
			hour = "" + h;
		}

		if (m < 10) {
			minite = "0" + m;
		} else {
			minite = "" + m;
		}

		if (s < 10) {
			second = "0" + s;
		} else {
			second = "" + s;
		}
		if (hour.equals("")) {
			return minite + ":" + second;
		} else {
			return hour + ":" + minite + ":" + second;
		}
	}

	public class PicItemHolder extends RecyclerView.ViewHolder {

		public static ChangeQuickRedirect changeQuickRedirect;
		private SimpleDraweeView thumbView;
		private TextView checkText;
		private TextView timeText;
		private View bgView;
		private FrameLayout checkZone;

		public PicItemHolder(View itemView) {
			super(itemView);
			// Fixes the cell height to thumbSize so each cell stays square with the computed
			// column width.
			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
			thumbView = itemView.findViewById(R.id.choose_media_item_pic);

			checkText = itemView.findViewById(R.id.choose_media_item_check);
			timeText = itemView.findViewById(R.id.choose_media_item_time);
			bgView = itemView.findViewById(R.id.choose_media_item_bg);
			if (mode == 2) {
				timeText.setVisibility(View.GONE);
			} else {
				checkText.setVisibility(View.GONE);
			}

			checkZone = itemView.findViewById(R.id.choose_media_item_check_click_zone);

			// A tap on an already selected item reports onItemCheck, and any other tap reports
			// onItemClick; the listener decides how the selection changes.
			checkZone.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35004, new Class[]{View.class}, Void.TYPE);
					if (proxyResult.isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					ImageViewVo item = (ImageViewVo) v.getTag();
					if (selectedItems.contains(item)) {
						if (listener != null) {
							listener.onItemCheck(v, item);
						}
					} else {
						if (listener != null) {
							listener.onItemClick(v, item);
						}
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			// Picture taps report onThumbClick whatever the mode or selection state.
			thumbView.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35005, new Class[]{View.class}, Void.TYPE);
					if (proxyResult.isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					ImageViewVo item = (ImageViewVo) v.getTag();
					if (listener != null) {
						listener.onThumbClick(v, item);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	public void setOnMediaClickListener(OnMediaClickListener listener) {
		this.listener = listener;
	}

	public interface OnMediaClickListener {
		/**
		 * 点击未选中项的选择区域
		 */
		void onItemClick(View v, ImageViewVo item);

		/**
		 * 点击已选中项的选择区域
		 */
		void onItemCheck(View v, ImageViewVo item);

		/**
		 * 点击缩略图
		 */
		void onThumbClick(View v, ImageViewVo item);
	}

}
