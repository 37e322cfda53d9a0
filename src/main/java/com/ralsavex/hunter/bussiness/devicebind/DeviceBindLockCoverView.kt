/*
 * A full-size cover that shows why the account cannot be used on this phone and absorbs taps so
 * nothing beneath it is reachable; showBoundMessage picks the text and writes it into the inflated
 * layout's lockText.
 */
package com.ralsavex.hunter.bussiness.devicebind

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralsavex.hunter.databinding.ViewDeviceBindLockCoverBinding

class DeviceBindLockCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewDeviceBindLockCoverBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Being clickable and focusable, with a no-op listener, makes the cover consume touches
        // instead of passing them to views underneath.
        isClickable = true
        isFocusable = true
        setOnClickListener { }
    }

    fun showBoundMessage(serverMessage: String?, boundModel: String?) {
        val message = buildBoundMessage(serverMessage, boundModel)
        binding.lockText.text = message
        // Status summary; built but not written anywhere.
        "device bind lock cover bound, useServerMessage=${!serverMessage.isNullOrBlank()}, hasBoundModel=${!boundModel.isNullOrBlank()}"
    }

    /**
     * Priority: trimmed server message, then the fixed text with the trimmed model, then the fixed
     * text without a model.
     */
    private fun buildBoundMessage(serverMessage: String?, boundModel: String?): String {
        val safeServerMessage = serverMessage?.trim().orEmpty()
        // A null or whitespace-only server message trims to empty and falls through, so "  " with
        // model " X1 " yields the model text containing "X1".
        if (safeServerMessage.isNotEmpty()) {
            return safeServerMessage
        }
        val safeBoundModel = boundModel?.trim().orEmpty()
        return if (safeBoundModel.isNotEmpty()) {
            String.format(
                "您的账号已与另一台型号为【%s】的手机进行了绑定，不支持在当前手机上进行购买/浏览，请更换到绑定的手机上进行操作。",
                safeBoundModel
            )
        } else {
            "您的账号已与另一台手机进行了绑定，不支持在当前手机上进行购买/浏览，请更换到绑定的手机上进行操作。"
        }
    }
}
