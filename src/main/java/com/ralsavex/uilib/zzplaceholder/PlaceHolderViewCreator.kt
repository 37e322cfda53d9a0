/*
 * Lets a caller supply its own view for a placeholder state; returning null is allowed.
 */
package com.ralsavex.uilib.zzplaceholder

import android.view.View
import android.view.ViewGroup

interface PlaceHolderViewCreator {
    fun createView(state: IPlaceHolderLayout.State, container: ViewGroup): View?
}
