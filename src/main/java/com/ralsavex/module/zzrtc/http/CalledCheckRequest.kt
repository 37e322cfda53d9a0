/*
 * Defines the calledCheck endpoint request. Each `with` method adds one body field and returns the
 * same instance, so the fields can be chained in any order.
 */
package com.ralsavex.module.zzrtc.http

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl

class CalledCheckRequest : IRequestDefinerImpl() {

    override fun url(): String {
        return "https://app.example/open/im_logic/calledCheck"
    }

    fun withRoomId(roomId: String?): CalledCheckRequest {
        // If `entity` is null, the field is silently skipped and the chain still continues.
        entity?.addBody("roomId", roomId)
        return this
    }

    fun withToUid(toUid: String?): CalledCheckRequest {
        entity?.addBody("toUid", toUid)
        return this
    }

    fun withType(type: String?): CalledCheckRequest {
        entity?.addBody("type", type)
        return this
    }

    companion object {}
}
