/*
 * Defines the heartbeat endpoint request, with chainable setters that add roomId, toUid and type
 * to the request body.
 */
package com.ralsavex.module.zzrtc.http

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl

class HeartbeatRequest : IRequestDefinerImpl() {

    override fun url(): String {
        return "https://app.example/open/im_logic/heartbeat"
    }

    fun withRoomId(roomId: String?): HeartbeatRequest {
        // When `entity` is null nothing is added, but `this` is still returned.
        entity?.addBody("roomId", roomId)
        return this
    }

    fun withToUid(toUid: String?): HeartbeatRequest {
        entity?.addBody("toUid", toUid)
        return this
    }

    fun withType(type: String?): HeartbeatRequest {
        entity?.addBody("type", type)
        return this
    }


    companion object {}
}
