package com.ralsavex.hunter.bussiness.maintab.buy.listener

/**
 * 对话框触发来源。
 */
enum class DialogTrigger {
    /** 默认触发。 */
    DEFAULT,

    /** 由对话框触发。 */
    DIALOG,
}
