package app.media.picker.callback

interface ResultListener {

    /**
     * success is a Boolean flag rather than a result code, and message is never null.
     */
    fun onResult(success: Boolean, message: String)
}
