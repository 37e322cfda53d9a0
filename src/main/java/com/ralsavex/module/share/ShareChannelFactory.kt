/*
 * Static entry point that creates a channel by delegating to its creator's newChannel.
 */
package com.ralsavex.module.share

import kotlin.jvm.JvmStatic

object ShareChannelFactory {
    @JvmStatic
    fun <T : ShareChannel> createChannel(channelCreator: ChannelCreatorImpl<T>): T {
        return channelCreator.newChannel()
    }
}
