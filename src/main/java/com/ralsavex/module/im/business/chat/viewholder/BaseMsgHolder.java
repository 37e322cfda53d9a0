/*
 * Base for chat message view holders: it keeps the owning ChatAdapter and defines a two-step
 * lifecycle in which initViews finds child views once and bind then fills them for each message
 * and position. It also supplies a maximum content width shared by every holder.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public abstract class BaseMsgHolder<T extends ChatMsgBase> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ChatAdapter owner;

    public BaseMsgHolder(ChatAdapter owner) {
        this.owner = owner;
    }

    public ChatAdapter getOwner() {
        return this.owner;
    }

    public abstract void initViews(View view);

    public abstract void bind(T msg, int positon);

    /**
     * Static, so it is computed once and shared across all holders; zero means not yet computed.
     */
    private static int maxWidth = 0;

    public int getMaxWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22772, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (0 == maxWidth) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Falls back to 1080 pixels when the display metrics report no width.
            if (width <= 0) {
                width = 1080;
            }
            // Subtracts twice the sum of the icon-to-message margin, icon size and root padding,
            // once per side. For example, width 1080 with dimensions 10, 40 and 12 gives 1080 -
            // 124 = 956.
            maxWidth = (int) (width - ((ServiceLocator.getResourceUtil().getDimension(R.dimen.chat_margin_between_icon_and_msg) + ServiceLocator
                    .getResourceUtil().getDimension(R.dimen.chat_user_icon_size) + ServiceLocator.getResourceUtil()
                    .getDimension(R.dimen.chat_root_left_right_padding)) * 2.0F));
        }
        Logger.log("sMaxWidth = %s", maxWidth);
        return maxWidth;
    }
}
