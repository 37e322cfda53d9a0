/*
 * Base for share channels, holding the creator that built it and report parameters derived from
 * that creator. initChannel must run before getCreator, which throws while no creator is set.
 */
package com.ralsavex.module.share

abstract class ShareChannel() {
    @kotlin.jvm.JvmField
    protected var params: ShareReport.ShareParams? = null
    fun getCreator(): ChannelCreatorImpl<out ShareChannel> {
        return creator ?: throw UninitializedPropertyAccessException("lateinit property creator has not been initialized")
    }

    @kotlin.jvm.JvmField
    protected var creator: ChannelCreatorImpl<out ShareChannel>? = null

    fun initChannel(creator: ChannelCreatorImpl<out ShareChannel>) {
        // The creator is stored first; params then become a new ShareParams from its scene and
        // type, with no listener.
        setCreator(creator)
        setParams(ShareReport.ShareParams(creator.getScene(), creator.getType()))
    }

    fun setParams(params: ShareReport.ShareParams) {
        this.params = params
    }

    fun setCreator(creator: ChannelCreatorImpl<out ShareChannel>) {
        this.creator = creator
    }
}
