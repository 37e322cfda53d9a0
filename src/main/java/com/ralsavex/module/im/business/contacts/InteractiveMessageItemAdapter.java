/*
 * Binds a list of praise items to rows of one inflated layout, each ViewHolder holding avatar,
 * title, content, relative time, an optional image, an unread badge and a divider. The owner
 * passes the list in with setItems and must notify the adapter itself, because setItems only swaps
 * the reference.
 */
package com.ralsavex.module.im.business.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.vo.PraisesItemVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.emojicon.EmojiconTextView;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.label.ZZPhotoWithConnerLayout;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息列表子页Adapter
 *
 */
@NBSInstrumented
public class InteractiveMessageItemAdapter extends RecyclerView.Adapter {

	/**
	 * Starts empty so getItemCount works before setItems is called; setItems replaces it with the
	 * caller's list, so later changes to that list appear on the next notify.
	 */
	private List<PraisesItemVo> items = new ArrayList<>();

	@Nullable
	public PraisesItemVo getItem(int position) {
		return ServiceLocator.listUtil().getItem(items, position);
	}

	public void setItems(@NonNull List<PraisesItemVo> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return ServiceLocator.listUtil().isEmpty(items) ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder, position);

		bindItem((ViewHolder) holder, position);
	}

	public void bindItem(ViewHolder holder, int position) {
		// A null result from the list utility returns before any view is touched, so the row keeps
		// whatever it showed before.
		final PraisesItemVo item = getItem(position);
		if (item == null) {
			return;
		}
		holder.userIcon.setPhoto(FrescoImageUtils.getAvatarUrl96(item.getPortrait()), null, ZZPhotoWithConnerLayout.DEFAULT_STYLE);
		holder.titleText.setText(item.getPraiserName() + " " + item.getTempletContent());
		holder.contentText.setText(item.getContent());
		// An empty timestamp shows no time; otherwise the string is parsed as a long and passed to
		// the relative time formatter.
		holder.timeText.setText(!ServiceLocator.stringUtil().isEmpty(item.getTimestamp(),false) ? TimeFormatUtils.formatRelativeTime(Long.parseLong(item.getTimestamp())) : "");
		// The image view is shown only when the pics field is non-empty, and it loads the resized
		// value of getInfoFristImage rather than the pics value itself.
		if (!ServiceLocator.stringUtil().isEmpty(item.getPics(),false)) {
			FrescoImageUtils.setImageUrlNoAutoPlay(holder.infoImage, FrescoImageUtils.resizeUrl(item.getInfoFristImage(), ImageSizes.baseSize));
			holder.infoImage.setVisibility(View.VISIBLE);
		} else {
			holder.infoImage.setVisibility(View.GONE);
		}
		holder.unreadText.setVisibility(item.isUnRead() ? View.VISIBLE : View.GONE);
		// The last row uses INVISIBLE, not GONE, so the divider keeps its space; with 5 items only
		// position 4 hides it.
		holder.divider.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.adapter_interactive_message, parent, false);
		return new ViewHolder(v);
	}

    /**
     * Looks each child view up once, when the holder is created, so binding needs no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
    	ZZPhotoWithConnerLayout userIcon;
		SimpleDraweeView infoImage;
		ZZTextView titleText;
		EmojiconTextView contentText;
		ZZTextView timeText;
		ZZTextView unreadText;
		View divider;

		/**
		 * Instantiates a new View holder.
		 *
		 * @param view the view
		 */
		public ViewHolder(View view) {
            super(view);
            userIcon = view.findViewById(R.id.sdv_user_icon);
            infoImage = view.findViewById(R.id.sdv_info_image);
            titleText = view.findViewById(R.id.tv_message_title);
            contentText = view.findViewById(R.id.tv_message_content);
            timeText = view.findViewById(R.id.tv_message_time);
            divider = view.findViewById(R.id.layout_divider);
            unreadText = view.findViewById(R.id.tv_message_unread);
        }
	}
}
