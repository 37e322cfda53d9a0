/*
 * Static facade over the IM SDK. Each add/remove pair forwards a listener to one notifier or
 * dispatcher singleton, and each getter returns one proxy singleton under an interface type. The
 * pairing follows the code, not the method names: status listeners go to MessageNotifier, notice
 * listeners to StatusDispatcher, message listeners to ContactsNotifier and chat listeners to
 * SystemMessageDispatcher. In the same way, getCoreProxy yields ContactUnreadProxy and
 * getUserProxy yields SystemMessageProxy. Every method first lets a Robust patch take the call;
 * when it does, a void method does nothing more and a getter returns the patch's object.
 */
package app.chat.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.core.notify.dispater.ChatMessageDispatcher;
import com.ralsavex.im.sdk.core.notify.dispater.ContactsNotifier;
import com.ralsavex.im.sdk.core.notify.dispater.LoginNotifier;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.core.notify.dispater.StatusDispatcher;
import com.ralsavex.im.sdk.core.notify.dispater.SystemMessageDispatcher;
import com.ralsavex.im.sdk.core.proxy.ContactsProxy;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.im.sdk.core.proxy.SessionProxy;
import com.ralsavex.im.sdk.core.proxy.SmMessageProxy;
import com.ralsavex.im.sdk.core.proxy.UserProxy;
import com.ralsavex.im.sdk.core.proxy.UserTypeProxy;
import com.ralsavex.im.sdk.core.proxy.VoiceRoomProxy;
import com.ralsavex.im.sdk.core.proxy.message.CloudMessageProxy;
import com.ralsavex.im.sdk.core.proxy.message.ContactUnreadProxy;
import com.ralsavex.im.sdk.core.proxy.message.ImLoginProxy;
import com.ralsavex.im.sdk.core.proxy.message.MediaProxy;
import com.ralsavex.im.sdk.core.proxy.message.MessageProxy;
import com.ralsavex.im.sdk.core.proxy.message.MessageProxy2;
import com.ralsavex.im.sdk.core.proxy.message.SystemMessageProxy;

import im.listener.ChatListener;
import im.listener.ConnectListener;
import im.listener.MessageListener;
import im.listener.PlaceHolderListener;
import im.listener.StatusListener;
import im.listener.TypeListener;

public final class ChatApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Connection listeners are kept by LoginNotifier; removeConnectListener removes from the same
     * notifier, and the two must stay paired.
     */
    public static void addConnectListener(ConnectListener listener2) {
        // When a patch handles the call, the listener is not registered by this body; what happens
        // is up to the patch.
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19527, new Class[]{ConnectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginNotifier.getInstance().addListener(listener2);
    }

    /**
     * StatusListener is registered on MessageNotifier; removeStatusListener targets the same
     * singleton, and moving only one of the two would leave listeners registered.
     */
    public static void addStatusListener(StatusListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19529, new Class[]{StatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageNotifier.getInstance().addListener(listener2);
    }


    /**
     * PlaceHolderListener is registered on StatusDispatcher, the same place removeNoticeListener
     * takes it from.
     */
    public static void addNoticeListener(PlaceHolderListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19533, new Class[]{PlaceHolderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        StatusDispatcher.getInstance().addListener(listener2);
    }

    /**
     * Undoes addConnectListener on LoginNotifier.
     */
    public static void removeConnectListener(ConnectListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19528, new Class[]{ConnectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginNotifier.getInstance().removeListener(listener2);
    }

    /**
     * Undoes addStatusListener, so it also goes to MessageNotifier.
     */
    public static void removeStatusListener(StatusListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19530, new Class[]{StatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageNotifier.getInstance().removeListener(listener2);
    }

    /**
     * Undoes addNoticeListener on StatusDispatcher.
     */
    public static void removeNoticeListener(PlaceHolderListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19534, new Class[]{PlaceHolderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        StatusDispatcher.getInstance().removeListener(listener2);
    }

    /**
     * Without a patch, this returns whatever ContactUnreadProxy.getInstance gives, typed as
     * ContactsProxy.
     */
    public static ContactsProxy getCoreProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19521, new Class[0], ContactsProxy.class);
        // The patch's result is cast to ContactsProxy, so a patch must return that type or this
        // line throws ClassCastException.
        return proxy.isSupported ? (ContactsProxy) proxy.result : ContactUnreadProxy.getInstance();
    }

    /**
     * Login operations go through ImLoginProxy, exposed as LoginProxy.
     */
    public static LoginProxy getLoginProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19520, new Class[0], LoginProxy.class);
        return proxy.isSupported ? (LoginProxy) proxy.result : ImLoginProxy.getInstance();
    }

    /**
     * The SessionProxy is backed by MessageProxy.
     */
    public static SessionProxy getSessionProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19522, new Class[0], SessionProxy.class);
        return proxy.isSupported ? (SessionProxy) proxy.result : MessageProxy.getInstance();
    }

    /**
     * getDataProxy hands out CloudMessageProxy as an SmMessageProxy.
     */
    public static SmMessageProxy getDataProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19526, new Class[0], SmMessageProxy.class);
        return proxy.isSupported ? (SmMessageProxy) proxy.result : CloudMessageProxy.getInstance();
    }

    /**
     * getGroupProxy hands out MessageProxy2 as a UserTypeProxy.
     */
    public static UserTypeProxy getGroupProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19523, new Class[0], UserTypeProxy.class);
        return proxy.isSupported ? (UserTypeProxy) proxy.result : MessageProxy2.getInstance();
    }

    /**
     * getFileProxy hands out MediaProxy as a VoiceRoomProxy.
     */
    public static VoiceRoomProxy getFileProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19525, new Class[0], VoiceRoomProxy.class);
        return proxy.isSupported ? (VoiceRoomProxy) proxy.result : MediaProxy.getInstance();
    }

    /**
     * getUserProxy hands out SystemMessageProxy as a UserProxy.
     */
    public static UserProxy getUserProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19524, new Class[0], UserProxy.class);
        return proxy.isSupported ? (UserProxy) proxy.result : SystemMessageProxy.getInstance();
    }

    /**
     * TypeListener is registered on ChatMessageDispatcher, and removeTypeListener removes it from
     * there.
     */
    public static void addTypeListener(TypeListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19539, new Class[]{TypeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatMessageDispatcher.getInstance().addListener(listener2);
    }

    public static void removeTypeListener(TypeListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19540, new Class[]{TypeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatMessageDispatcher.getInstance().removeListener(listener2);
    }

    /**
     * MessageListener is registered on ContactsNotifier, and removeMessageListener removes it from
     * there.
     */
    public static void addMessageListener(MessageListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19535, new Class[]{MessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ContactsNotifier.getInstance().addListener(listener2);
    }

    public static void removeMessageListener(MessageListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19536, new Class[]{MessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ContactsNotifier.getInstance().removeListener(listener2);
    }

    /**
     * ChatListener is registered on SystemMessageDispatcher, and removeChatListener removes it
     * from there.
     */
    public static void addChatListener(ChatListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19531, new Class[]{ChatListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SystemMessageDispatcher.getInstance().addListener(listener2);
    }

    public static void removeChatListener(ChatListener listener2) {
        if (PatchProxy.proxy(new Object[]{listener2}, null, changeQuickRedirect, true, 19532, new Class[]{ChatListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SystemMessageDispatcher.getInstance().removeListener(listener2);
    }
}
