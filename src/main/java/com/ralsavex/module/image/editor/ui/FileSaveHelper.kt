package com.ralsavex.module.image.editor.ui

import android.app.Activity
import android.os.Build

/**
 * Where the editor may write its output without asking for storage permission.
 */
class FileSaveHelper(private val activity: Activity) {

    companion object {
        /** From Android 10 on, files go through scoped storage and no storage permission is needed. */
        @JvmStatic
        fun hasPermission(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
    }
}
