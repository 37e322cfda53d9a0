/*
 * Single-method callback that receives an untyped result, which callers must cast.
 */
package com.ralsavex.module.im.business.chat.callback;

public interface ResultCallback {

    void onResult(Object o);
}
