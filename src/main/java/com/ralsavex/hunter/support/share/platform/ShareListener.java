/*
 * Callbacks that a share handler reports: start, cancel, error with a message, and completion.
 */
package com.ralsavex.hunter.support.share.platform;

public interface ShareListener {

    void onStart();

    void onCancel();

    void onError(String message);

    void onComplete();
}
