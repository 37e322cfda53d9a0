package com.ralsavex.zzkit.entry.widget.dialog

/**
 * The data a dialog shows, handed to its [DialogListener] callbacks.
 */
class ItemExposureData<T>(val data: T)
