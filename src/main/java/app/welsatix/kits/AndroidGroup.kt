/*
 * Registers a group kit named Android, nested under TrackingLogGroup with sortNum 5.
 */
package app.welsatix.kits

import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.KitGroup
import com.ralsavex.zzkit.core.kit.KitType

@WelsaTix(
    group = TrackingLogGroup::class,
    type = KitType.GROUP,
    sortNum = 5,
    name = "Android"
)
class AndroidGroup : KitGroup()
