/*
 * Callbacks that report changes to a device ID, a uid and a location, and added common trace
 * key-value parameters.
 */
package app.media.picker.callback

interface ScriptBridge {

    fun onDeviceIdChanged(deviceId: String)

    fun onCommonTraceParamAdded(key: String, value: String)

    fun onUidChanged(uid: String)

    fun onLocation(latitude: Double, longitude: Double)
}
