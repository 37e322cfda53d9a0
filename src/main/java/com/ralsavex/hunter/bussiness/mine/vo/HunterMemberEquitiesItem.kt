/*
 * Describes one member benefit by icon, name and description, all nullable Strings readable only
 * from outside.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class HunterMemberEquitiesItem {
    /**
     * name : 佣金加赠
     * desc : 与标签商品佣金（含🔥）之和即佣金加赠
     */

    var icon: String? = null
        private set
    var name: String? = null
        private set
    var desc: String? = null
        private set
}
