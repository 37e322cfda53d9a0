package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * Web-callable longitude/latitude location (group registered in the ability registry).
 */
@AbilityGroupForWeb
class LonLatLocationAbility : WebContainerAbility()
