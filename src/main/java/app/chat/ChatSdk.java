/*
 * Holds process-wide state for the chat layer. init stores the context and options once and
 * registers four push receivers. pause and resume flip an active flag and tell the ImManager
 * singleton that the app went to the background or came back to the foreground. getContext returns
 * the stored context, or the ServiceLocator's context before init has run. Each method except the
 * two plain getters first asks the Robust PatchProxy whether an installed patch handles the call;
 * if it does, the patch's result is used and the body is skipped.
 */
package app.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.interf.ImManager;
import com.ralsavex.im.sdk.config.SDKConfig;
import com.ralsavex.im.sdk.config.SDKOptions;
import com.ralsavex.im.sdk.core.notify.receiver.ChatMessageReceiver;
import com.ralsavex.im.sdk.core.notify.receiver.KickoutReceiver;
import com.ralsavex.im.sdk.core.notify.receiver.MsgBackwardReceiver;
import com.ralsavex.im.sdk.core.notify.receiver.ReadedNotifyReceiver;

import app.common.util.ServiceLocator;

public class ChatSdk {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized;
    /**
     * Starts as true, so isActive reports the foreground state before pause is ever called.
     */
    private static boolean active = true;
    private static Context context;

    public static void pause() {
        // If a patch handles the call, neither the flag nor ImManager is touched here.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the ImManager call, so isActive already reads false while
        // onAppBackground runs.
        active = false;
        ImManager.ImManagerHolder.getInstance().onAppBackground();
    }

    public static void resume() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        active = true;
        ImManager.ImManagerHolder.getInstance().onAppForeground();
    }

    public static Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19514, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // Before init has stored a context, callers still get one from ServiceLocator instead of
        // null.
        return ChatSdk.context == null ? ServiceLocator.getInstance().getContext() : ChatSdk.context;
    }


    /**
     * Initialize
     *
     * @param ctx     application context
     * @param options SDK options
     */
    public static void init(Context ctx, SDKOptions options) {
        if (PatchProxy.proxy(new Object[]{ctx, options}, null, changeQuickRedirect, true, 19513, new Class[]{Context.class, SDKOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second init is ignored along with its options; the context and options from the first
        // call stay in place.
        if (initialized) {
            return;
        }
        if (ctx == null) {
            throw new IllegalArgumentException("Application is null !");
        }
        // This is set only after the null check, so a null ctx throws and leaves the SDK
        // uninitialized, and init can be called again.
        initialized = true;
        context = ctx;
        // The options are stored before any receiver is registered, so they are already in place
        // when the receivers start.
        SDKConfig.setOptions(options);
        // The receivers of what the server pushes: chat messages, read times, recalls and kick-outs.
        ChatMessageReceiver.getInstance().register();
        ReadedNotifyReceiver.getInstance().register();
        MsgBackwardReceiver.getInstance().register();
        KickoutReceiver.getInstance().register();
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
