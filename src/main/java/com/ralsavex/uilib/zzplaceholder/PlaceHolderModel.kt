/*
 * Holds the content for one placeholder state: a raw resource id (0 when unset), an optional
 * animation URL, texts, and two optional buttons with click listeners. Only subtitle can be
 * reassigned after construction.
 */
package com.ralsavex.uilib.zzplaceholder

import android.view.View
import androidx.annotation.RawRes
import com.meituan.robust.ChangeQuickRedirect

class PlaceHolderModel internal constructor(
        @param:RawRes val resId: Int = 0,
        val lottieJsonUrl: String? = null,
        val title: String? = null,
        var subtitle: String? = null,
        val negativeButton: String? = null,
        val negativeButtonClickListener: View.OnClickListener? = null,
        val positiveButton: CharSequence? = null,
        val positiveButtonClickListener: View.OnClickListener? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
