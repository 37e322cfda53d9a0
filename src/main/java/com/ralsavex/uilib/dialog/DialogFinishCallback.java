/*
 * Single-method callback, onFinish, taking no arguments and returning nothing.
 */
package com.ralsavex.uilib.dialog;

public interface DialogFinishCallback {
    public void onFinish();
}
