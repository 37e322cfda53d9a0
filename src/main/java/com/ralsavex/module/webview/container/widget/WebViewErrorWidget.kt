/*
 * A half-transparent overlay that shows a load error with close and reload actions, and inflates
 * its layout on the first show. Callers set a callback and a message, then call show or
 * showAutoReload. Close dismisses the overlay and calls onClose, while reload only calls onReload.
 * showAutoReload counts down once per second in the owner's lifecycle scope, shows the seconds
 * left on the reload label, then clicks it. The countdown is cancelled on dismiss, on detach, or
 * when a new countdown starts.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import lib.webview.container.res.gen.R

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class WebViewErrorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    interface ErrorCallback {

        fun onReload()

        fun onClose()

    }

    /**
     * Stored so a message set before inflation is applied once the layout is inflated.
     */
    private var errorMessage: String? = null
    private var messageView: TextView? = null
    private var reloadView: TextView? = null // 刷新按钮
    private var callback: ErrorCallback? = null
    var countdownDismissJob: Job? = null

    init {
        // Alpha 125 of 255 gives a roughly half-opaque black background.
        setBackgroundColor(Color.argb(125, 0, 0, 0))
        visibility = View.GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.webcontainer_error_widget, this, true)
        messageView = findViewById(R.id.error_message)
        errorMessage?.let {
            messageView?.text = it
        }
        // The non-null assertion throws if the inflated layout has no close view.
        findViewById<View>(R.id.error_close)!!.setOnClickListener {
            // 关闭按钮
            dismiss()
            callback?.onClose()
        }
        reloadView = findViewById(R.id.error_reload)
        reloadView?.setOnClickListener {
            // 刷新按钮
            callback?.onReload()
        }
    }

    fun dismiss() {
        visibility = View.GONE
        countdownDismissJob?.cancel()
    }

    fun show() {
        // messageView is set only by inflateLayout, so a null value means the layout is not
        // inflated yet.
        if (messageView == null) {
            inflateLayout()
        }
        visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownDismissJob?.cancel()
    }

    fun showAutoReload(lifecycleOwner: LifecycleOwner, countDownTime: Int) {
        show()
        // Cancelling the previous job keeps only one countdown running.
        countdownDismissJob?.cancel()
        countdownDismissJob = lifecycleOwner.lifecycleScope.launch {
            val originText = reloadView?.text ?: ""
            try {
                // For example, with 3 the label shows "(3)", "(2)" and "(1)" one second apart,
                // then returns to the original text and is clicked. A value of 0 clicks at once,
                // and a negative value does nothing.
                for (i in countDownTime downTo 0) {
                    if (i == 0) {
                        reloadView?.text = originText
                        // The click runs the reload listener, which calls onReload. It does not
                        // dismiss the overlay.
                        reloadView?.performClick()
                    } else {
                        reloadView?.text = "$originText($i)"
                        delay(1000)
                    }
                }
            } catch (e: CancellationException) {
                reloadView?.text = originText
            }
        }
    }

    fun setCallback(callback: ErrorCallback) {
        this.callback = callback
    }

    fun setErrorMessage(message: String) {
        // Before inflation messageView is null, so the message is only stored.
        errorMessage = message
        messageView?.text = message
    }

}
