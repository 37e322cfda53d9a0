/*
 * Registers a group kit in the root kit group with sortNum 13, under which AndroidGroup is nested.
 */
package app.welsatix.kits

import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.KitGroup
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.kit.RootKitGroup

@WelsaTix(
    group = RootKitGroup::class,
    type = KitType.GROUP,
    sortNum = 13,
    name = "埋点/日志"
)
class TrackingLogGroup : KitGroup()
