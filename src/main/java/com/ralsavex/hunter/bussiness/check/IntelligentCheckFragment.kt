package com.ralsavex.hunter.bussiness.check

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView

/**
 * 智能质检页: a title bar (with a back button when "arg_show_back" is set) over the code entry
 * that scans or takes the IMEI / goods code and starts the check.
 */
class IntelligentCheckFragment : Fragment() {

    private var codeView: BpCommonGetCodeView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val titleBar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        if (arguments?.getBoolean(ARG_SHOW_BACK, false) == true) {
            val back = ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_revert)
                contentDescription = "返回"
                setOnClickListener { activity?.finish() }
            }
            titleBar.addView(back, LinearLayout.LayoutParams((44 * density).toInt(), (44 * density).toInt()))
        }
        val title = TextView(context).apply {
            text = "智能质检"
            textSize = 17f
            gravity = Gravity.CENTER_VERTICAL
        }
        titleBar.addView(title, LinearLayout.LayoutParams(0, (44 * density).toInt(), 1f))
        root.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val getCodeView = BpCommonGetCodeView(context)
        root.addView(getCodeView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        codeView = getCodeView
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The code view listens for scan results (CheckTextVo) itself while it is attached.
        codeView?.setup(BpCommonGetCodeView.hiddenInputType, this)
    }

    override fun onDestroyView() {
        codeView = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_SHOW_BACK = "arg_show_back"
    }
}
