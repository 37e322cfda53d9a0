/*
 * Covers a FrameLayout with a placeholder whenever the provider's state is anything other than
 * Success, and turns placeholder clicks into actions. Attaching to a window starts state
 * collection on the main thread, gated by the host activity's lifecycle when one is found.
 * Detaching cancels that collection. The placeholder view is built and added to the container the
 * first time a state arrives.
 */
package com.ralsavex.base.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralsavex.base.adapter.util.findActivityFromView
import com.ralsavex.base.adapter.view.AdapterViewTypeC
import com.ralsavex.base.adapter.view.AdapterViewTypeD
import com.ralsavex.base.adapter.view.AdapterViewTypeE
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.ZZPlaceholderLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class FrameLayoutTarget(
    private val container: FrameLayout,
    val holder: ModelHolder<out Model>,
    private val stateProvider: StateProvider<*>,
    private val actionHandler: ActionHandler
) : View.OnAttachStateChangeListener {

    /**
     * One scope for the object's lifetime; detaching cancels only its children, so the scope stays
     * usable and a later re-attach can launch again.
     */
    private val scope = MainScope()

    override fun onViewAttachedToWindow(v: View) {
        scope.launch {
            // With no activity found there is no lifecycle to follow, so collection runs until the
            // view detaches.
            val activity = container.findActivityFromView()
            if (activity == null) {
                collectState()
            } else {
                // Only collect while the hosting activity is at least started
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    collectState()
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Stops collection and any lifecycle-gated block without cancelling the scope itself.
        scope.coroutineContext.cancelChildren()
    }

    private suspend fun collectState() {
        // Idle, Empty and Error show the placeholder; Success(data) hides it, whatever the data.
        stateProvider.state.collect { state ->
            placeholder.visibility = if (state is UiState.Success<*>) View.GONE else View.VISIBLE
        }
    }

    /**
     * Lazy, so no view is created or added until collectState first touches it.
     */
    private val placeholder: ZZPlaceholderLayout by lazy {
        ZZPlaceholderLayout(container.context).apply {
            // Forward placeholder clicks to the action handler according to the current state
            setPlaceHolderCallback { state ->
                when (state) {
                    IPlaceHolderLayout.State.LOADING -> actionHandler.dispatch(AdapterViewTypeE)
                    IPlaceHolderLayout.State.EMPTY -> actionHandler.dispatch(AdapterViewTypeC)
                    IPlaceHolderLayout.State.ERROR -> actionHandler.dispatch(AdapterViewTypeD)
                    else -> {}
                }
            }
            // Adds itself to the container, so it is stacked above children that were added
            // earlier.
            container.addView(this)
        }
    }
}
