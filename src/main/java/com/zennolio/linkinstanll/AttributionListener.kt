package com.zennolio.linkinstanll

/**
 * Told of install attribution found on the clipboard.
 */
interface AttributionListener {
    /** A matching link was found; the clipboard is about to be cleared. */
    fun onClear()

    /** The decoded attribution parameters of a signed link. */
    fun onResult(params: String)
}
