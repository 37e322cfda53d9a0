/*
 * Base hooks that let subclasses veto a Fragment's plain or for-result activity start; both
 * default to false, so a subclass overrides only the variant it cares about.
 */
package com.ralsavex.base.page.aspect

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class FragmentIntentInterceptor {

    open fun shouldInterceptStart(fragment: Fragment, intent: Intent?, options: Bundle?): Boolean {
        return false
    }

    open fun shouldInterceptStartForResult(
        fragment: Fragment,
        intent: Intent?,
        requestCode: Int,
        options: Bundle?
    ): Boolean {
        return false
    }

}
