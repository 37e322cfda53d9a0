/*
 * Forwards creation and destruction of selected dialog fragments to one DialogLifeListener.
 * Callers register type strings through the chainable addDialogType. As
 * FragmentLifecycleCallbacks, onFragmentCreated and onFragmentDestroyed read the dialog type of
 * each DialogFragmentV2 and, when that type is registered, call the matching listener method and
 * write a debug log. clear() drops both the type list and the listener, after which no fragment
 * matches.
 */
package com.ralsavex.shortvideo.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import java.util.LinkedList;

/**
 * package: com.ralsavex.shortvideo.utils
 * description: Fragment生命周期监听的管理者
 */

public class SVDialogLifeCallbackManager extends FragmentManager.FragmentLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface DialogLifeListener {
        void onDialogCreated();

        void onDialogDestroyed();
    }

    /**
     * dialog生命周期变化的监听器
     */
    private DialogLifeListener listener;

    /**
     * 监听的dialog的type
     */
    private LinkedList<String> dialogTypes = new LinkedList<>();

    /**
     * Watches fragment creation and destruction and reports only DialogFragmentV2 instances whose
     * dialog type is one of the registered types.
     */
    public SVDialogLifeCallbackManager(DialogLifeListener dialogLifeListener) {
        listener = dialogLifeListener;
    }

    /**
     * 添加监听的Dialog的type
     *
     * @param type type
     */
    public SVDialogLifeCallbackManager addDialogType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 35913, new Class[]{String.class}, SVDialogLifeCallbackManager.class);
        if (proxyResult.isSupported) {
            return (SVDialogLifeCallbackManager) proxyResult.result;
        }
        // Null or empty types are skipped; the callbacks never match an empty type anyway.
        if (!TextUtils.isEmpty(type)) {
            dialogTypes.add(type);
        }
        return this;
    }

    /**
     * 清理Callback引用
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is set to null, not just emptied, so the null checks in both callbacks stop all
        // matching and logging afterwards.
        if (dialogTypes != null) {
            dialogTypes.clear();
            dialogTypes = null;
        }
        this.listener = null;
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{fm, f, savedInstanceState}, this, changeQuickRedirect, false, 35914, new Class[]{FragmentManager.class, Fragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentCreated(fm, f, savedInstanceState);
        String dialogType = null;
        // Only DialogFragmentV2 carries a dialog type; for any other fragment dialogType stays
        // null and the check below fails.
        if (f instanceof DialogFragmentV2) {
            DialogFragmentV2 dialogFragmentV2 = (DialogFragmentV2) f;
            dialogType = dialogFragmentV2.getDialogType();
        }

        // Other fragment classes and empty dialog types never match. The log line is written even
        // when the listener has been cleared.
        if (!TextUtils.isEmpty(dialogType) && dialogTypes != null && dialogTypes.contains(dialogType)) {
            if (listener != null) {
                listener.onDialogCreated();
            }
            Logger.d("SVFragmentLifeCallbackManager-->onFragmentCreated:" + f.getClass().getSimpleName() + ",dialogType:" + dialogType);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 35915, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentDestroyed(fm, f);

        String dialogType = null;
        if (f instanceof DialogFragmentV2) {
            DialogFragmentV2 dialogFragmentV2 = (DialogFragmentV2) f;
            dialogType = dialogFragmentV2.getDialogType();
        }
        // Same filter as onFragmentCreated, so a registered dialog yields a created call and a
        // destroyed call, unless clear() ran in between.
        if (!TextUtils.isEmpty(dialogType) && dialogTypes != null && dialogTypes.contains(dialogType)) {
            if (listener != null) {
                listener.onDialogDestroyed();
            }

            Logger.d("SVFragmentLifeCallbackManager-->onFragmentDestroyed:" + f.getClass().getSimpleName() + ",dialogType:" + dialogType);
        }
    }
}
