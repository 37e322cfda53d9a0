package com.ralsavex.hunter.common.view.figma

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/**
 * Debug page (route core/FigmaComponentGallery): every Figma component of this package, one under
 * another with its name, in its default state, with sample words where it shows none.
 */
class FigmaComponentGalleryActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val components: List<Pair<String, View>> = listOf(
            "FigmaTopBar" to FigmaTopBar(this),
            "FigmaSearchBar" to FigmaSearchBar(this),
            "FigmaNoticeBar" to FigmaNoticeBar(this).apply { update(text = "这里是通知文案") },
            "FigmaButton" to FigmaButton(this).apply { setMainText("按钮") },
            "FigmaInput" to FigmaInput(this).apply { editText.setText("这里是输入的文字") },
            "FigmaCounter" to FigmaCounter(this),
            "FigmaSwitch" to FigmaSwitch(this),
            "FigmaSoundToggle" to FigmaSoundToggle(this),
            "FigmaSelectRow" to FigmaSelectRow(this),
            "FigmaTag" to FigmaTag(this),
            "FigmaRedDot" to FigmaRedDot(this),
            "FigmaTabFilter" to FigmaTabFilter(this),
            "FigmaFilterTab" to FigmaFilterTab(this),
            "FigmaFilterDropdown" to FigmaFilterDropdown(this),
            "FigmaFilterSelector" to FigmaFilterSelector(this),
            "FigmaUploadBox" to FigmaUploadBox(this),
            "FigmaDialogView" to FigmaDialogView(this)
        )
        for ((name, view) in components) {
            list.addView(TextView(this).apply {
                text = name
                setPadding(0, pad, 0, pad / 2)
            })
            list.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
