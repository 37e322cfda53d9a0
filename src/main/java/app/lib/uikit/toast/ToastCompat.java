/*
 * Creates Toast objects and, only on Android 7.1 (N_MR1), replaces the Handler inside each Toast's
 * internal mTN object with a ToastHandlerProxy that catches exceptions thrown while handling toast
 * messages. The static block looks up the two private fields once by reflection, and makeToast
 * calls replaceHandler for each new Toast on that version. Every reflection failure is swallowed,
 * which leaves that Toast with its own handler.
 */
package app.lib.uikit.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Field;

public class ToastCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields stay null on other versions or when the lookup throws; replaceHandler's catch
     * also absorbs the resulting NullPointerException.
     */
    private static Field toastTnField;

    private static Field handlerField;

    static {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                //反射mTN属性
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);

                //反射mHandler属性
                handlerField = toastTnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    public static Toast makeToast(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37331, new Class[]{Context.class}, Toast.class);
        if (proxy.isSupported) return (Toast) proxy.result;
        // Has no view yet; createSystemToast sets the view, gravity and duration afterwards.
        Toast toast = new Toast(context);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            replaceHandler(toast);
        }
        return toast;
    }

    /**
     * 替换Toast的handler，防止Android 7.1上崩溃
     *
     * @param toast 要替换handler的Toast
     */
    private static void replaceHandler(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 37330, new Class[]{Toast.class}, Void.TYPE).isSupported) return;
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // The old handler is wrapped rather than dropped, so messages still reach it through
            // the proxy.
            handlerField.set(tn, new ToastHandlerProxy(preHandler));
        } catch (Exception e) {
        }
    }

    /**
     * 代理Handler
     */
    @NBSInstrumented
    public static class ToastHandlerProxy extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Handler impl;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * super() is implicit here, so the proxy binds to the calling thread's Looper; makeToast
         * is reached from showToast, which runs on the main thread.
         */
        public ToastHandlerProxy(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37332, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            try {
                // Calls impl's handleMessage directly; an Exception is printed and dropped, while
                // an Error still propagates.
                impl.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
