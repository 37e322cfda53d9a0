/*
 * Builds a ViewModelProvider scoped to a fragment, or returns null when the fragment is null or
 * construction throws.
 */
package com.ralsavex.hunter.pagestate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

object FragmentViewModels {

    @JvmStatic
    fun getViewModelProvider(fragment: Fragment?) = try {
        if (fragment != null) {
            ViewModelProvider(fragment)
        } else {
            null
        }
    } catch (e: Throwable) {
        null
    }
}
