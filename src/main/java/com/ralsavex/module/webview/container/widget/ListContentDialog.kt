/*
 * Shows a bottom selection menu as a fragment dialog: the ListItem array from DialogParam goes
 * into a vertical RecyclerView, and a cancel button dismisses the dialog. onCreateView inflates
 * the layout, finds the list and the cancel button, and then setupList attaches the layout
 * manager, the adapter and the cancel listener. Tapping a row reports its position to
 * itemClickListener and dismisses the dialog when dismissOnClick is set.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.wmda.autobury.WmdaAgent
import com.ralsavex.module.webview.container.R

internal class ListContentDialog private constructor(override val dialogParam: DialogParam<Array<ListItem>>) :
    BaseDialogFragment(dialogParam) {

    companion object Factory {
        fun create(dialogParam: DialogParam<Array<ListItem>>): ListContentDialog {
            return ListContentDialog(dialogParam).apply {
                setStyle(STYLE_NO_TITLE, R.style.webcontainer_base_dialog_theme)
            }
        }
    }

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var cancelButton: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        rootView = inflater.inflate(R.layout.webcontainer_dialog_bottom_select_menu, container, false)
        initViews()
        setupList()
        return rootView!!
    }

    /**
     * Must run after initViews because it reads recyclerView and cancelButton, and the safe calls
     * skip any view that was not found. requireContext is valid here because it is called from
     * onCreateView.
     */
    private fun setupList() {
        val items = dialogParam.items
        val context = requireContext()
        val adapter = Adapter(context, items)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        cancelButton?.setOnClickListener {
            WmdaAgent.onViewClick(it)
            dismissAllowingStateLoss()
        }
    }

    private fun setTextOrHide(textView: TextView?, charSequence: CharSequence?) {
        textView?.run {
            if (TextUtils.isEmpty(charSequence)) {
                visibility = View.GONE
            } else {
                text = charSequence
                visibility = View.VISIBLE
            }
        }
    }

    private fun initViews() {
        rootView?.run {
            recyclerView = findViewById(R.id.menu_action_lv)
            cancelButton = findViewById(R.id.menu_module_cancel_btn)
        }
    }

    /**
     * A null items array yields zero rows through getItemCount.
     */
    private inner class Adapter(private val context: Context, private val items: Array<ListItem>?) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.webcontainer_item_bottom_selected_dialog, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // When items is empty or the position is past the end, the row is left unbound.
            if (items.isNullOrEmpty() || items.size <= position) {
                return
            }
            val item = items[position]
            // The listener is set again on every bind, so a recycled holder reports the position
            // it is currently bound to, for example 2 for the third item.
            holder.itemView.setOnClickListener {
                WmdaAgent.onViewClick(it)
                dialogParam.itemClickListener?.onItemClick(position)
                if (dialogParam.dismissOnClick) {
                    dismissAllowingStateLoss()
                }
            }
            // A null title is shown as an empty string, while an empty subtitle hides its view.
            holder.titleView.text = item.title ?: ""
            setTextOrHide(holder.subtitleView, item.subtitle)
        }

        override fun getItemCount(): Int = items?.size ?: 0

        /**
         * The !! makes creating a holder throw if the row layout lacks either text view id.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById<TextView>(R.id.bottom_selected_item_text)!!
            val subtitleView: TextView = view.findViewById<TextView>(R.id.bottom_selected_item_sub_text)!!
        }
    }
}
