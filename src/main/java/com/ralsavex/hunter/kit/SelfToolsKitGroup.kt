/*
 * Declares an empty kit group under the root group. The privacy kits name it as their group, and
 * its sortNum is Int.MAX_VALUE - 1.
 */
package com.ralsavex.hunter.kit

import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.KitGroup
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.kit.RootKitGroup

@WelsaTix(
    group = RootKitGroup::class,
    type = KitType.GROUP,
    sortNum = Int.MAX_VALUE - 1,
    name = "采货侠自有工具"
)
class SelfToolsKitGroup : KitGroup() {
}
