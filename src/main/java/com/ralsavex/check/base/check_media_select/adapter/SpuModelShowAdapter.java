/*
 * Displays upload pictures in a RecyclerView, followed by one trailing add cell; each picture cell
 * shows a thumbnail, a dark progress mask with a percent label, a retry label after a failed
 * upload, and a delete button. onCreateViewHolder inflates cells at itemWidth by itemHeight
 * through createHolder, and onBindViewHolder hands each cell to bindItem. bindItem first resets
 * the cell, then binds it by position as a picture, the add button or a spare cell. Clicks reach
 * the PictureSelectListener, set directly or through setPresenter, with the position taken from
 * view tags, and the add cell reports -1. Most methods first run a PatchProxy.proxy check and
 * return its result when the check reports the call as supported.
 */
package com.ralsavex.check.base.check_media_select.adapter;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.check.base.check_media_select.listener.PictureSelectListener;
import com.ralsavex.hunter.support.check_media_select.contract.PositionListener;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ImageSizes;

import framework.common.util.base.AppServices;

import java.util.List;

@NBSInstrumented
public class SpuModelShowAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * Redirect passed to every PatchProxy.proxy check in this class; a checked method runs its own
	 * body only when its check reports the call as not supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Thumbnail decode size: 100dp converted to pixels once, when the class loads, and used for
	 * both sides of the ResizeOptions.
	 */
	private static final int previewSize = AppServices.display().dp2px(100.0F);

	/**
	 * 上传进度遮罩颜色
	 */
	int backgroundColor = ColorUtils.setAlphaComponent(0xFF000000, 204);

	/**数据源
	 *
	 */

	private List<UploadPictureVo> pictureList;
	/**
	 * Cell side in pixels: the item width dimension plus its margin, each truncated to int before
	 * they are added. setItemWidth can replace it, but only holders and progress masks created
	 * afterwards use the new value.
	 */
	int itemWidth =
			(int) AppServices.resources().getDimension(R.dimen.check_base_self_love_item_width) + (int) AppServices.resources().getDimension(R.dimen.check_base_self_love_item_width_margin);

	/**
	 * Starts equal to itemWidth, which gives square cells until setItemHeight changes it.
	 */
	int itemHeight = itemWidth;

	/**
	 * A single builder serves every cell. bindImage sets its source and builds at once, so each
	 * built request carries the URI that was just set.
	 */
	private final ImageRequestBuilder imageRequestBuilder;

	private Drawable addIcon = AppServices.resources().getDrawable(R.drawable.check_base_icon_add_more_picture);

	/**
	 * 是否有图片选中
	 */

	private boolean selected;

	/**
	 * Receives every click from the cells. setListener and setPresenter both overwrite it, so only
	 * the last one set is active, and while it is null clicks are ignored.
	 */
	private PictureSelectListener listener;

	/**
	 * Prepares the shared builder with an empty placeholder source, local thumbnail previews and
	 * the previewSize resize; bindImage sets a real source before every build.
	 */
	public SpuModelShowAdapter(int maxCount) {

		imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(""))
				.setLocalThumbnailPreviewsEnabled(true)
				.setResizeOptions(new ResizeOptions(previewSize, previewSize));

	}

	private void bindImage(SimpleDraweeView draweeView, String url) {
		if (PatchProxy.proxy(new Object[]{draweeView, url}, this, changeQuickRedirect, false, 1155, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (imageRequestBuilder != null && !TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(AppServices.urls().isNetworkUrl(url) ? ImageUrlUtils.getDefaultSizedUrl(url, ImageSizes.baseSize) :
					"file://" + url);
			imageRequestBuilder.setSource(uri);
			// Passing the view's current controller lets Fresco reuse it instead of allocating a
			// new one on each bind.
			DraweeController retainController =
					Fresco.newDraweeControllerBuilder()
							.setOldController(draweeView.getController())
							.setImageRequest(imageRequestBuilder.build())
							.build();
			draweeView.setController(retainController);
		}

	}

	/**
	 * Builds the upload mask for a progress label: a cell-sized ColorDrawable of backgroundColor
	 * (black at alpha 204 of 255), clipped vertically from the top. ClipDrawable levels run from 0
	 * to 10000, so level 0 hides the mask and level 10000 shows all of it.
	 */
	private ClipDrawable createProgressDrawable() {

		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1149, new Class[]{}, ClipDrawable.class);
		if (proxy.isSupported) {
			return (ClipDrawable) proxy.result;
		}
		ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
		colorDrawable.setBounds(0, 0, itemWidth, itemHeight);
		return new ClipDrawable(colorDrawable, Gravity.TOP, ClipDrawable.VERTICAL);
	}

	/**
	 * Returns a new listener on each call; it reports position -1, so the receiver can tell the
	 * add cell apart from a picture.
	 */
	private View.OnClickListener createAddClickListener() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1157, new Class[]{}, View.OnClickListener.class);
		if (proxy.isSupported) {
			return (View.OnClickListener) proxy.result;
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1161, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if (listener != null) {
					listener.onItemClick(-1);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		};
	}

	/**
	 * 重置各控件状态；数据源为空时首项作为添加入口。返回 true 表示无需继续绑定
	 */
	private boolean bindAddItem(ViewHolder holder) {
		// The reset below runs on every bind because holders are recycled; without it, a cell
		// could keep the visibility it had as a picture or add cell before.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1152, new Class[]{ViewHolder.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// If the layout lacks any of these views, this reports the cell as done, so bindItem binds
		// nothing.
		if (holder.imageView == null || holder.percentText == null || holder.addButton == null) {
			return true;
		}
		holder.imageView.setVisibility(View.GONE);
		holder.percentText.setVisibility(View.VISIBLE);
		holder.addButton.setVisibility(View.GONE);
		// With no list at all, position 0 uses the image view as the add entry, and every other
		// position reaches the final return, which also reports the cell as done.
		if (pictureList == null && holder.getAdapterPosition() == 0) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setOnClickListener(createAddClickListener());
			return true;
		}
		// Returns false only once a list is set, which lets bindItem pick the cell kind by
		// position.
		return pictureList == null;
	}

	/**
	 * Shows the add button on the trailing cell, reflects the selected flag through the button's
	 * selected state, and hides the progress and delete views left over from a picture bound there
	 * earlier.
	 */
	private void bindAddButton(ViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1153, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if (holder.addButton == null) {
			return;
		}
		holder.addButton.setVisibility(View.VISIBLE);
		holder.addButton.setOnClickListener(createAddClickListener());
		holder.addButton.setSelected(selected);
		holder.percentText.setVisibility(View.GONE);
		holder.deleteButton.setVisibility(View.GONE);

	}

	private void bindPictureItem(ViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1154, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (holder.percentText == null || holder.imageView == null) {
			return;
		}
		UploadPictureVo picture = AppServices.lists().getItem(pictureList, position);
		if (picture == null) {
			return;
		}
		// Upload fraction as a whole percent, truncated: 0.457 gives 45.
		int speed = (int) (picture.getPrecent() * 100.0F);
		Drawable background = holder.percentText.getBackground();
		// The mask is created once per holder and reused on rebinds, because the label keeps it as
		// its background.
		if (background == null) {
			background = createProgressDrawable();
			holder.percentText.setBackgroundDrawable(background);
		}
		// The failure branch is taken whenever the upload is not marked successful and a local
		// path exists. The label then shows the retry text with no mask and stays enabled, so taps
		// on it reach onClick.
		if (!picture.isPicUploadSuccess() && !AppServices.strings().isEmpty(picture.getFilePath(), true)) {
			holder.percentText.setVisibility(View.VISIBLE);
			holder.percentText.setText("上传失败\n点击重试");
			background.setLevel(0);
			holder.percentText.setEnabled(true);
		} else {
			// A finished upload hides the label. Otherwise, at 45% the level is (100 - 45) * 100 =
			// 5500, so the mask covers the top 55% of the cell and shrinks as progress rises.
			if (speed == 100) {
				holder.percentText.setVisibility(View.GONE);
				background.setLevel(0);
			} else {
				holder.percentText.setVisibility(View.VISIBLE);
				holder.percentText.setText(speed + "%");
				background.setLevel((100 - speed) * 100);
			}
			// Outside the failure state the label is disabled, so it performs no click and
			// onRetryClick is not sent.
			holder.percentText.setEnabled(false);
		}
		holder.percentText.setOnClickListener(this);
		// Positions travel in view tags; onClick casts them back to Integer.
		holder.percentText.setTag(position);
		holder.imageView.setVisibility(View.VISIBLE);
		holder.imageView.setOnClickListener(this);
		holder.imageView.setTag(position);
		this.bindImage(holder.imageView, picture.getNeedShowSmallFilePath());
		holder.imageView.setSelected(picture.isPicSelected());
		// The delete button appears only when there is a local path or a remote name to remove.
		if (AppServices.strings().isEmpty(picture.getFilePath(), true) && AppServices.strings().isEmpty(picture.getRemoteUrlName(), true)) {
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(this);
			holder.deleteButton.setTag(position);
		}
	}

	@Override
	public int getItemCount() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1156, new Class[]{}, Integer.TYPE);
		if (proxy.isSupported) {
			return (int) proxy.result;
		}
		// One more than the picture count, for the trailing add cell: three pictures give four
		// items, with positions 0 to 2 as pictures and 3 as the add button.
		return AppServices.lists().getSize(pictureList) + 1;
	}

	public int getItemWidth() {
		return this.itemWidth;
	}

	/**
	 * Only stored here; the flag reaches the add button at its next bind, which this method does
	 * not trigger.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * After the reset, the position picks the cell kind: below the list size a picture, equal to
	 * it the add button, and anything higher only hides the progress label.
	 */
	public void bindItem(ViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1151, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (bindAddItem(holder)) {
			return;
		}
		if (position < pictureList.size()) {
			bindPictureItem(holder, position);
		} else if (position == pictureList.size()) {
			bindAddButton(holder);
		} else {
			holder.percentText.setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates the cell against the container without attaching it, then forces it to the current
	 * itemWidth by itemHeight. setItemWidth and setItemHeight therefore affect only holders
	 * created after they are called.
	 */
	public ViewHolder createHolder(ViewGroup container, int viewType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this, changeQuickRedirect, false, 1150, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
		if (proxy.isSupported) {
			return (ViewHolder) proxy.result;
		}
		View inflate = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.check_base_adapter_publish_show_selected, container, false);
		ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = itemHeight;
		inflate.setLayoutParams(layoutParams);
		return new ViewHolder(inflate);
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setListener(PictureSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Routes the clicks to a presenter: a picture or the add cell (-1) to preview, delete to
	 * delete, the progress text to retry.
	 */
	public void setPresenter(final PositionListener presenter) {
		// A null presenter clears the listener, so later clicks are dropped; this also replaces
		// any listener given to setListener.
		this.listener = presenter == null ? null : new PictureSelectListener() {
			@Override
			public void onItemClick(int position) {
				presenter.onPreviewClick(position);
			}

			@Override
			public void onDeleteClick(int position) {
				presenter.onDeleteClick(position);
			}

			@Override
			public void onRetryClick(int position) {
				presenter.onRetryClick(position);
			}
		};
	}

	/**
	 * Keeps the caller's list as given; nothing here refreshes the RecyclerView.
	 */
	public void setPictureList(List<UploadPictureVo> pictureList) {
		this.pictureList = pictureList;
	}

	/**
	 * Looks up the four child views once per inflated cell; any of them is null if the layout
	 * lacks its id, which several bind methods check.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public static ChangeQuickRedirect changeQuickRedirect;
		private SimpleDraweeView imageView;
		private View addButton;
		private ZZTextView percentText;
		private ZZImageView deleteButton;

		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (SimpleDraweeView) itemView.findViewById(R.id.show_selected_pic_sdv);
			addButton = (View) itemView.findViewById(R.id.tv_add_pic_btn);
			percentText = (ZZTextView) itemView.findViewById(R.id.tv_pic_percent);
			deleteButton = (ZZImageView) itemView.findViewById(R.id.iv_delete_pic);
		}
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder, position);
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1159, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The cast relies on onCreateViewHolder producing its holders through createHolder.
		bindItem((SpuModelShowAdapter.ViewHolder) holder, position);
	}

	@Override
	public void onClick(View v) {
		// Every return path is bracketed by the enter and exit calls, so the instrumentation sees
		// each click close.
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1158, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v == null || listener == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// Picks the callback by view id and reads the position from the tag set in
		// bindPictureItem; the add cell uses its own listener instead of this one.
		int viewId = v.getId();
		if (viewId == R.id.show_selected_pic_sdv) {
			listener.onItemClick(((Integer) v.getTag()).intValue());
		} else if (viewId == R.id.iv_delete_pic) {
			listener.onDeleteClick(((Integer) v.getTag()).intValue());
		} else if (viewId == R.id.tv_pic_percent) {
			listener.onRetryClick(((Integer) v.getTag()).intValue());
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1160, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (proxy.isSupported) {
			return (RecyclerView.ViewHolder) proxy.result;
		}
		return createHolder(parent, viewType);
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}
}
