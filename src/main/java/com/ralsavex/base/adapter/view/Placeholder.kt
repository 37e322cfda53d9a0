/*
 * Fills the list with a placeholder layout and shows the empty, error or loading state for the
 * matching view-type model. When the layout's callback reports one of those states, the matching
 * model is dispatched through actionHandler.
 */
package com.ralsavex.base.adapter.view

import android.view.ViewGroup
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.ZZPlaceholderLayout

class Placeholder : ViewDelegate<BaseAdapterViewType, ZZPlaceholderLayout>({ parent ->
    ZZPlaceholderLayout(parent.context)
}) {
    override fun onViewCreated(view: ZZPlaceholderLayout) {
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // These are the same three states that onStateChanged turns back into models.
        view.setAvailableStateForClick(
            IPlaceHolderLayout.State.LOADING,
            IPlaceHolderLayout.State.EMPTY,
            IPlaceHolderLayout.State.ERROR
        )
        // Dispatching reads actionHandler, so actionHandler must be assigned before this callback
        // fires.
        view.setPlaceHolderCallback {
            onStateChanged(placeholder = this@Placeholder, state = it)
        }
    }

    override fun bind(view: ZZPlaceholderLayout, model: BaseAdapterViewType) {
        // A model that matches none of the three branches leaves the layout as it was.
        when (model) {
            AdapterViewTypeC -> view.showEmpty()
            AdapterViewTypeD -> view.showError()
            AdapterViewTypeE -> view.showLoading()
        }
    }

    private fun onStateChanged(
        placeholder: Placeholder,
        state: IPlaceHolderLayout.State?
    ) {
        // The mapping mirrors bind: LOADING maps to E, EMPTY to C and ERROR to D. Null or any
        // other state dispatches nothing.
        when (state) {
            IPlaceHolderLayout.State.LOADING -> placeholder.actionHandler.dispatch(
                AdapterViewTypeE
            )
            IPlaceHolderLayout.State.EMPTY -> placeholder.actionHandler.dispatch(
                AdapterViewTypeC
            )
            IPlaceHolderLayout.State.ERROR -> placeholder.actionHandler.dispatch(
                AdapterViewTypeD
            )
            else -> {
                //Do nothing
            }
        }
    }

}
