/*
 * Marks an empty WebContainerAbility subclass as a web ability group; it declares no methods.
 */
package com.ralsavex.hunter.webbridge.group

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class WebAbilityGroup : WebContainerAbility() {
}
