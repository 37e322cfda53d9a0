/*
 * Turns a list of phone-state filters into request parameters plus a readable record for tracing,
 * and also holds helpers for price input and the soft keyboard. getFilterParams hands off to
 * buildFilterParams, which skips filters without a selection and sends each remaining one, by type
 * or filterType, to a price, label-id or plain-value writer. The label-id and plain-value writers
 * both gather selected DefaultItem values through collectSelectedLists. Label-id filters share one
 * running query string across the loop, so their order in the input decides the order of the
 * merged result. countSelectedItems tallies selections separately, with its own type rules.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter

import android.content.Context
import android.graphics.Rect
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.json.JsonProvider
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.DefaultItem
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.GradeData
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter
import com.ralsavex.hunter.common.lego.LegoTracer

/**
 * 筛选参数处理单例
 */
internal object PhoneFilterParams {

    /**
     * Builds two lists side by side: query values and display names of selected items, taken from
     * data, then gradeData.groupList, then gradeData.gradeList, in that order. Blank values are
     * dropped from each list on their own, so the lists can differ in length and their positions
     * need not match.
     */
    private fun collectSelectedLists(filter: PhoneStateFilter): Pair<List<String>, List<String>> {
        val queryValues = mutableListOf<String>()
        val names = mutableListOf<String>()

        // 普通选项
        filter.data?.forEach { item: Any -> collectSelectedItem(item, queryValues, names) }

        // 等级分组
        filter.gradeData?.let { gradeData: GradeData? ->
            gradeData?.groupList?.forEach { item: Any -> collectSelectedItem(item, queryValues, names) }
            gradeData?.gradeList?.forEach { item: Any -> collectSelectedItem(item, queryValues, names) }
        }
        return Pair(queryValues, names)
    }

    private fun collectSelectedItem(
        item: Any?,
        queryValues: MutableList<String>,
        names: MutableList<String>
    ) {
        // Skips items that are not DefaultItem, and items whose isSelected is null or false.
        if (item is DefaultItem && item.isSelected == true) {
            item.queryVal?.takeIf { it.isNotBlank() }?.let {
                queryValues.add(it)
            }
            item.name?.takeIf { it.isNotBlank() }?.let {
                names.add(it)
            }
        }
    }

    /**
     * 检查键盘是否可见
     */
    private fun isKeyboardVisible(rootView: View): Boolean {
        // The bottom of the visible frame moves up when the keyboard covers the window. The gap
        // below it counts as a keyboard when it is more than 15% of the root height. For example,
        // with a root height of 2000, a bottom of 1400 gives a gap of 600, which is more than 300,
        // so the keyboard is visible; a bottom of 1900 gives a gap of 100, so it is not.
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = rootView.rootView.height
        val keypadHeight = screenHeight - visibleFrame.bottom
        return keypadHeight > screenHeight * 0.15
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard(windowToken: IBinder) {
        val inputMethodManager = UtilsRegistry.appUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * 隐藏键盘（如果可见）
     */
    fun hideKeyboardIfVisible(view: View, windowToken: IBinder) {
        // Measures visibility on view but hides the keyboard through the separately passed
        // windowToken.
        if (isKeyboardVisible(view)) {
            hideKeyboard(windowToken)
        }
    }

    /**
     * 获取筛选参数
     */
    fun getFilterParams(filters: List<PhoneStateFilter>, shouldTraceConfirm: Boolean): Map<String, Any> {
        return buildFilterParams(filters, shouldTraceConfirm)
    }

    /**
     * 规范化价格边界值
     */
    fun normalizePriceBound(input: String, isMin: Boolean): String {
        // Empty input stays empty whatever isMin is.
        if (input.isEmpty()) return ""
        // 手动遍历去除前导0
        var start = 0
        val len = input.length
        // Strips only leading zeros, so "0050" becomes "50". An all-zero input such as "000" runs
        // start up to len and falls through to the fallback.
        while (start < len && input[start] == '0') start++
        return if (start < len) {
            input.substring(start)
        } else {
            // 如果全部为0，最小值用0，最大值用99999
            if (isMin) "0" else "99999"
        }
    }

    /**
     * 校验价格区间
     */
    fun isValidPriceRange(minPrice: String, maxPrice: String): Boolean {
        // The order check comes first, so a negative value is only reported when min is not above
        // max: -5 and 3 gives the negative-price toast. Each failure shows an alert toast and
        // returns false, and any text toInt cannot parse, including an empty string, gives the
        // format toast.
        return try {
            val minPriceNum = minPrice.toInt()
            val maxPriceNum = maxPrice.toInt()
            when {
                minPriceNum > maxPriceNum -> {
                    ToastBuilder.makeText("最高价不可低于最低价", CroutonStyle.ALERT).show()
                    false
                }
                minPriceNum < 0 || maxPriceNum < 0 -> {
                    ToastBuilder.makeText("价格不能为负数", CroutonStyle.ALERT).show()
                    false
                }
                else -> true
            }
        } catch (e: NumberFormatException) {
            ToastBuilder.makeText("价格格式不正确", CroutonStyle.ALERT).show()
            false
        }
    }

    private fun buildFilterParams(
        filterArr: List<PhoneStateFilter>,
        shouldTraceConfirm: Boolean
    ): Map<String, Any> {
        val backParams = mutableMapOf<String, Any>()
        val backRecordParams = mutableMapOf<String, String>()
        var gradeQueryStr = ""
        filterArr.forEach { filter: PhoneStateFilter ->
            if (filter.isHaveSelect != true) return@forEach
            // type "3" is tested first, so a price filter is never routed by filterType. A filter
            // matching no branch adds nothing.
            when {
                filter.type == "3" -> {
                    putPriceRange(filter, backParams, backRecordParams)
                }
                filter.filterType == "1" -> {
                    // The returned string becomes the base for the next label-id filter. If the
                    // first filter gives "a|b" and a later one gives "c", labelIdOptions ends up
                    // as "c&a|b".
                    gradeQueryStr = addLabelIdOptions(filter, backParams, backRecordParams, gradeQueryStr)
                }
                filter.filterType == "2" -> {
                    putSelectedValues(filter, backParams, backRecordParams)
                }
            }
        }
        val paramsStr = JsonProvider.gsonConverter.getGson().toJson(backParams)
        // The trace sends the readable record, not backParams, and only when shouldTraceConfirm is
        // true.
        if (paramsStr.isNotBlank() && shouldTraceConfirm) {
            LegoTracer.traceParams(
                "homePageV2",
                "machineConditionStateConfirmClick",
                "params",
                JsonProvider.gsonConverter.getGson().toJson(backRecordParams)
            )
        }
        return backParams
    }

    private fun putPriceRange(
        filter: PhoneStateFilter,
        backParams: MutableMap<String, Any>,
        backRecordParams: MutableMap<String, String>
    ) {
        val minP = filter.minPrice
        val maxP = filter.maxPrice
        // A bound counts only when it is not null, not "-1" and not blank. It is copied as is,
        // without normalizePriceBound.
        val hasMin = minP != null && minP != "-1" && minP.isNotBlank()
        val hasMax = maxP != null && maxP != "-1" && maxP.isNotBlank()
        if (hasMin || hasMax) {
            if (hasMin) {
                backParams["minPrice"] = minP.toString()
            }
            if (hasMax) {
                backParams["maxPrice"] = maxP.toString()
            }
            // The record entry is written even when formatPriceRange returns an empty string
            // because only one bound is set.
            backRecordParams["价格区间"] = formatPriceRange(minP, maxP)
        }
    }

    private fun formatPriceRange(minP: String?, maxP: String?): String {
        // Both bounds must be present: "100" and "-1" gives "", while "100" and "500" gives
        // "100-500".
        if (minP == null || minP == "-1") return ""
        if (maxP == null || maxP == "-1") return ""
        return "$minP-$maxP"
    }

    private fun addLabelIdOptions(
        filter: PhoneStateFilter,
        backParams: MutableMap<String, Any>,
        backRecordParams: MutableMap<String, String>,
        gradeQueryStr: String
    ): String {
        val (queryValues, names) = collectSelectedLists(filter)

        // The queryValues of this filter go in front of the earlier accumulated string.
        val newQueryStr = mergeQueryString(queryValues.joinToString("|"), gradeQueryStr)
        if (newQueryStr.isNotEmpty()) {
            backParams["labelIdOptions"] = newQueryStr
        }
        if (names.isNotEmpty()) {
            // Record entries are keyed by filter.name, so a later filter with the same name
            // replaces the earlier entry.
            backRecordParams[filter.name] = names.joinToString("|")
        }
        return newQueryStr
    }

    /**
     * 按需用 & 拼接两个字符串
     */
    private fun mergeQueryString(first: String, second: String): String {
        // "" and "x" gives "x", "a" and "" gives "a", and "a" and "b" gives "a&b".
        if (first.isEmpty()) return second
        return if (second.isEmpty()) first else "$first&$second"
    }

    private fun putSelectedValues(
        filter: PhoneStateFilter,
        backParams: MutableMap<String, Any>,
        backRecordParams: MutableMap<String, String>
    ) {
        val (queryValues, names) = collectSelectedLists(filter)

        if (queryValues.isNotEmpty()) {
            // Keyed by filter.queryKey, so two filters sharing a key leave only the last one's
            // values.
            backParams[filter.queryKey] = queryValues.joinToString("|")
        }
        if (names.isNotEmpty()) {
            backRecordParams[filter.name] = names.joinToString("|")
        }
    }

    /**
     * 统计已选中的筛选项数量
     */
    fun countSelectedItems(data: List<PhoneStateFilter>?): Int {
        // Null or empty input returns 0 without looping.
        if (data == null || data.isEmpty()) return 0
        var count = 0
        data.forEach { filter ->
            if (filter.isHaveSelect == true) {
                // Counting branches on type, while buildFilterParams routes non-price filters by
                // filterType. Grade items here are counted by isSelected alone, even if their
                // value or name is blank.
                when (filter.type) {
                    "4" -> {
                        // 检查 gradeData 中的选中项数量
                        count += filter.gradeData?.let { gradeData ->
                            var gradeCount = 0
                            gradeData.groupList?.forEach { item ->
                                if (item.isSelected == true) gradeCount++
                            }
                            gradeData.gradeList?.forEach { item ->
                                if (item.isSelected == true) gradeCount++
                            }
                            gradeCount
                        } ?: 0
                    }
                    "3" -> {
                        // 价格区间筛选检查最低价和最高价输入框
                        val min = filter.minPrice
                        val max = filter.maxPrice
                        // A price filter adds at most 1, whether one or both bounds are set.
                        // Unlike putPriceRange, blank strings count as set here.
                        if ((min != null && min != "-1") || (max != null && max != "-1")) count++
                    }
                    else -> {
                        // 普通筛选检查 DefaultItem 中的选中项数量
                        count += filter.data?.count { item ->
                            item.isSelected == true
                        } ?: 0
                    }
                }
            }
        }
        // The result is a total of selected items, and a price filter with any bound set adds one
        // to it.
        return count
    }
}
