/*
 * Shows a confirm/cancel dialog that collects a numeric invite code of up to eight digits and
 * reports it through callbacks. The show method builds the dialog, adds the input to its custom
 * container and then wires the confirm action. It keeps the last button in the button container
 * disabled while the input is empty. A local confirmed flag is shared by the confirm action and
 * the detach listener, so exactly one of onConfirm or onCancel runs.
 */
package com.ralsavex.hunter.bussiness.vip2.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.ralsavex.hunter.common.view.figma.FigmaButton
import com.ralsavex.hunter.common.view.figma.FigmaDialog
import com.ralsavex.hunter.common.view.figma.FigmaDialogView
import com.ralsavex.hunter.common.view.figma.FigmaInput
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 星钻会员邀请码输入弹窗
 */
object VipInviteCodeDialog {

    private fun createInput(context: Context): FigmaInput {
        return FigmaInput(context).apply {
            setConfig(
                FigmaInput.Type.AMOUNT,
                FigmaInput.Style.BEFORE_INPUT,
                false,
                "请输入邀请码",
                8,
                false
            )
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Filters run in array order, so non-digits are removed before the eight-character cap
            // is applied.
            editText.filters = arrayOf(digitsFilter, InputFilter.LengthFilter(8))
        }
    }

    /**
     * 移除所有非数字字符
     */
    private val digitsFilter = InputFilter { source, start, end, _, _, _ ->
        val allDigits = (start until end).all { source[it] in '0'..'9' }
        // Returning null keeps the inserted text unchanged; otherwise only its digits are
        // inserted, so pasting "12a3" inserts "123".
        if (allDigits) null else source.subSequence(start, end).filter { it in '0'..'9' }
    }

    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        onConfirm: (String) -> Unit,
        onCancel: () -> Unit = {}
    ): FigmaDialog? {
        val activity = findActivity(context)
        // A context that resolves to no Activity still shows the dialog; only a finishing or
        // destroyed Activity returns null.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return null

        // Set before dismissing, so the detach listener can tell a confirmation from a
        // cancellation.
        var confirmed = false
        val input = createInput(context)
        // Assigned once the dialog exists, since the action needs to dismiss it
        var handleConfirm: (() -> Unit)? = null

        val dialog = FigmaDialog
            .Builder(context)
            .setTitle("星钻会员")
            .setMessage("目前为邀请制，请输入邀请码(邀请码可联系线下卖场导购获取)")
            .setCancelable(true)
            .setNegativeButton("取消")
            .setPositiveButton("确认", false) {
                // Does nothing if tapped before handleConfirm is assigned just below.
                handleConfirm?.invoke()
            }
            .show()

        handleConfirm = {
            val code = input.editText.text?.toString().orEmpty()
            if (!confirmed && code.isNotEmpty()) {
                confirmed = true
                val message = "invite code confirmed, len=${code.length}"
                // Dismissal happens before onConfirm, with confirmed already true, so detaching
                // never triggers onCancel here.
                dialog.dismiss()
                onConfirm(code)
            }
        }

        dialog.contentView.customContainer.addView(
            input,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = input.dpToPx(16f)
            })

        val confirmButton = findFirstButton(dialog.contentView)
        // Starts disabled because the input is empty when the dialog opens.
        applyButtonType(confirmButton, enabled = false)
        input.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                applyButtonType(confirmButton, s?.isNotEmpty() == true)
            }
        })

        dialog.contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                // Removes itself so cleanup runs once per dialog; any dismissal without a
                // confirmed code counts as a cancel.
                v.removeOnAttachStateChangeListener(this)
                if (!confirmed) {
                    onCancel()
                }
            }
        })

        return dialog
    }

    private fun findFirstButton(view: FigmaDialogView): FigmaButton? {
        val container = view.buttonContainer
        // Scans the children from the last one backward, so it returns the last FigmaButton in the
        // container, or null if there is none.
        for (i in container.childCount - 1 downTo 0) {
            val child = container.getChildAt(i)
            if (child is FigmaButton) {
                return child
            }
        }
        return null
    }

    private fun applyButtonType(button: FigmaButton?, enabled: Boolean) {
        button?.configure(type = if (enabled) FigmaButton.Type.PRIMARY else FigmaButton.Type.DISABLED)
    }

    private fun View.dpToPx(dp: Float): Int {
        // Adding 0.5 rounds to the nearest pixel, e.g. 16dp at density 1.33 gives 21.28 + 0.5,
        // which truncates to 21.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        // Unwraps nested ContextWrappers through baseContext until it reaches an Activity, and
        // returns null once the chain ends.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
