package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * Web-callable unread message count (group registered in the ability registry).
 */
@AbilityGroupForWeb
class UnreadCountAbility : WebContainerAbility()
