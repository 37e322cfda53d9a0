/*
 * Single-method callback that receives the outcome of an asynchronous operation once it finishes.
 */
package com.ralsavex.module.coreutils.interf;

public interface CompletionCallback<T>{
	void onComplete(T result);
}
