/*
 * Holds one shared factory that hands out new request objects, so callers get a fresh request each
 * time.
 */
package com.ralsavex.im.module.request2

class RequestFactory private constructor() {

    companion object {
        /**
         * Java callers read it as a static field, RequestFactory.instance.
         */
        @JvmField
        val instance = RequestFactory()
    }

    fun newIncrementContactsRequest(): IncrementContactsRequest {
        return IncrementContactsRequest()
    }

    fun newUnreadCountRequest(): UnreadCountRequest {
        return UnreadCountRequest()
    }
}
