package com.ralsavex.hunter.support.eventbus;

/**
 * Invoked by CallbackMessage.callBackToMainThread, always on the main looper's thread.
 */
public interface EventCallback {
	/**
	 * callback  on  main thread when event return
	 */
	void eventCallBackMainThread(CallbackMessage message);
}
