/*
 * Resolves which ZPMPage the visible screen belongs to, indexes HeatBean records by section keys,
 * hooks touch listeners over a view tree, and shows a bean's stats as a dialog or text. The nine
 * labels, the dialog rows and buildHeatText's entries share one order, so position i in
 * getStatLabels names the stat at position i in buildHeatText. applyColorAlpha computes one click
 * bound per HeatInfo and gives it to every bean in that group.
 */
package com.ralsavex.zpm.zpmheat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralsavex.zpm.PageVisitTracker
import com.ralsavex.zpm.R
import com.ralsavex.zpm.ZPMPage
import com.ralsavex.zpm.zpmheat.bean.HeatBean
import com.ralsavex.zpm.zpmheat.bean.HeatInfo

object HeatHelper {
    private val statLabels = listOf(
        "曝光率", "曝光uv", "曝光pv", "曝光人次",
        "点击率", "点击uv", "点击pv", "点击人次",
        "曝光点击率"
    )

    /**
     * 统计字段标签，顺序与数据顺序一致
     */
    fun getStatLabels(): List<String> {
        return statLabels
    }

    /**
     * 根据当前 Activity 查找对应的 ZPMPage，优先使用可见 Fragment 上的页面
     */
    fun findPageFromActivity(activity: Activity): ZPMPage? {
        var page: ZPMPage? = null
        if (activity is FragmentActivity) {
            val fragments = activity.supportFragmentManager.fragments
            // The loop does not stop at a match, so the last top-level fragment in manager order
            // that yields a page wins.
            for (fragment in fragments) {
                val pageFromFragment = findPageFromFragment(fragment)
                if (pageFromFragment != null) {
                    page = pageFromFragment
                }
            }
        }
        // The Activity's own annotation is used when no fragment yields a visible page, which is
        // also the only lookup for a non-Fragment activity.
        return page ?: PageVisitTracker.getPageAnnotation(activity)
    }

    /**
     * 根据当前 Activity 获取 pageId
     */
    fun getPageIdFromActivity(activity: Activity): String? {
        return findPageFromActivity(activity)?.id
    }

    private fun findPageFromFragment(fragment: Fragment): ZPMPage? {
        // The search order is visible child fragments, then visible fragments in this fragment's
        // own manager, then the fragment itself; the first visible annotated one ends the search.
        for (fragment0 in fragment.childFragmentManager.fragments) {
            val pageFromFragment0 = PageVisitTracker.getPageAnnotation(fragment0)
            if (pageFromFragment0 != null && fragment0.isVisible) {
                return pageFromFragment0
            }
        }
        for (fragment0 in fragment.parentFragmentManager.fragments) {
            val pageFromFragment1 = PageVisitTracker.getPageAnnotation(fragment0)
            if (pageFromFragment1 != null && fragment0.isVisible) {
                return pageFromFragment1
            }
        }
        val pageFromFragment2 = PageVisitTracker.getPageAnnotation(fragment)
        return if (pageFromFragment2 != null && fragment.isVisible) {
            pageFromFragment2
        } else null
    }

    /**
     * 以 sectionId 为 key 建立热力图数据索引
     */
    fun mapBySectionId(heatList: List<HeatBean>): Map<String, HeatBean> {
        // associateBy keeps the last bean for a repeated key, so earlier duplicates are replaced.
        return heatList.associateBy { it.sectionId }
    }

    /**
     * 以 sortId + sectionId 为 key 建立热力图数据索引
     */
    fun mapBySortIdAndSectionId(heatList: List<HeatBean>): Map<String, HeatBean> {
        // The key joins the two string forms with no separator, e.g. sortId 2 and sectionId s7
        // give "2s7", so lookups must build keys the same way.
        return heatList.associateBy { "${it.sortId}${it.sectionId}" }
    }

    /**
     * 以 sortName + sectionId 为 key 建立热力图数据索引
     */
    fun mapBySortNameAndSectionId(heatList: List<HeatBean>): Map<String, HeatBean> {
        // This uses the same joining rule with sortName in front, and the last bean wins on a
        // repeated key.
        return heatList.associateBy { "${it.sortName}${it.sectionId}" }
    }

    /**
     * 为 ViewGroup 下的所有子 View 绑定热力图触摸监听
     */
    fun attachHeatListeners(parent: ViewGroup, heatBean: HeatBean) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Each descendant gets its own listener, built with that view's direct parent rather
            // than the top ViewGroup, and the top ViewGroup itself gets none.
            child.setOnTouchListener(ZPMHeatManager.HeatTouchListener(parent, heatBean))
            if (child is ViewGroup) {
                attachHeatListeners(child, heatBean)
            }
        }
    }

    /**
     * 移除 ViewGroup 下所有子 View 的触摸监听
     */
    fun clearHeatListeners(parent: ViewGroup) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // This clears every descendant's touch listener, including ones not set by
            // attachHeatListeners, and leaves the parent itself untouched.
            child.setOnTouchListener(null)
            if (child is ViewGroup) {
                clearHeatListeners(child)
            }
        }
    }

    /**
     * 展示热力图详情对话框（曝光率/点击率/uv/pv/人次/sectionSort）
     */
    fun showHeatDialog(context: Context, heatBean: HeatBean, sectionSort: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_heat_info, null)

        // Rates go through formatPercent while counts show their raw strings; each row id must
        // contain labelTextView and valueTextView or the !! in bindHeatRow throws.
        bindHeatRow(view, R.id.exposureRate, "曝光率", formatPercent(heatBean.areaexposureRate))
        bindHeatRow(view, R.id.exposureUV, "曝光uv", heatBean.areaexposureUV)
        bindHeatRow(view, R.id.exposurePV, "曝光pv", heatBean.areaexposurePV)
        bindHeatRow(view, R.id.exposurePT, "曝光人次", heatBean.areaexposurePT)
        bindHeatRow(view, R.id.clickRate, "点击率", formatPercent(heatBean.zpmclckRate))
        bindHeatRow(view, R.id.clickUV, "点击uv", heatBean.zpmclickUV)
        bindHeatRow(view, R.id.clickPV, "点击pv", heatBean.zpmclickPV)
        bindHeatRow(view, R.id.clickPT, "点击人次", heatBean.zpmclickPT)
        bindHeatRow(view, R.id.exposureClickRate, "曝光点击率", formatPercent(heatBean.areaexposureClickRate))

        view.findViewById<TextView>(R.id.sectionSort)!!.text = sectionSort

        AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton("关闭") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * 格式化百分比，如 0.1 -> "10.00%"
     */
    @SuppressLint("DefaultLocale")
    private fun formatPercent(value: String): String {
        val percent = value.toDouble() * 100
        return String.format("%.2f%%", percent)
    }

    private fun bindHeatRow(view: View, rowId: Int, label: String, value: String) {
        val row = view.findViewById<View>(rowId)
        row!!.findViewById<TextView>(R.id.labelTextView)!!.text = label
        row!!.findViewById<TextView>(R.id.valueTextView)!!.text = value
    }

    /**
     * 应用整个HeatInfo对应的成比例透明度（根据v1=zpmclickPV+zpmclickUV计算比例）
     * @param heatInfo 分组基础信息（包含多条数据）
     *             zpmclickUV	string	点击uv
     *             zpmclickPV	string	点击pv
     */
    fun applyColorAlpha(heatInfo: HeatInfo) {
        val list = heatInfo.heatList
        // A null or empty list leaves every bean untouched.
        if (list.isNullOrEmpty()) {
            return
        }

        // 计算v1边界：最小v1与最大v1
        val colorAlpha = getAlphaBounds(list)

        // 为每条数据（HeatBean）分配同一组边界
        for (bean in list) {
            // Every bean receives the same two-element list, max first, then min.
            bean.setColorAlpha(colorAlpha)
        }
    }

    /**
     * 计算v1边界 (vMax,vMin)
     *
     * @param list 统计数据列表
     */
    private fun getAlphaBounds(list: List<HeatBean>): List<Int> {
        if (list.isEmpty()) return listOf(0, 0)

        // 计算每个数据的v1值：zpmclickPV + zpmclickUV
        val v1List = list.map { data ->
            val pv = data.zpmclickPV.toInt()
            // Both counts must be integer strings or toInt throws. E.g. beans with pv 3/uv 2 and
            // pv 10/uv 5 give v1 values 5 and 15, returned as [15, 5].
            val uv = data.zpmclickUV.toInt()
            pv + uv
        }

        // The bounds are the smallest and largest v1, whatever the list order. The largest comes
        // first, as HeatBean.setColorAlpha reads index 0 as the max.
        val minV1 = v1List.minOrNull() ?: 0
        val maxV1 = v1List.maxOrNull() ?: 0
        return listOf(maxV1, minV1)
    }

    fun buildHeatText(positionList:List<Int>, heatBean: HeatBean):String?{
        // Each entry is label, colon, value, in getStatLabels order, so index i here matches label
        // i there.
        val list = listOf(
            "曝光率:${formatPercent(heatBean.areaexposureRate)}",
            "曝光uv:${heatBean.areaexposureUV}",
            "曝光pv:${heatBean.areaexposurePV}",
            "曝光人次:${heatBean.areaexposurePT}",
            "点击率:${formatPercent(heatBean.zpmclckRate)}",
            "点击uv:${heatBean.zpmclickUV}",
            "点击pv:${heatBean.zpmclickPV}",
            "点击人次:${heatBean.zpmclickPT}",
            "曝光点击率:${formatPercent(heatBean.areaexposureClickRate)}",
        )
        var heatText:String? = ""
        // positionList picks entries by index in its own order, repeats allowed; any index outside
        // 0..8 throws IndexOutOfBoundsException. Lines join with newlines and none follows the
        // last, so [0, 4] gives two lines.
        positionList.forEachIndexed { i, item ->
            heatText += if(i == positionList.size - 1){
                "${list[item]}"
            }else{
                "${list[item]}\n"
            }

        }
        // An empty positionList yields an empty string, never null.
        return heatText
    }
}
