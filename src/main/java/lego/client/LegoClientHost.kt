/*
 * Base class for the Lego and ApmLego singletons. Each subclass object holds its own LegoClient,
 * and the public methods forward user id, location, flush, common trace parameters, log events and
 * a URL handler to it. A client must be set, normally through a subclass's configure, before any
 * forwarding call has an effect.
 */
package lego.client

import android.content.Context
import app.media.picker.callback.UrlHandler
import com.ralsavex.module.lego.logic.core.LegoClient

abstract class LegoClientHost {
    /**
     * While this is null, every forwarding method below returns without doing anything, so calls
     * made before configure are dropped, not queued.
     */
    private var client: LegoClient? = null

    fun setClient(client: LegoClient?) {
        this.client = client
    }

    fun getClient(): LegoClient? {
        return client
    }

    fun setUserIdentity(uid: String?) {
        client?.setUid(uid)
    }

    fun updateLocation(latitude: Double?, longitude: Double?) {
        client?.setLocation(latitude, longitude)
    }

    fun flush() {
        client?.sendDefaultLog()
    }

    fun addCommonTraceParam(key: String?, value: String?) {
        client?.let {
            it.addCommonTraceParam(key, value)
        }
    }


    fun logWithParams(pageType: String?, actionType: String?, label: String?, params: MutableMap<String, String>?) {
        client?.let {
            it.writeLog(pageType, actionType, label, params)
        }
    }


    fun setTransformInterceptor(interceptor: UrlHandler?) {
        client?.setTransformInterceptor(interceptor)
    }


    companion object {
        /**
         * Returns a fresh builder on each call and leaves the current client untouched.
         */
        @JvmStatic
        fun newBuilder(appContext: Context): LegoBuilder {
            return LegoBuilder(appContext)
        }
    }
}
