package com.ralsavex.module.im.business.contacts.bravo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;
import com.ralsavex.uilib.util.FrescoImageUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.callback.ViewEventListener;

/**
 * The rows of the conversation list: avatar, name, latest text, time and unread count of each
 * contact; a tap reaches the row's event listener with the row position as extra.
 */
public class ContactsListAdapterBravo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Event type of a tap on a row. */
    public static final int EVENT_CLICK = 1;

    private final List<ContactsItem> data = new ArrayList<>();
    private ViewEventListener rowListener;

    /** Hears taps on the rows. */
    public void setOnRowClickListener(ViewEventListener listener) {
        this.rowListener = listener;
    }

    public void setData(List<ContactsItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public ContactsItem getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        ContactsItem item = getItem(position);
        return item == null ? 0 : item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /** Builds a contact row. */
    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        row.setPadding(pad, pad, pad, pad);

        SimpleDraweeView avatar = new SimpleDraweeView(context);
        row.addView(avatar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = pad;
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(Color.BLACK);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setTextColor(Color.GRAY);
        content.setSingleLine(true);
        content.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(name);
        texts.addView(content);
        row.addView(texts, textsParams);

        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        TextView time = new TextView(context);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        time.setTextColor(Color.GRAY);
        TextView unread = new TextView(context);
        unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        unread.setTextColor(Color.RED);
        side.addView(time);
        side.addView(unread);
        row.addView(side);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFEEEEEE);
        column.addView(row);
        column.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        ViewHolder holder = new ViewHolder(column, false);
        holder.avatar = avatar;
        holder.name = name;
        holder.content = content;
        holder.time = time;
        holder.unread = unread;
        holder.divider = divider;
        return holder;
    }

    /** Fills a row with the contact at position. */
    public void bindItem(ViewHolder holder, int position) {
        ContactsItem item = getItem(position);
        holder.position = position;
        if (rowListener != null) {
            holder.setEventListener(rowListener);
        }
        if (item == null || holder.name == null) {
            return;
        }
        FrescoImageUtils.setImageUrl(holder.avatar, FrescoImageUtils.getAvatarUrl96(item.getUserIcon()));
        holder.name.setText(item.getUserName());
        UserContactsItem userItem = UserContactsItem.check(item);
        holder.content.setText(userItem == null ? null : userItem.getContent());
        holder.time.setText(item.getTime() > 0 ? TimeFormatUtils.formatRelativeTime(item.getTime()) : null);
        int unread = item.getUnreadCount();
        holder.unread.setText(unread > 99 ? "99+" : unread > 0 ? String.valueOf(unread) : null);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView avatar;
        public TextView name;
        public TextView content;
        public TextView time;
        public TextView unread;
        public View divider;
        /** True for a row that shows nothing. */
        public final boolean blank;
        int position = RecyclerView.NO_POSITION;
        private ViewEventListener eventListener;

        public ViewHolder(View itemView, boolean blank) {
            super(itemView);
            this.blank = blank;
            itemView.setOnClickListener(this);
        }

        public void setEventListener(ViewEventListener listener) {
            this.eventListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (eventListener != null) {
                eventListener.onViewEvent(v, position, EVENT_CLICK, position);
            }
        }
    }
}
