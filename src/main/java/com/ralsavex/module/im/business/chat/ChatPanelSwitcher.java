/*
 * Switches the area under the chat input between the soft keyboard and three panels (emoji, tools
 * and quick reply), all inside one KPSwitchPanelFrameLayout. bindPanels must run before any click
 * arrives: it stores the three proxies and the layout and registers this object as the click
 * listener on their buttons. setChatFragment supplies the fragment that onClick and resetPanels
 * notify when panels open or close. onClick opens the tapped panel and hides the other two, or
 * goes back to the keyboard if that panel was already open. activePanel records the open panel; a
 * keyboard appearing or resetPanels clears it.
 */
package com.ralsavex.module.im.business.chat;

import android.view.View;

import androidx.annotation.NonNull;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.chat.ChatPlusPanel;
import com.ralsavex.module.im.common.utils.chat.ChatPopupView;
import com.ralsavex.module.im.common.utils.chat.ChatQuickReplyProxy;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import keyboard.util.KeyboardUtils;

/**
 * 输入法、快捷回复、工具栏、表情面板 的切换管理器，
 * 主要通过 {@link KPSwitchPanelFrameLayout} 实现
 *
 */
@NBSInstrumented
public class ChatPanelSwitcher implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 表情proxy
     */
    private ChatFaceProxy faceProxy;
    /**
     * 工具栏proxy
     */
    private ChatPlusPanel toolsProxy;
    /**
     * 快捷回复proxy
     */
    private ChatQuickReplyProxy quickReplyProxy;

    /**
     * 底部panel容器
     */
    private KPSwitchPanelFrameLayout panelLayout;
    /**
     * 当前打开的panel
     */
    private ChatPopupView activePanel;

    /**
     * 引用chatFragment
     */
    private ChatFragment chatFragment;

    /**
     * When the keyboard appears, any open panel is hidden and forgotten and focus moves to the
     * reply field. A keyboard being hidden changes nothing here.
     */
    void onKeyboardVisibilityChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22013, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            if (activePanel != null) {
                activePanel.hide();
                activePanel = null;
            }
            if (chatFragment != null && chatFragment.getReplyEditText() != null) {
                chatFragment.getReplyEditText().requestFocus();
            }
        }
    }

    public void bindPanels(@NonNull ChatFaceProxy faceProxy,
                           @NonNull ChatPlusPanel toolsProxy,
                           @NonNull ChatQuickReplyProxy quickReplyProxy,
                           @NonNull KPSwitchPanelFrameLayout panelLayout) {
        if (PatchProxy.proxy(new Object[]{faceProxy, toolsProxy, quickReplyProxy, panelLayout}, this, changeQuickRedirect, false, 22012, new Class[]{ChatFaceProxy.class, ChatPlusPanel.class, ChatQuickReplyProxy.class, KPSwitchPanelFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.faceProxy = faceProxy;
        this.toolsProxy = toolsProxy;
        this.quickReplyProxy = quickReplyProxy;
        this.panelLayout = panelLayout;

        // Panels keep their own height unless the measured keyboard height exceeds 238.5dp in
        // pixels, in which case all three are resized to it. At a density of 3 the threshold is
        // about 715px, so an 800px keyboard resizes them and a 700px one does not.
        int max = ServiceLocator.getDimensionUtil().dp2px(238.5f);
        int keypadHeight = KeyboardUtils.getKeyboardHeight(ServiceLocator.getAppUtil().getApplicationContext());
        if (keypadHeight > max) {
            this.faceProxy.onPageChanged(keypadHeight);
            this.quickReplyProxy.onHeightChanged(keypadHeight);
            this.toolsProxy.setFuncCount(keypadHeight);
        }

        this.toolsProxy.getPlusButton().setOnClickListener(this);
        this.quickReplyProxy.getQuickReplyButton().setOnClickListener(this);
        this.faceProxy.getEmojiButton().setOnClickListener(this);
        this.panelLayout.setIgnoreRecommendHeight(true);
    }

    public boolean isActivePanelShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22017, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false when no panel has been opened since the last reset or keyboard show, even
        // if some proxy is on screen.
        return activePanel != null && activePanel.isShown();
    }

    void setChatFragment(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22016, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(view);

        // Works out which button was tapped and which two panels must close. A view matching no
        // button leaves all three null, so only click tracking happens.
        ChatPopupView clickedProxy = null;
        ChatPopupView theOtherProxy1 = null;
        ChatPopupView theOtherProxy2 = null;
        boolean intercept = false;

        if (view == faceProxy.getEmojiButton()) {
            clickedProxy = faceProxy;
            theOtherProxy1 = toolsProxy;
            theOtherProxy2 = quickReplyProxy;
        } else if (view == toolsProxy.getPlusButton()) {
            clickedProxy = toolsProxy;
            theOtherProxy1 = faceProxy;
            theOtherProxy2 = quickReplyProxy;
        } else if (view == quickReplyProxy.getQuickReplyButton()) {
            clickedProxy = quickReplyProxy;
            theOtherProxy1 = faceProxy;
            theOtherProxy2 = toolsProxy;
            // An empty quick-reply list blocks opening; an alert toast is shown instead when a
            // fragment is set.
            intercept = quickReplyProxy.isEmpty();
        }

        if (intercept && chatFragment != null) {
            ToastBuilder.make(chatFragment.getActivity(), "您没有设置快捷回复", CroutonStyle.ALERT).show();
        }

        if (clickedProxy != null && theOtherProxy1 != null && theOtherProxy2 != null && !intercept) {

            boolean closeAll;
            // Tapping the button of a panel already shown returns to the keyboard instead of
            // reopening the panel.
            if (clickedProxy.isShown()) {
                toolsProxy.showSoftInput();
                closeAll = true;
            } else {
                clickedProxy.show();
                theOtherProxy1.hide();
                theOtherProxy2.hide();

                activePanel = clickedProxy;
                closeAll = false;
            }

            // The container is collapsed and the fragment told no panel shows only when returning
            // to the keyboard while the container is visible. Any other case makes it visible,
            // hides the soft input and reports a panel showing. chatFragment is used here without
            // a check, so setChatFragment must have been called first.
            if (closeAll && panelLayout.getVisibility() == View.VISIBLE) {
                // 已经弹出面板
                panelLayout.setVisibility(View.INVISIBLE);
                chatFragment.onPanelShowing(false);
            } else {
                panelLayout.setVisibility(View.VISIBLE);
                toolsProxy.hideSoftInput();
                chatFragment.onPanelShowing(true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 强制让所有Proxy隐藏
     */
    void hideProxies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the three panels but leaves activePanel, the container and the fragment's panel
        // state untouched, unlike resetPanels.
        if (faceProxy != null) {
            faceProxy.hide();
        }
        if (toolsProxy != null) {
            toolsProxy.hide();
        }
        if (quickReplyProxy != null) {
            quickReplyProxy.hide();
        }
    }

    /**
     * 将除输入法之外的所有面板隐藏
     */
    public void resetPanels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // showingPanel records whether any panel was visible before hiding, so the fragment is
        // notified only when something actually closed. Each proxy is queried before it is hidden;
        // once the flag is true, the || skips the remaining isShown calls.
        boolean showingPanel = false;
        if (faceProxy != null) {
            showingPanel = faceProxy.isShown();
            faceProxy.hide();
        }
        if (toolsProxy != null) {
            showingPanel = showingPanel || toolsProxy.isShown();
            toolsProxy.hide();
        }
        if (quickReplyProxy != null) {
            showingPanel = showingPanel || quickReplyProxy.isShown();
            quickReplyProxy.hide();
        }
        if (panelLayout != null) {
            // Hides the container itself after its panels, for any combination of bound proxies.
            panelLayout.handleHide();
        }
        if (showingPanel && chatFragment != null) {
            chatFragment.onPanelShowing(false);
        }
        activePanel = null;
    }
}
