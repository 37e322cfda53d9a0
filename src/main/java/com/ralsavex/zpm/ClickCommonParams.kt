/*
 * Carries the common parameters attached to a click report: the element label, the jump URL and
 * its page query, item ids, a tab value, extra custom parameters, an optional callback and an
 * optional result execution. Every secondary constructor delegates to the primary one, which cuts
 * sortName to 20 characters. toString prints every field unless PatchProxy supplies a patched
 * result.
 */
package com.ralsavex.zpm

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 组装时元指标公参的载体
 *
 */
class ClickCommonParams {
    /**
     * The setter is private so that only the constructor can shorten the label after assigning it.
     */
    var sortName: String?
        private set
    val jumpUrl: String?
    val jumpPageQuery: String?
    val infoId: String?
    val postId: String?
    val firsttab: String?
    val extraCustomParams: Map<String, String>?
    val onClick: ((View) -> Unit)?
    val execution: ResultExecution?

    /**
     * 构造器
     *
     * @param sortName          点击元素的标签
     * @param jumpUrl           点击跳转链接
     * @param jumpPageQuery     点击跳转的pagequery
     * @param infoId
     * @param postId
     * @param firsttab
     * @param extraCustomParams 额外的自定义公参
     * @param onClick 上报之景前，执行的回调
     * @param execution 执行后操作
     */
    constructor(
        sortName: String? = null,
        jumpUrl: String? = null,
        jumpPageQuery: String? = null,
        infoId: String? = null,
        postId: String? = null,
        firsttab: String? = null,
        extraCustomParams: MutableMap<String, String>? = null,
        onClick: ((View) -> Unit)? = null,
        execution: ResultExecution? = null,
    ) {
        this.sortName = sortName
        this.jumpUrl = jumpUrl
        this.jumpPageQuery = jumpPageQuery
        this.infoId = infoId
        this.postId = postId
        this.firsttab = firsttab
        this.extraCustomParams = extraCustomParams
        this.onClick = onClick
        this.execution = execution
        // The elvis binds tighter than the comparison, so a null label counts as length 0. A
        // 25-character label keeps its first 20 characters; null or shorter labels stay as given.
        if (this.sortName?.length ?: 0 > 20) {
            this.sortName = this.sortName?.substring(0, 20)
        }
    }

    /**
     * Seven-argument form that leaves onClick and execution null.
     */
    constructor(sortName: String?, jumpUrl: String?, jumpPageQuery: String?, infoId: String?, postId: String?, firsttab: String?, extraCustomParams: MutableMap<String, String>?) : this(sortName, jumpUrl, jumpPageQuery, infoId, postId, firsttab, extraCustomParams, null, null)


    /**
     * 构造器
     *
     * @param sortName          点击元素的标签
     * @param jumpUrl           点击跳转链接
     * @param jumpPageQuery     点击跳转的pagequery
     * @param infoId
     * @param postId
     * @param extraCustomParams 额外的自定义公参
     */
    constructor(sortName: String? = null, jumpUrl: String? = null, jumpPageQuery: String? = null, infoId: String? = null, postId: String? = null, extraCustomParams: MutableMap<String, String>? = null) : this(sortName, jumpUrl, jumpPageQuery, infoId, postId, null, extraCustomParams, null, null)

    /**
     * Leaves every field null.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null)

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40895, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Null fields print as the text null; the map and the lambda print through their own
        // toString.
        return "clickCommonParams{" +
                "sortName:" + sortName + ", " +
                "jumpUrl:" + jumpUrl + ", " +
                "jumpPageQuery:" + jumpPageQuery + ", " +
                "infoId:" + infoId + ", " +
                "postId:" + postId + "," +
                "firsttab:" + firsttab + ", " +
                "extraCustomParams:" + extraCustomParams +
                ", onClick:" + onClick +
                ", execution:" + execution +
                "}"
    }

    /**
     *
     * @property value String
     */
    enum class ResultExecution(val value: String) {
        // 静默收藏、静默分享、静默留言或@、静默加购、静默购买、静默发起支付
        COLLECT("collect"),
        SHARE("share"),
        MESSAGE("message"),
        /**
         * Values drop the underscores, so ADD_TO_CART carries "addtocart".
         */
        ADD_TO_CART("addtocart"),
        BUY("buy"),
        PAY("pay")
        ;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
