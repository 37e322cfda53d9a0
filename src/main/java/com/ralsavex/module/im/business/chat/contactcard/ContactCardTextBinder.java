/*
 * Turns a fixed phrase inside a simple-text chat message into a tappable link. bind looks for the
 * phrase in the message text and, when it finds it, wraps just that range in a ClickableSpan drawn
 * in the link colour. A tap is forwarded to the delegate's chat context together with the item
 * position. Text without the phrase leaves titleView untouched.
 */
package com.ralsavex.module.im.business.chat.contactcard;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.module.im.business.chat.holder.MiddleSimpleTextDelegate;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSimpleText;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class ContactCardTextBinder extends SimpleTextBinder {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void bind(@NonNull final MiddleSimpleTextDelegate delegate, @NonNull MiddleSimpleTextDelegate.SimpleTextHolder holder, @NonNull ChatMsgSimpleText chatMsgBase, final int pos) {
        // When the Robust patch proxy reports this call as supported, the patched code has already
        // run, so the body is skipped.
        if (PatchProxy.proxy(new Object[]{delegate, holder, chatMsgBase, new Integer(pos)}, this, changeQuickRedirect, false, 22769, new Class[]{MiddleSimpleTextDelegate.class, MiddleSimpleTextDelegate.SimpleTextHolder.class, ChatMsgSimpleText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String tips = chatMsgBase.getTextContent();
        if (tips != null) {
            final String toastTips = "点击发送联系卡";
            // indexOf returns -1 when the phrase is absent, so only messages that contain it get a
            // span, and only its first occurrence is linked.
            int start = chatMsgBase.getTextContent().indexOf(toastTips);
            if (start >= 0) {
                // Without LinkMovementMethod the TextView would not route touches to the
                // ClickableSpan, so the link would never fire.
                holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString spannableString =
                        new SpannableString(chatMsgBase.getTextContent());
                spannableString.setSpan(new ClickableSpan() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Every exit path below calls onClickEventExit, so the instrumentation
                        // enter and exit calls stay paired.
                        NBSActionInstrumentation.onClickEventEnter(widget);
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 22770, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The chat context may be absent, and then the tap does nothing; the
                        // position captured from bind identifies the message.
                        if (delegate.getChatContext() != null) {
                            delegate.getChatContext().dispatchClick(
                                    widget, 33, pos, null);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 22771, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the colour is set and super is not called, so the default
                        // ClickableSpan underline is not applied.
                        ds.setColor(ServiceLocator.getResourceUtil().getColor(R.color.zzBlueColorForLink));
                    }
                }, start, start + toastTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(spannableString);
            }
        }
    }
}
