/*
 * Keeps the emoji, plus and quick-reply panels of the chat input mutually exclusive. bindPanels
 * stores the three panel proxies and the keyboard panel layout, sizes them from the saved keyboard
 * height and makes this class the click listener of their buttons. onClick then either shows the
 * tapped panel and hides the other two, or switches an open one back to text input; it also
 * toggles the layout and tells the fragment through onPanelShowing. hideAllPanels, hidePanels and
 * onFocusChanged close panels from outside. setFragment must be called before any click, because
 * onClick uses the fragment without a null check.
 */
package com.ralsavex.module.im.business.chatSm;

import android.view.View;

import androidx.annotation.NonNull;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.chat.ChatPlusPanel2;
import com.ralsavex.module.im.common.utils.chat.ChatPopupView;
import com.ralsavex.module.im.common.utils.chat.ChatSmQuickReplyProxy;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;

import app.common.util.ServiceLocator;
import keyboard.util.KeyboardUtils;

@NBSInstrumented
public class ChatSmPanelController implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatSmFragment fragment;
    /**
     * Last panel opened by onClick. It becomes null after hideAllPanels or onFocusChanged(true),
     * and isPanelShown reads it.
     */
    private ChatPopupView currentPanel;
    /**
     * 聊天emoji面板代理
     */
    private ChatFaceProxy faceProxy;
    /**
     * 中间加号代理
     */
    private ChatPlusPanel2 panelProxy;
    /**
     * 快速回复代理
     */
    private ChatSmQuickReplyProxy quickReplyProxy;
    /**
     * 键盘面板
     */
    private KPSwitchPanelFrameLayout switchPanelLayout;

    /**
     * Hides every bound panel and the keyboard layout and clears currentPanel. It calls
     * onPanelShowing(false) only if at least one panel was visible beforehand, so a hide that
     * changes nothing does not notify the fragment.
     */
    public void hideAllPanels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean panelShown = false;
        if (faceProxy != null) {
            // isShown is read before hide() so that the flag reflects the state before this call.
            panelShown = faceProxy.isShown();
            faceProxy.hide();
        }
        if (panelProxy != null) {
            panelShown = panelShown || panelProxy.isShown();
            panelProxy.hide();
        }
        if (quickReplyProxy != null) {
            panelShown = panelShown || quickReplyProxy.isShown();
            quickReplyProxy.hide();
        }

        if (switchPanelLayout != null) {
            switchPanelLayout.handleHide();
        }
        if (panelShown && fragment != null) {
            fragment.onPanelShowing(false);
        }
        currentPanel = null;
    }

    /**
     * Hides only the three panels. Unlike hideAllPanels, it leaves switchPanelLayout, currentPanel
     * and the fragment untouched and sends no onPanelShowing notification.
     */
    void hidePanels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (faceProxy != null) {
            faceProxy.hide();
        }
        if (panelProxy != null) {
            panelProxy.hide();
        }
        if (quickReplyProxy != null) {
            quickReplyProxy.hide();
        }
    }

    /**
     * 面板初始化
     */
    public void bindPanels(@NonNull ChatFaceProxy faceProxy,@NonNull ChatPlusPanel2 panelProxy,
                           @NonNull ChatSmQuickReplyProxy brandQuickReplyProxy,
                           @NonNull KPSwitchPanelFrameLayout switchPanelLayout) {
        if (PatchProxy.proxy(new Object[]{faceProxy, panelProxy, brandQuickReplyProxy, switchPanelLayout}, this, changeQuickRedirect, false, 23140, new Class[]{ChatFaceProxy.class, ChatPlusPanel2.class, ChatSmQuickReplyProxy.class, KPSwitchPanelFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four references are stored first, because hideAllPanels, hidePanels and onClick read
        // these fields.
        this.faceProxy = faceProxy;
        this.panelProxy = panelProxy;
        this.quickReplyProxy = brandQuickReplyProxy;
        this.switchPanelLayout = switchPanelLayout;

        // 238.5 dp converted to pixels is the floor for using the saved keyboard height. At
        // density 2 the floor is 477 px, so a saved 600 px is pushed to all three panels and a
        // saved 400 px leaves them at their own heights.
        int minKeyboardHeight = ServiceLocator.display().dp2px(238.5f);
        //初始化一个默认高度
        int savedHeight = KeyboardUtils.getKeyboardHeight(ServiceLocator.app().getContext());
        if (savedHeight > minKeyboardHeight) {
            this.faceProxy.setPanelHeight(savedHeight);
            this.quickReplyProxy.onKeyboardChanged(savedHeight);
            this.panelProxy.onHeightChanged(savedHeight);
        }
        // The button listeners are attached only here, so clicks arrive only after the proxies are
        // set and onClick can use them without null checks.
        this.panelProxy.getPlusButton().setOnClickListener(this);
        this.quickReplyProxy.getButton().setOnClickListener(this);
        this.faceProxy.getEmojiButton().setOnClickListener(this);
        // This is applied on every bind, whether or not a saved height was used above.
        this.switchPanelLayout.setIgnoreRecommendHeight(true);
    }

    /**
     * True only when onClick has opened a panel that has not been cleared since and that panel
     * still reports itself shown.
     */
    public boolean isPanelShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23145, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return currentPanel != null && currentPanel.isShown();
    }

    /**
     * 隐藏面板
     *
     * @param focus 为true时隐藏当前面板并让输入框获取焦点
     */
    void onFocusChanged(boolean focus) {
        if (PatchProxy.proxy(new Object[]{new Byte(focus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23141, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // focus == false does nothing. A focus gain hides the open panel and gives focus to the
        // reply field, without touching switchPanelLayout or notifying the fragment.
        if (focus) {
            if (currentPanel != null) {
                currentPanel.hide();
                currentPanel = null;
            }
            if (fragment != null && fragment.getReplyEditText() != null) {
                fragment.getReplyEditText().requestFocus();
            }
        }
    }

    void setFragment(ChatSmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23144, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // This local shadows the field; the field is only updated in the branch that opens a
            // panel.
            ChatPopupView currentPanel = null;
            ChatPopupView anotherPanel1 = null;
            ChatPopupView anotherPanel2 = null;
            // Buttons are matched by identity. Any other view leaves all three locals null, so the
            // guard below skips the rest.
            if (v == faceProxy.getEmojiButton()) {
                currentPanel = faceProxy;
                anotherPanel1 = panelProxy;
                anotherPanel2 = quickReplyProxy;
            } else if (v == panelProxy.getPlusButton()) {
                currentPanel = panelProxy;
                anotherPanel1 = faceProxy;
                anotherPanel2 = quickReplyProxy;
            } else if (v == quickReplyProxy.getButton()) {
                currentPanel = quickReplyProxy;
                anotherPanel1 = faceProxy;
                anotherPanel2 = panelProxy;
            }
            if (currentPanel != null && anotherPanel1 != null && anotherPanel2 != null) {
                boolean panelShown = false;

                // Tapping the button of the panel that is already open switches back to text
                // input. Here panelShown means that this toggle-off happened, not that a panel is
                // visible.
                if (currentPanel.isShown()) {
                    panelProxy.showInput();
                    panelShown = true;
                } else {
                    currentPanel.show();
                    anotherPanel1.hide();
                    anotherPanel2.hide();
                    this.currentPanel = currentPanel;
                }
                //处理显示隐藏逻辑，确保任一时刻只有单一面板显示，或全部隐藏，同时通知界面有变化
                if (panelShown && switchPanelLayout.getVisibility() == View.VISIBLE) {
                    // Example: the emoji panel is open and its button is tapped again while the
                    // layout is visible. showInput runs, the layout becomes INVISIBLE and the
                    // fragment gets false. Every other path, including opening a panel, makes the
                    // layout VISIBLE, hides the input and reports true.
                    switchPanelLayout.setVisibility(View.INVISIBLE);
                    fragment.onPanelShowing(false);
                } else {
                    switchPanelLayout.setVisibility(View.VISIBLE);
                    panelProxy.hideInput();
                    fragment.onPanelShowing(true);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
