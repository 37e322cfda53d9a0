/*
 * Holds the input options and completion callback in a ViewModel; both start null until a caller
 * assigns them.
 */
package com.ralsavex.base.imagepreviewer.luxury.data

import androidx.lifecycle.ViewModel

import com.ralsavex.base.imagepreviewer.common.LocalMediaCallbackInfo
import com.ralsavex.module.coreutils.interf.CompletionCallback

class LuxuryLocalMediaViewModel : ViewModel() {
    /**
     * 输入参数
     */
    var input: LuxuryLocalMediaViewInput? = null

    /**
     * 完成回调
     */
    var callback: CompletionCallback<LocalMediaCallbackInfo>? = null
}
