/*
 * Lists the already selected media as small square thumbnails, each with a close control that
 * reports its item through OnSelectedCloseListener. The thumbnail size comes from a dimension
 * resource, and a single Fresco request builder is pointed at each item's thumbnail during
 * binding. The adapter never changes the list, so whatever the listener does to it takes effect
 * only after the caller notifies the adapter.
 */
package com.ralsavex.shortvideo.media.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.List;

@NBSInstrumented
public class ChooseMediaSelectedAdapter extends RecyclerView.Adapter {

	/**
	 * Checked by the patch proxy at the top of each method; a supported result replaces the
	 * method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private List<ImageViewVo> items;
	/**
	 * May be null; close taps are ignored until setOnSelectedCloseListener is called.
	 */
	OnSelectedCloseListener listener;
	private ImageRequestBuilder thumbRequestBuilder;

	/**
	 * Pixel size read from choose_media_bottom_height and used as the square decode target for
	 * thumbnails.
	 */
	private int bottomHeight = 0;

	public ChooseMediaSelectedAdapter(Context context, List<ImageViewVo> items) {
		super();
		// getDimension returns a float and the cast truncates it, so 60.75 px becomes 60.
		this.bottomHeight = (int) context.getResources().getDimension(R.dimen.choose_media_bottom_height);
		this.items = items;

		ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
				.setDecodeAllFrames(false)
				.setForceStaticImage(true)
				.setDecodePreviewFrame(false)
				.build();
		// Decoding one static frame resized to bottomHeight keeps each bitmap no larger than the
		// thumbnail needs; the Uri.EMPTY source is replaced on each bind.
		thumbRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
				.setImageDecodeOptions(decodeOptions)
				.setLocalThumbnailPreviewsEnabled(false)
				.setResizeOptions(new ResizeOptions(bottomHeight, bottomHeight));

	}

	public void setOnSelectedCloseListener(OnSelectedCloseListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 35008, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(itemType)}, this, changeQuickRedirect, false, 35006, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (proxyResult.isSupported) {
			return (RecyclerView.ViewHolder) proxyResult.result;
		}
		// Inflated with no parent, so the layout params of the XML root are not applied.
		View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_media_selected_item_pic, null);
		return new PicItemHolder(layout);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int _position) {
		NBSActionInstrumentation.setRowTagForList(holder, _position);
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(_position)}, this, changeQuickRedirect, false, 35007, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		final int position = _position;
		ImageViewVo item = items.get(position);
		if (item != null) {
			PicItemHolder itemHolder = (PicItemHolder) holder;
			Uri uri = Uri.parse("file://" + item.getThumbnailPath());
			// The source is set and build() is called right away, so the request holds this item's
			// URI before the next bind changes the shared builder.
			thumbRequestBuilder.setSource(uri);
			PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
			// Passing the old controller lets Fresco reuse it for the recycled view.
			PipelineDraweeControllerBuilder controllerBuilder = draweeControllerBuilder.setOldController(itemHolder.thumbView.getController())
					.setImageRequest(thumbRequestBuilder.build());
			AbstractDraweeController draweeController = controllerBuilder.build();
			itemHolder.thumbView.setController(draweeController);

			// The thumbnail is tagged with the position as an Integer and the close control with
			// the item; the close handler casts its tag to ImageViewVo, so the two tags must not
			// be swapped.
			itemHolder.thumbView.setTag(position);
			itemHolder.closeView.setTag(item);
		}
	}

	public class PicItemHolder extends RecyclerView.ViewHolder {

		public static ChangeQuickRedirect changeQuickRedirect;
		private SimpleDraweeView thumbView;
		private View closeView;

		public PicItemHolder(View itemView) {
			super(itemView);
			thumbView = itemView.findViewById(R.id.choose_media_sel_item_pic);
			closeView = itemView.findViewById(R.id.choose_media_sel_item_close);
			// Reports the item from the close control's tag, set on the last bind; this handler
			// does not remove anything itself.
			closeView.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35009, new Class[]{View.class}, Void.TYPE);
					if (proxyResult.isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					ImageViewVo item = (ImageViewVo) v.getTag();
					if (listener != null) {
						listener.onCloseClick(v, item);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	public interface OnSelectedCloseListener {
		/**
		 * 关闭回调
		 */
		public void onCloseClick(View v, ImageViewVo item);
	}
}
