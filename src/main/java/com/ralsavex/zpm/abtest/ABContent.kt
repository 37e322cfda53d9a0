/*
 * Holds one A/B test assignment as three optional strings: test ID, group name and bucket, each
 * defaulting to null.
 */
package com.ralsavex.zpm.abtest

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 * AB测试内容
 */
@Keep
class ABContent(
    /**
     * 测试ID
     */
    val testId: String? = null,

    /**
     * 分组名称
     */
    val groupName: String? = null,

    /**
     * 分桶
     */
    val bucketNum: String? = null
) {
    /**
     * The changeQuickRedirect field stays null unless something assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
