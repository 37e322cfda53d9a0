/*
 * Keeps one shared map from scene name to channel creator, filled through registerCreator; the map
 * is only built on first use.
 */
package com.ralsavex.module.share.channel

import androidx.annotation.RestrictTo
import com.ralsavex.module.share.ChannelCreator

/**
 * 按场景登记渠道创建器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class AnonymousShareDelegate {
    companion object {
        private val channelCreators: MutableMap<String, ChannelCreator<*>> by lazy { mutableMapOf() }

        fun registerCreator(scene: String, creator: ChannelCreator<*>) {
            // Registering a scene again replaces its earlier creator.
            channelCreators[scene] = creator
        }
    }
}
