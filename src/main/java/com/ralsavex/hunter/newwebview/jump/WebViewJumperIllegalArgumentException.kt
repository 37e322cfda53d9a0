/*
 * IllegalArgumentException subtype carrying only a message, so callers can catch it specifically.
 */
package com.ralsavex.hunter.newwebview.jump

class WebViewJumperIllegalArgumentException(message: String) : IllegalArgumentException(message)
