package com.ralsavex.zpm.buz

/**
 * Result outcomes; BADGE_SHOW's string value is "1", not a word.
 */
enum class ResultType(val value: String) {
    SUCCESS("success"),
    FAIL("fail"),
    BADGE_SHOW("1"),
}
