/*
 * An EditText that replaces a light hint color with a fixed grey when the device maker matches one
 * of two names and the accessibility high-text-contrast setting is on. It also reports back-key
 * releases to a listener. Every constructor calls updateHighContrastCache, which computes a static
 * Boolean once, from the manufacturer check and a reflective call on AccessibilityManager, and all
 * instances share that value. onDraw reads the cached value, and when the hint is light enough it
 * posts a runnable that sets the grey hint color.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;

import java.lang.reflect.Method;

import app.privacy.PrivacyManager;

/**
 * 华为/荣耀机型开启高对比度文字时修正提示文字颜色的 EditText
 */
public class ZZEditText extends EditText {

    /**
     * Three states: null until the first instance is constructed, then fixed for the rest of the
     * process, so a later change to the system setting is not picked up.
     */
    private static Boolean highContrastCache;
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnKeyboardDismissListener keyboardDismissListener;

    public ZZEditText(Context context) {
        super(context);
        updateHighContrastCache();
    }

    public ZZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHighContrastCache();
    }

    public ZZEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateHighContrastCache();
    }


    /**
     * Only the first construction does the work; every later instance finds the value already set
     * and skips the lookup.
     */
    private void updateHighContrastCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (highContrastCache == null) {
            // Because of the short-circuit, the reflective lookup runs only when the manufacturer
            // matches.
            highContrastCache = isHuaweiOrHonor() && isHighTextContrastEnabled(getContext());
        }
    }

    private static boolean isHighTextContrastEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37173, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        Boolean result = null;
        try {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // The method is looked up by name through reflection. If it is absent or the call
            // fails, the exception is caught and logged, and the method returns false.
            Method method = manager.getClass().getMethod("isHighTextContrastEnabled");

            Object returnObj = method.invoke(manager);
            if (returnObj instanceof Boolean) {
                result = (Boolean) returnObj;
            }
        } catch (Throwable e) {
            Logger.w("isHighTextContrast", e);
        }

        // A missing result, whether from a thrown exception or a non-Boolean return, counts as
        // false.
        return result != null && result;
    }

    private boolean isHuaweiOrHonor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37174, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Matching ignores case. A null manufacturer matches neither name, so the method returns
        // false.
        String manufacturer = PrivacyManager.getInformation().getDeviceInfo().getManufacturer();
        return "huawei".equalsIgnoreCase(manufacturer)
                || "honor".equalsIgnoreCase(manufacturer);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 37172, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each RGB channel is compared on its own with alpha ignored, so only hints whose channels
        // are all at or above 0xC6 are replaced. The replacement 0xC6C6C5 has its blue channel one
        // below that bound, so the next draw no longer matches and no further runnable is posted.
        if (highContrastCache != null && highContrastCache && getHintTextColors() != null && Color.red(getHintTextColors().getDefaultColor()) >= 0xC6 && Color.green(getHintTextColors().getDefaultColor()) >= 0xC6 && Color.blue(getHintTextColors().getDefaultColor()) >= 0xC6) {
            // The color is changed from a posted runnable, not inside this draw, so the current
            // frame still shows the old hint and the grey appears on a later draw.
            post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The instrumentation pre and suf calls wrap the body on both the early-return
                    // path and the normal path.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37175, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    setHintTextColor(Color.parseColor("#C6C6C5"));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 37171, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only the key release is reported, and only when a listener is set. Returning false
        // leaves the event unhandled, so the input method still receives the back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyboardDismissListener != null){
            keyboardDismissListener.onKeyboardDismiss();
            return false;
        }
        // Key presses, other keys, and events with no listener set go to the default handling.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 设置软键盘关闭（返回键）监听
     */
    public void setOnKeyboardDismissListener(OnKeyboardDismissListener listener) {
        // Holds a single listener: a new one replaces the old, and null stops the reports.
        this.keyboardDismissListener = listener;
    }

    public interface OnKeyboardDismissListener {
        /**
         * 软键盘隐藏
         */
        void onKeyboardDismiss();
    }
}
