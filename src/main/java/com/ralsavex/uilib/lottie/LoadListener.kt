/*
 * Receives the single end-of-loading result for a set of remote images.
 */
package com.ralsavex.uilib.lottie

interface LoadListener {
    /*
     * 全部图片加载成功
     */
    fun loadComplete();

    /*
     * 全部加载结束，但有图片未加载成功
     */
    fun onLoadIncomplete();

}
