package com.ralsavex.hunter.login.listener2

import com.ralsavex.hunter.login.provider.SessionMarker
import com.ralsavex.hunter.login.provider.TokenMarker

/** Login callback that the start hands to LoginConfig. */
object DefaultLoginListener : TokenMarker

/** Login error handler that the start hands to LoginConfig. */
object DefaultLoginCallback : SessionMarker
