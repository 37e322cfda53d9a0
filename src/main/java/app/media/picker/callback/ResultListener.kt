package app.media.picker.callback

interface ResultListener {

    /**
     * code is a Boolean success flag rather than a number, and message is never null.
     */
    fun onResult(code: Boolean, message: String)
}
