/*
 * Builds a bubble-shaped popup menu with sticky-top, shield, report and help rows, inflated from
 * one layout and wrapped in a BubbleContent that draws a top arrow. Callers construct it, then
 * chain bindContact, setShielded, refreshItems and setItemClickListener to set row labels and
 * visibility before showing it. The sticky and shield flags set by those calls are kept in fields.
 * In onClick they are handed to the listener as the clicked view's tag, and the popup then
 * dismisses itself.
 */
package com.ralsavex.module.im.business.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.common.BasePopupWindow;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

import com.ralsavex.hunter.R;

/**
 * This instance is the single OnClickListener for all four rows, and onClick tells them apart by
 * view id.
 */
@NBSInstrumented
public class ChatMorePopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Each PatchProxy.proxy call in this class passes this field; when the returned result reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For the shield and sticky rows, the view passed in carries a Boolean tag holding the state
     * before the click.
     */
    public interface ItemClickListener {

        /**
         * 点击列表项
         *
         * @param view 当前项根视图
         */
        void onViewClick(View view);
    }

    private BubbleContent bubbleContent;
    private ViewGroup contentView;

    private ZZLinearLayout topChatLayout;
    private ZZLinearLayout shieldLayout;
    private ZZLinearLayout reportLayout;
    private ZZLinearLayout helpLayout;

    /**
     * May stay null; a click still dismisses the popup, it just notifies nobody.
     */
    private ItemClickListener listener;

    /**
     * Written only by bindContact with a non-null contact, so a later call with null keeps the
     * previous value.
     */
    private boolean isStickyTop = false;
    private boolean isShielded = false;

    private ZZTextView setTopText;
    private ZZTextView shieldText;
    private View dividerView;

    /**
     * initViews must run before setupWindow, because setupWindow hands bubbleContent to
     * setContentView and that field is null until initViews creates it.
     */
    public ChatMorePopupWindow(Context context) {
        super(context);
        initViews(context);
        setupWindow();
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22998, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background leaves only the BubbleContent's own drawing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(bubbleContent);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22999, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // With a null context nothing is built, so bubbleContent and every view field stay null.
        if (context == null) {
            return;
        }

        bubbleContent = new BubbleContent(context);

        contentView = (ViewGroup) View.inflate(context, R.layout.layout_chat_more_pop_window, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        topChatLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_top_chat);
        shieldLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_shield);
        reportLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_report);
        helpLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_help);
        topChatLayout.setOnClickListener(this);
        shieldLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        dividerView = contentView.findViewById(R.id.v_line);
        setTopText = (ZZTextView) contentView.findViewById(R.id.tv_settop);
        shieldText = (ZZTextView) contentView.findViewById(R.id.tv_shield);

        // The inflated menu becomes the bubble's body, and the bubble is what setupWindow installs
        // as the window content.
        bubbleContent.setRootViewManual(contentView);
        bubbleContent.setArrowConfig(BubbleContent.BubbleArrowOrientation.TOP, BubbleContent.ArrowParams.pack(false, false, 5));
    }

    public ChatMorePopupWindow bindContact(ContactsVo contactsVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contactsVo}, this, changeQuickRedirect, false, 23002, new Class[]{ContactsVo.class}, ChatMorePopupWindow.class);
        if (proxyResult.isSupported) {
            return (ChatMorePopupWindow) proxyResult.result;
        }

        // Without a contact there is no chat to pin, so the sticky row and its divider are hidden.
        if (contactsVo == null) {
            topChatLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            topChatLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // Only the exact mark "1" counts as pinned. A pinned chat gets the un-sticky label,
            // and any other mark, including null, gets the sticky label.
            isStickyTop = "1".equals(contactsVo.getStickyTopMark());
            setTopText.setText(isStickyTop ? R.string.msg_center_un_sticky_top : R.string.msg_center_sticky_top);
        }

        return this;
    }

    public ChatMorePopupWindow setShielded(boolean shielded) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(shielded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23004, new Class[]{boolean.class}, ChatMorePopupWindow.class);
        if (proxyResult.isSupported) {
            return (ChatMorePopupWindow) proxyResult.result;
        }
        isShielded = shielded;
        // Like the sticky label, the text offers the opposite action: a shielded contact sees the
        // unshield label.
        shieldText.setText(shielded ? R.string.go_to_unshield : R.string.go_to_shield);
        return this;
    }

    public ChatMorePopupWindow setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ChatMorePopupWindow refreshItems(boolean isGuideShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isGuideShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23003, new Class[]{boolean.class}, ChatMorePopupWindow.class);
        if (proxyResult.isSupported) {
            return (ChatMorePopupWindow) proxyResult.result;
        }

        // In guide mode every direct child of the menu is hidden and only the sticky row is shown
        // again. With isGuideShow false nothing is hidden or restored, so rows hidden by an
        // earlier guide call stay hidden.
        if (contentView != null && isGuideShow) {
            for (int i = 0; i < contentView.getChildCount(); i++) {
                contentView.getChildAt(i).setVisibility(View.GONE);
            }
            if (topChatLayout != null) {
                topChatLayout.setVisibility(View.VISIBLE);
            }
        }
        // Re-reads the four row references from contentView after the visibility pass.
        topChatLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_top_chat);
        shieldLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_shield);
        reportLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_report);
        helpLayout = (ZZLinearLayout) contentView.findViewById(R.id.ll_help);

        return this;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23005, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(view);

        // 通过 tag 把当前的屏蔽/置顶状态传给回调
        if (listener != null) {
            // The tag is the state before the action: if isShielded is true, the click means the
            // user chose unshield.
            if (view.getId() == R.id.ll_shield) {
                view.setTag(isShielded);
            } else if (view.getId() == R.id.ll_top_chat) {
                view.setTag(isStickyTop);
            }
            listener.onViewClick(view);
        }

        // The popup closes on any row click, whether or not a listener is set.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
