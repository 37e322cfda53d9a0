package app.media.picker.callback

interface ScriptBridge {

    fun onMessage(value: String)

    fun onPair(name: String, value: String)

    fun onNotice(value: String)

    /**
     * The position arrives as two Doubles, latitude first and then longitude.
     */
    fun onLocation(mLatitude: Double, mLongitude: Double)
}
