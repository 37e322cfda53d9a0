/*
 * Callback that passes a single true or false outcome back to its caller.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.listener;

public interface BoolResultListener {
    void onResult(boolean result);
}
