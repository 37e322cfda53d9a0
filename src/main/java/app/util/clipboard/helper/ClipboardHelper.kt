package app.util.clipboard.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Reads and clears the primary clip. */
class ClipboardHelper private constructor() {

    /** Text of the primary clip, or null. */
    fun getText(context: Context): String? {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        val clip = cm.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }

    fun clear(context: Context) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        cm.setPrimaryClip(ClipData.newPlainText("", ""))
    }

    companion object {
        @JvmStatic
        val instance = ClipboardHelper()
    }
}
