/*
 * Shows a list dialog whose rows come from the builder's payload array of DialogItem. onCreateView
 * inflates the layout, initView looks up the list and the cancel button, and then initData
 * attaches a vertical adapter and a cancel listener. Each row shows its title and hides its
 * subtitle when that is empty. A tap sends the row position to the builder's itemListener and then
 * dismisses the dialog only if the builder is cancelable. Callers create instances through
 * newInstance, because the constructor is private.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.module.webview.container.R

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class InternalListContentDialog private constructor(private val dialogParam: DialogBuilder<Array<DialogItem>>): InternalBaseDialogFragment(dialogParam) {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var cancelButton: View? = null

    /**
     * 内部控制了 text 文字是否被设置到text view上，如果没有则会隐藏该view
     */
    private fun applyText(v: TextView?, cs: CharSequence?) {
        // A null view does nothing, and a null or empty text sets the view to GONE so it takes no
        // space in the row.
        v?.run {
            if (TextUtils.isEmpty(cs)) {
                visibility = View.GONE
            } else {
                text = cs
                visibility = View.VISIBLE
            }
        }
    }

    private fun initData() {
        val data = dialogParam.payload
        val adapter = Adapter(requireContext(), data)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        cancelButton?.setOnClickListener {
            // The state-loss variant does not throw if the dialog is dismissed after its state has
            // been saved.
            dismissAllowingStateLoss()
        }
    }

    private fun initView() {
        rootView?.apply {
            recyclerView = findViewById(R.id.menu_action_lv)
            cancelButton = findViewById(R.id.menu_module_cancel_btn)
        }
    }

    override fun getDialogParam(): DialogBuilder<Array<DialogItem>> {
        return dialogParam
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(
            R.layout.webcontainer_dialog_bottom_select_menu, container, false
        )
        // This must run before initData, which reads recyclerView and cancelButton and silently
        // skips them while they are still null.
        initView()
        initData()
        return rootView!!
    }

    inner class Adapter(private val context: Context, private val items: Array<DialogItem>?): RecyclerView.Adapter<Adapter.ViewHolder>() {

        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            private val titleTextView: TextView = itemView.findViewById<TextView>(R.id.bottom_selected_item_text)!!
            private val subTextView: TextView = itemView.findViewById<TextView>(R.id.bottom_selected_item_sub_text)!!

            fun titleText(): TextView {
                return titleTextView
            }

            fun subText(): TextView {
                return subTextView;
            }
        }

        override fun getItemCount(): Int {
            // A null payload gives an empty list.
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If position is past the array's end, binding is skipped and the holder keeps
            // whatever it showed before.
            items?.takeIf { it.size > position }?.run {
                val m = get(position)
                holder.itemView.setOnClickListener {
                    // The listener is optional, and the position passed to it is the one captured
                    // when this row was bound.
                    dialogParam.itemListener?.run {
                        onItemClick(position)
                    }
                    // For a builder that is not cancelable, the dialog stays open after a row tap.
                    if (dialogParam.isCancelable) {
                        dismissAllowingStateLoss()
                    }
                }
                // A null title becomes an empty string but stays visible, unlike the subtitle.
                holder.titleText().text = m.text ?: ""
                applyText(holder.subText(), m.subText)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.webcontainer_item_bottom_selected_dialog, parent, false
                )
            )
        }

    }

    companion object {
        private val TAG = InternalListContentDialog::class.java.name
        fun newInstance(dialogParam: DialogBuilder<Array<DialogItem>>): InternalListContentDialog {
            return InternalListContentDialog(dialogParam).apply {
                // STYLE_NO_TITLE removes the dialog's title area.
                setStyle(DialogFragment.STYLE_NO_TITLE, R.style.webcontainer_base_dialog_theme)
            }
        }
    }

}
