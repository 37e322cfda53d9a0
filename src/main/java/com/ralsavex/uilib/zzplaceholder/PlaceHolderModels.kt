/*
 * Builds the default set of placeholder contents for each state. PlaceHolderModels wraps a map
 * from IPlaceHolderLayout.State to the model shown in that state. The create factory fills it with
 * one raw resource per state and subtitles read through UtilsRegistry.resourceProvider. Callers
 * can override only the EMPTY subtitle, and when PatchProxy reports a supported patch, the patch
 * result is returned instead of the built map.
 */
package com.ralsavex.uilib.zzplaceholder

import com.ralsavex.hunter.R

import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PlaceHolderModels internal constructor(val stateModels: Map<IPlaceHolderLayout.State?, PlaceHolderModel?>) {
    companion object Factory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmOverloads
        fun create(
                emptySubtitle: String? = UtilsRegistry.resourceProvider.getString(R.string.zz_place_holder_empty_data)
        ): PlaceHolderModels {
            val patch = PatchProxy.proxy(arrayOf<Any?>(emptySubtitle), this, changeQuickRedirect, false, 40077, arrayOf<Class<*>>(String::class.java), PlaceHolderModels::class.java)
            if (patch.isSupported) {
                return patch.result as PlaceHolderModels
            }
            // Despite its name, error holds the EMPTY-state subtitle: either the caller's value or
            // the default empty-data string.
            val error = emptySubtitle
            val errorSubtitle = UtilsRegistry.resourceProvider.getString(R.string.zz_place_holder_error_data)
            // FAILURE reads the same string resource as the default EMPTY subtitle, so both states
            // show the same text unless the caller passes another emptySubtitle.
            val failureSubtitle = UtilsRegistry.resourceProvider.getString(R.string.zz_place_holder_empty_data)
            // LOADING gets an animation resource with no subtitle.
            return PlaceHolderModels(
                    mutableMapOf(
                            IPlaceHolderLayout.State.LOADING to
                                    PlaceHolderModel(resId = R.raw.loading_placeholder),
                            IPlaceHolderLayout.State.ERROR to
                                    PlaceHolderModel(resId = R.raw.network_not_available,
                                            subtitle = errorSubtitle),
                            IPlaceHolderLayout.State.FAILURE to
                                    PlaceHolderModel(resId = R.raw.data_empty,
                                            subtitle = failureSubtitle),
                            IPlaceHolderLayout.State.EMPTY to
                                    PlaceHolderModel(resId = R.raw.content_empty,
                                            subtitle = error)
                    )
            )
        }
    }
}
