/*
 * Base activity that shows a subclass layout inside a DialogStyleLayout, which is the whole
 * content view. onCreate sets that layout, inflates the content, schedules the dialog to appear,
 * and only then calls initView. Calling finish only dismisses the dialog. The activity really
 * finishes from the onDismiss callback, with the window transition turned off.
 */
package com.ralsavex.module.webview.debugger.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

import com.ralsavex.module.dialog_style_layout.DialogStyle
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout

abstract class WebDebuggerBaseActivity : FragmentActivity() {

    /**
     * Lazy so that it is created on first use in onCreate, once the activity can serve as a
     * context.
     */
    private val dialogLayout by lazy { DialogStyleLayout(this) }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 在此方法内初始化布局
     */
    abstract fun initView()

    /**
     * 显示 DialogStyle
     */
    @SuppressLint("InflateParams")
    private fun showDialog() {
        val content = LayoutInflater.from(this).inflate(getLayoutId(),null)
        dialogLayout.setContentView(content)
        dialogLayout.dialogStyle = DialogStyle(
            animationStyle = 32,
            widthRatio = 0.88f
        )
        dialogLayout.callback = object : DialogStyleLayout.Callback {

            override fun onShown() {

            }

            override fun onDismissInterrupted() {

            }

            override fun onShowInterrupted() {

            }

            override fun onDismiss() {
                finishActivity()
            }

        }
        // Showing is deferred by 50 ms on the layout's message queue instead of happening inside
        // onCreate.
        dialogLayout.postDelayed(Runnable {
            dialogLayout.show()
        }, 50L)
    }

    /**
     * Calls super.finish directly, because the overridden finish would only dismiss again.
     */
    private fun finishActivity() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Sends every finish through the dismiss path, and onDismiss then ends the activity.
     */
    override fun finish() {
        dialogLayout.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(dialogLayout)
        showDialog()
        initView()
    }

}
