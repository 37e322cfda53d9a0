/*
 * Turns an exception event into a JSON report and passes it to the current client's log store on a
 * dedicated background thread. report() runs on the caller's thread. It gathers device, client and
 * timing fields plus a nested backup map, serializes them, and posts the string as message 1. The
 * handler callback then calls logStore.onException, and does nothing when there is no client.
 */
package com.ralsavex.module.lego.logic.exception

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.ralsavex.module.lego.logic.core.LegoClient
import com.ralsavex.module.lego.logic.utils.DeviceInfo
import com.ralsavex.module.lego.logic.utils.StringUtils2
import lego.client.Lego
import org.json.JSONObject

object LegoExceptionReporter {

    /**
     * The HandlerThread is started while the object initializes, so its looper exists before any
     * report is posted.
     */
    private val handler = Handler(HandlerThread("lego-exception").let {
        it.start()
        it.looper
    }, object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 1) {
                (msg.obj as? String)?.let { data ->
                    Lego.instance.getClient()?.logStore?.onException(data)
                }
            }
            // Returning true marks every message as handled; message codes other than 1 are
            // dropped.
            return true
        }
    })

    /**
     * 上报数据
     *
     */
    fun report(actionType: String, map: Map<String, String>?) {
        val data = HashMap<String, Any>()
        data["pagetype"] = "legoException"
        data["actiontype"] = actionType
        Lego.instance.let { legoHost ->
            data["version"] = DeviceInfo.getVersionName(legoHost.getClient()?.context) ?: ""
            data["resolution"] = legoHost.getClient()?.context?.let {
                DeviceInfo.getResolution(it)
            } ?: ""
            val devId = legoHost.getClient()?.deviceId ?: ""
            data["devid"] = devId
            data["cookieid"] = devId
            val timestamp = System.currentTimeMillis().toString()
            data["timestamp"] = timestamp
            data["clienttime"] = timestamp
            data["appid"] = "RALSAVEX"
            data["os"] = "android"
            data["osv"] = StringUtils2.urlEncode(Build.VERSION.RELEASE)
            val backup = HashMap<String, String>()
            if (map != null) {
                // Caller entries go in first, so the fixed keys below overwrite any caller key
                // with the same name; for example, a caller "uid" is replaced whenever the client
                // has a uid.
                backup.putAll(map)
            }
            backup["t"] = "15"
            legoHost.getClient()?.accessKey?.let {
                backup["lego_productorid"] = it
            }
            legoHost.getClient()?.deviceId?.let {
                backup["token"] = it
            }
            legoHost.getClient()?.uid?.let {
                backup["uid"] = it
            }
            data["backup"] = backup
        }
        try {
            // The nested backup map becomes a nested JSON object. Any serialization or posting
            // failure is printed and the report is dropped, so report never throws.
            val targetData = JSONObject(data.toMap()).toString()
            handler.sendMessage(Message.obtain(handler, 1, targetData))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
