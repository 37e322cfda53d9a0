/*
 * Shows one row per permission group, each with a name, a description and a switch, and writes the
 * switch values into the payload's results map when either button is pressed. onCreateView groups
 * payload.permissions through ZZPrivacyPermission and fills each row from the group's first entry.
 * It also keeps each row's switch in switchViews, keyed by its group. Both click handlers first
 * copy the switch states, then run their configured action and dismiss if dismissible. The create
 * method assigns dialogParam before the dialog is shown.
 */
package com.ralsavex.module.privacy.permission.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.PermissionRegistry
import com.ralsavex.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission

@NBSInstrumented
class MultiPermissionRequestDialog : BaseDialogFragment<PermissionRequestState>() {

    /**
     * The LinkedHashMap keeps row order. Groups are the keys, so an equal group list replaces the
     * earlier row's switch.
     */
    private val switchViews: MutableMap<List<PermissionDetail>, PrivacySwitchView> = LinkedHashMap()

    private fun onPositiveClick(dialog: MultiPermissionRequestDialog, v: View) {
        // Errors from collecting or from the action are printed and swallowed, so the dismiss step
        // below still runs.
        try {
            dialog.collectSwitchStates()
            dialog.dialogParam.positiveAction?.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (dialog.dialogParam.dismissible) {
            // Allowing state loss lets a click that arrives after the host saved its state dismiss
            // without an exception.
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun onNegativeClick(dialog: MultiPermissionRequestDialog, v: View) {
        try {
            // Same steps as the positive button, so either action sees the results already
            // written.
            dialog.collectSwitchStates()
            dialog.dialogParam.negativeAction?.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (dialog.dialogParam.dismissible) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Every permission in a group gets that group's switch value. For example, a group of two with
     * its switch off writes false for both.
     */
    private fun collectSwitchStates() {
        val payload = dialogParam.payload
        switchViews.forEach { (permissions, switcher) ->
            val checked = switcher.isSwitchOn()
            permissions.forEach { p ->
                payload!!.results[p.permission] = checked
            }
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.privacy_dialog_request_scene_permission, container, false)
        val payload = dialogParam.payload
        val titleText = view.findViewById<TextView>(R.id.privacy_dialog_title_text)
        titleText.text = dialogParam.title
        val messageText = view.findViewById<TextView>(R.id.privacy_dialog_content_text)
        messageText.text = dialogParam.message
        val listGroup = view.findViewById<LinearLayout>(R.id.privacy_dialog_content_list)
        var index = 0
        // index counts every group, including one that yields no row, so the margin and divider
        // rules follow group position.
        ZZPrivacyPermission.groupPermissions(payload?.permissions).forEach { permissions ->
            permissions.firstOrNull()?.let { permission ->
                var permissionName: CharSequence = ""
                var permissionDescription: CharSequence = ""
                // When enabled, the text comes from the permission itself. Otherwise it comes from
                // the registry, and stays empty when the id is not registered there.
                if (ZZPrivacyPermission.isEnabled()) {
                    permissionName = permission.name
                    permissionDescription = permission.description
                } else {
                    val permissionData = PermissionRegistry.findById(permission.permission)
                    if (permissionData != null) {
                        permissionName = permissionData.permissionName
                        permissionDescription = permissionData.description
                    }
                }
                val itemView = inflater.inflate(R.layout.privacy_view_request_scene_permission_item, null)
                // An empty name falls back to ZZPrivacyPermission's label for the id, but an empty
                // description stays empty.
                val namePre: CharSequence = permissionName.ifEmpty {
                    ZZPrivacyPermission.getPermissionLabel(itemView.context, permission.permission)
                }
                val descriptionText: CharSequence = permissionDescription
                val nameTextView = itemView.findViewById<TextView>(R.id.permission_name)
                nameTextView.text = namePre
                val nameLayoutParams = nameTextView.layoutParams as ConstraintLayout.LayoutParams
                // Rows after the first get an 8 dp top margin in pixels, for example 24 px at
                // density 3.0.
                nameLayoutParams.topMargin = if (index > 0) (8 * nameTextView.resources.displayMetrics.density).toInt() else 0
                val descriptionTextView = itemView.findViewById<TextView>(R.id.permission_description)
                descriptionTextView.text = descriptionText
                val divider = itemView.findViewById<View>(R.id.permission_line)
                // No divider appears above the first row.
                divider.visibility = if (index > 0) View.VISIBLE else View.GONE
                val switcher = itemView.findViewById<PrivacySwitchView>(com.ralsavex.module.privacy.permission.R.id.permission_switch)
                // Every switch starts on and is still recorded when hidden, so a hidden switch
                // always reports true.
                switcher.isChecked = true
                switcher.visibility = if (payload!!.rationaleShown) View.VISIBLE else View.GONE
                switchViews[permissions] = switcher
                listGroup.addView(itemView)
            }
            index++
        }
        val suffixText = view.findViewById<TextView>(R.id.privacy_dialog_content_text_suffix)
        suffixText.text = payload?.message
        // The suffix shows the payload's message and is hidden when that message is null or empty.
        suffixText.visibility = if (payload?.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        val operateOneBtn = view.findViewById<TextView>(R.id.privacy_dialog_operate_one_btn)
        // A non-null items list must hold at least two entries, because the second button reads
        // index 1.
        operateOneBtn.text = dialogParam.items?.get(0)
        operateOneBtn.setOnClickListener { v ->
            onPositiveClick(this, v)
        }
        val operateTwoBtn = view.findViewById<TextView>(R.id.privacy_dialog_operate_two_btn)
        operateTwoBtn.text = dialogParam.items?.get(1)
        operateTwoBtn.setOnClickListener { v ->
            onNegativeClick(this, v)
        }
        return view
    }

    // 权限申请弹框
    companion object {

        /**
         * dialogParam is set here, before any show, because show reads cancelable from it.
         */
        fun create(dialogParam: PermissionDialogConfig<PermissionRequestState>) = MultiPermissionRequestDialog().apply {
            this.dialogParam = dialogParam
        }

    }
}
