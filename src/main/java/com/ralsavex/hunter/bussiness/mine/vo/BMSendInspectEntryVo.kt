/*
 * Carries the left text, right text and jump URL of one entry; each is a nullable String that
 * outside code can only read.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class BMSendInspectEntryVo {

    /**
     * left_text : 鉴定指引、收货验货
     * right_text : 快速判断良莠不齐的货品
     * jump_url : xx.xx.x
     */

    var leftText: String? = null
        private set
    var rightText: String? = null
        private set
    var jumpUrl: String? = null
        private set
}
