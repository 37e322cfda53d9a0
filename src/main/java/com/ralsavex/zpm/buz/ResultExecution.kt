package com.ralsavex.zpm.buz

/**
 * Names the actions a result reports; value holds the string form, lowercase except showBadge.
 */
enum class ResultExecution(val value: String) {
    COLLECT("collect"),
    SHARE("share"),
    MESSAGE("message"),
    ADD_TO_CART("addtocart"),
    BUY("buy"),
    PAY("pay"),
    REQUEST_LOCATION("requestlocation"),
    CHANGE_DEFAULT_LOCATION("changedefaultlocation"),
    SHOW_BADGE("showBadge"),
}
