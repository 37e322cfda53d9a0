/*
 * Holds a scene, a type and a ShareChannel subclass, and builds new instances of that class, each
 * initialized with this creator.
 */
package com.ralsavex.module.share

class ChannelCreatorImpl<out T : ShareChannel>(
        private var scene: String,
        private var type: String,
        private var channelClass: Class<T>) : ChannelCreator<T> {
    fun newChannel(): T {
        // Class.newInstance needs an accessible no-argument constructor in channelClass, or it
        // throws.
        val channel = channelClass.newInstance()
        channel.initChannel(this)
        return channel
    }

    fun getScene():String{
        return scene
    }

    fun getType():String{
        return type
    }

    companion object {
    }
}
