/*
 * Shows a dialog with a title, a message and a line naming the buyer phone, plus a dial button, a
 * close icon and a tip whose last five characters act as a link. bindView looks up the text views,
 * builds the listeners and the tip span. initViews then fills those views from the config data, so
 * it depends on bindView having run. Dial reports event 3, close reports 2 and dismisses, and the
 * link reports 4.
 */
package com.ralsavex.module.im.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * 小号弹框(小号使用时常提示)
 *
 */
public class PrivatePhoneDialog extends BaseDialog<PrivatePhoneDialogVo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the config in initViews, or replaced with an empty PrivatePhoneDialogVo, so the
     * getters there are never called on null.
     */
    private PrivatePhoneDialogVo phoneVo;
    /**
     * 弹窗标题
     */
    private ZZTextView titleText;
    /**
     * 中间提示文案
     */
    private ZZTextView contentText;
    /**
     * 底下文案
     */
    private ZZTextView phoneTipText;

    @Override
    public int getLayoutId() {
        return R.layout.menu_module_show_private_phone_dialog;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogParams<PrivatePhoneDialogVo> dialogParams = getConfig();
        if (dialogParams != null) {
            phoneVo = dialogParams.getData();
        }
        // A missing config and a config without data both end here, so the dialog still shows,
        // with whatever the empty object's getters return.
        if (null == phoneVo) {
            phoneVo = new PrivatePhoneDialogVo();
        }
        titleText.setText(phoneVo.getTitle());
        contentText.setText(phoneVo.getContent());
        // The buyer phone is the format argument of the string resource, so its place in the
        // sentence is set by the resource text.
        phoneTipText.setText(ServiceLocator.appUtil().getContext().getString(R.string.privacy_phone_protect_desc2, phoneVo.getBuyerPhone()));
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 25477, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        phoneTipText = view.findViewById(R.id.tv_phone_tip);
        ZZTextView phoneChangeTipView = view.findViewById(R.id.tv_phone_change_tip);
        // Dial reports event 3 but this handler does not dismiss the dialog.
        view.findViewById(R.id.btn_dial).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                notifyEvent(3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25483, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Event 2 is reported before dismissDialog is called.
                notifyEvent(2);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        String changePrivatePhoneTip = ServiceLocator.appUtil().getContext().getString(R.string.private_phone_change_tip);
        SpannableString spanText = new SpannableString(changePrivatePhoneTip);
        int len = spanText.length();
        // The link covers the last five characters. For a 20-character tip, clickIndex is 15 and
        // the span covers indices 15 to 20. A tip shorter than five characters gives a negative
        // index, so no span is set and the text stays plain.
        int clickIndex = len - 5;
        if (clickIndex >= 0 && len > clickIndex) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            spanText.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25484, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    notifyEvent(4);
                    NBSActionInstrumentation.onClickEventExit();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 25485, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the colour is set and super is not called, so the underline
                    // ClickableSpan draws by default is left off.
                    ds.setColor(ServiceLocator.appUtil().getColor(R.color.zzBlueColorForLink));
                }
            }, clickIndex, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A TextView passes taps to a ClickableSpan only with LinkMovementMethod, so without
            // it the link would draw but never fire.
            phoneChangeTipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Set in both cases, so a short tip still appears, only without a link.
        phoneChangeTipView.setText(spanText);
    }
}
