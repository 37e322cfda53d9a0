package com.ralsavex.module.im.business.contacts.three.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.SystemContactsItem;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of top-fixed conversations in the message centre: one entry per contact with avatar,
 * name and unread count; a tap opens the system message list or the chat of that contact.
 */
public class ContactsTopFixModel {

    private final List<ContactsItem> items = new ArrayList<>();

    private LinearLayout container;

    /** Builds the row; entries set before are shown at once. */
    public View createView(Context context, ViewGroup parent) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        render();
        return container;
    }

    /** The first list of entries. */
    public void setData(List<ContactsItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        render();
    }

    /** A later list of entries; replaces the shown ones. */
    public void updateData(List<ContactsItem> data) {
        setData(data);
    }

    /** Sets the unread count (and time, when positive) of the entry for uid. */
    public void updateUnread(long uid, int unreadCount, long time) {
        for (ContactsItem item : items) {
            if (item != null && item.getUid() == uid) {
                item.setUnreadCount(unreadCount);
                if (time > 0) {
                    item.setTime(time);
                }
            }
        }
        render();
    }

    private void render() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        Context context = container.getContext();
        for (final ContactsItem item : items) {
            if (item == null) {
                continue;
            }
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(context, 8);
            column.setPadding(pad, pad, pad, pad);

            SimpleDraweeView avatar = new SimpleDraweeView(context);
            FrescoImageUtils.setImageUrl(avatar, FrescoImageUtils.getAvatarUrl96(item.getUserIcon()));
            column.addView(avatar, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));

            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setText(item.getUserName());
            column.addView(name);

            TextView unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(Color.RED);
            int count = item.getUnreadCount();
            unread.setText(count > 99 ? "99+" : count > 0 ? String.valueOf(count) : null);
            column.addView(unread);

            column.setOnClickListener(v -> open(v.getContext(), item));
            container.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private static void open(Context context, ContactsItem item) {
        SystemContactsItem system = SystemContactsItem.check(item);
        if (system != null) {
            RouteHelper.newJumpBus().setTradeLine("core").setPageType("sysMsgList").setAction("jump")
                    .putLong("groupId", system.getGroupId()).putString("title", system.getUserName()).navigate(context);
        } else {
            RouteHelper.newJumpBus().setTradeLine("core").setPageType("chat").setAction("jump")
                    .putLong("uid", item.getUid()).putString("name", item.getUserName())
                    .putString("portrait", item.getUserIcon()).navigate(context);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
