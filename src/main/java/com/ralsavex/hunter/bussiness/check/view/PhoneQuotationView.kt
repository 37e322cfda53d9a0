/*
 * Builds a phone price-quotation form inside this RelativeLayout and tracks what the user picks.
 * setData stores the template and ids, then buildTemplateViews adds one section per template step,
 * a row per property and a tappable text chip per value. Chips are preselected from the
 * property-to-value map in ReportCodeCache. If nothing is picked for a required property, its
 * first chip is selected. Picks live in two maps keyed by property id: skuSelections for step 1
 * and qcSelections for every other step. onValueClicked updates those maps on taps, and the
 * qcInfo, skuInfo, qcParam and skuMap getters expose them.
 */
package com.ralsavex.hunter.bussiness.check.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.cache.ReportCodeCache
import com.ralsavex.hunter.bussiness.check.event.CheckBaseVo
import com.ralsavex.hunter.bussiness.check.vo.PropertiesItemVo
import com.ralsavex.hunter.bussiness.check.vo.QcDataVo
import com.ralsavex.hunter.bussiness.check.vo.QcValueVo
import com.ralsavex.hunter.bussiness.check.vo.SkuParamVo
import com.ralsavex.hunter.bussiness.check.vo.TemplateDataVo
import com.ralsavex.hunter.bussiness.check.vo.TemplateVo
import com.ralsavex.hunter.bussiness.check.vo.ValueDataVo
import com.ralsavex.hunter.databinding.LayoutPriceBinding
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import app.util2.UtilsRegistry

/**
 * 手机报价
 */
@NBSInstrumented
class PhoneQuotationView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {
    //价格模板数据
    private var templateData: TemplateDataVo? = null
    private var categoryId = ""
    val gson = Gson()
    private var categoryName = ""
    private var sourceTag = ""
    private var brandId = ""
    private var modelId = ""

    //sku
    private var skuSelections = mutableMapOf<Int, SkuParamVo>()
    //质检
    private var qcSelections = mutableMapOf<Int, QcDataVo>()
    /**
     * Inflating R.layout.r5 with this view as root attaches it during construction.
     * buildTemplateViews later appends each step section to its detailLayout.
     */
    private val priceBinding: LayoutPriceBinding =
            LayoutPriceBinding.bind(View.inflate(context, R.layout.r5, this))

    /**
     * Does nothing when templateData is null. It only adds views and never removes views already
     * in detailLayout. The selection maps keep their entries between calls.
     */
    private fun buildTemplateViews() {
        // When the patch proxy reports the call as supported, this method returns at once and none
        // of its body runs. The same check opens most methods in this class.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4696,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        //询价项id -> 选中值id，智能验机时由映射接口获取
        var reportCodeMap = ReportCodeCache.getInstance().reportCodeMap as HashMap<Int, Int>

        // tabIndex counts step sections from 0. Every chip row in a section is tagged with that
        // index, so rows in the third step get tag 2.
        templateData?.let {
            var tabIndex = 0
            it.template.forEach { templateVo ->
                val view =
                        LayoutInflater.from(context).inflate(R.layout.qd, null)
                val layout =
                        view.findViewById<LinearLayout>(R.id.agt)
                val textView =
                        view.findViewById<TextView>(R.id.buh)
                textView.text = templateVo.stepName

                /**
                 * property 表示询价项 value 表示询价项里的内容
                 */
                templateVo.properties.forEach { property ->
                    var selectValue: Int = 0
                    // A property missing from the cached map keeps selectValue 0. Because 0 means
                    // no preselection below, a value whose id is 0 is never preselected.
                    if (reportCodeMap.containsKey(property.id)) {
                        selectValue = reportCodeMap[property.id]!!
                    }
                    // Builds one row per property, holding its name and a horizontal row of value
                    // chips.
                    val itemView = View.inflate(context, R.layout.q6, null)
                    val itemTitle =
                            itemView.findViewById<TextView>(R.id.bva)
                    itemTitle.text = property.name
                    val llSelectLayout = itemView.findViewById<LinearLayout>(R.id.aga)
                    property.values.forEach { value ->
                        val tvValueText = View.inflate(
                                context, R.layout.q7, null).findViewById<TextView>(R.id.bvn)
                        val params =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT)
                        // Each chip gets an 8dp right margin, converted to pixels through
                        // UtilsRegistry.density.
                        params.setMargins(0, 0, UtilsRegistry.density.dp2px(8f), 0)
                        tvValueText.layoutParams = params
                        // The listener captures this chip, its row, its property, its step and its
                        // value, and passes them to onValueClicked together with the clicked view.
                        // Chips that are never styled keep a null tag, which onValueClicked treats
                        // as unselected.
                        tvValueText.setOnClickListener { clickedView ->
                            onValueClicked(llSelectLayout, property, tvValueText,
                                    this@PhoneQuotationView, templateVo, value, clickedView)
                        }
                        tvValueText.text = value.valueText
                        llSelectLayout.addView(tvValueText)
                        llSelectLayout.tag = tabIndex
                        // Preselects the chip whose value id matches the cached one. Step 1
                        // records a SkuParamVo. Other steps record a QcDataVo holding a
                        // one-element list. Either replaces any earlier entry for the same
                        // property id.
                        if (selectValue != 0 && value.valueId == selectValue) {
                            setTextSelectedType(tvValueText) //修改字体效果
                            if (templateVo.step == 1) { //如果是主sku写缓存
                                skuSelections.put(property.id,
                                        SkuParamVo(property.id, property.name, value.valueId,
                                                value.valueText))
                            } else { //质检写缓存
                                qcSelections.put(property.id,
                                        QcDataVo(property.id, property.name,
                                                arrayListOf(
                                                        QcValueVo(value.valueId, value.valueText))))
                            }
                        }
                    }
                    //为未本地点击必填的 默认取第一个为选中
                    if (property.required
                            && !skuSelections.containsKey(property.id)
                            && !qcSelections.containsKey(property.id)) {
                        // Runs only when a required property got no preselection. The first chip
                        // is then styled selected and recorded from property.values[0], and every
                        // other chip is styled unselected. Both maps are checked, so an id already
                        // present in either map, from this or an earlier step, also skips this
                        // default.
                        for (index in llSelectLayout.children.withIndex()) {
                            if (index.index == 0) {
                                if (index.value is TextView) {
                                    val view = index.value as TextView
                                    setTextSelectedType(view)
                                    if (templateVo.step == 1) { //如果是主sku写缓存
                                        skuSelections.put(property.id,
                                                SkuParamVo(property.id, property.name,
                                                        property.values[0].valueId,
                                                        property.values[0].valueText))
                                    } else { //质检写缓存
                                        qcSelections.put(property.id,
                                                QcDataVo(property.id, property.name,
                                                        arrayListOf(QcValueVo(
                                                                property.values[0].valueId,
                                                                property.values[0].valueText))))
                                    }
                                }
                            } else if (index.value is TextView) {
                                setTextUnSelectedType(index.value as TextView)
                            }
                        }
                    }
                    // The row is added to its section only after all of its chips and default
                    // selections are in place.
                    layout.addView(itemView)
                }
                // Incremented once per step, after all of that step's properties are built.
                tabIndex++
                priceBinding.detailLayout.addView(view)
            }
        }
    }

    /**
     * 设置选中类型的text
     */
    private fun setTextSelectedType(textView: TextView) {
        // Marks a chip as selected. Tag true is the flag onValueClicked reads to decide whether a
        // tap selects or deselects the chip.
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 4698,
                        arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        textView.setBackgroundResource(R.drawable.ds)
        textView.setTextColor(UtilsRegistry.resource.getColor(R.color.cp))
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.textSize = 12f
        textView.tag = true
    }

    /**
     * Reverses setTextSelectedType and sets the tag to false, so the next tap on this chip selects
     * it.
     */
    private fun setTextUnSelectedType(textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 4697,
                        arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        textView.setBackgroundResource(R.drawable.dt)
        textView.setTextColor(UtilsRegistry.resource.getColor(R.color.m))
        textView.typeface = Typeface.DEFAULT
        textView.textSize = 12f
        textView.tag = false
    }

    /**
     * Stores the template and ids, then builds the views right away. Nothing appears in
     * detailLayout until this is called with a non-null template.
     */
    fun setData(templateData: TemplateDataVo?, brandId: String, modelId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(templateData, brandId, modelId), this,
                        changeQuickRedirect, false, 4695,
                        arrayOf<Class<*>>(TemplateDataVo::class.java, String::class.java,
                                String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.templateData = templateData
        this.brandId = brandId
        this.modelId = modelId
        buildTemplateViews()
    }

    /**
     * Copies the qcSelections values into a new list. mutableMapOf creates a LinkedHashMap, so the
     * order is the order of first insertion per property id. The QcDataVo objects themselves are
     * the same instances held in the map.
     */
    val qcInfo: List<QcDataVo>
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
                    changeQuickRedirect, false, 4700, arrayOf<Class<*>>(), List::class.java)
            if (result.isSupported) {
                return result.result as List<QcDataVo>
            }
            val list = mutableListOf<QcDataVo>()
            for ((key, value) in qcSelections) {
                list.add(value)
            }
            return list
        }

    /**
     * Returns the live map rather than a copy, so a caller that changes it also changes the view's
     * selections.
     */
    val qcParam: MutableMap<Int, QcDataVo>
        get() {
            return qcSelections
        }

    /**
     * Builds a new list from the skuSelections values in insertion order, like qcInfo does. Step 1
     * holds at most one SkuParamVo per property id.
     */
    val skuInfo: List<SkuParamVo>
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
                    changeQuickRedirect, false, 4699, arrayOf<Class<*>>(), List::class.java)
            if (result.isSupported) {
                return result.result as List<SkuParamVo>
            }
            val skuParam = mutableListOf<SkuParamVo>()
            for ((key, value) in skuSelections) {
                skuParam.add(value)
            }
            return skuParam
        }

    /**
     * Returns the live skuSelections map, shared with this view in the same way as qcParam.
     */
    val skuMap: MutableMap<Int, SkuParamVo>
        get() {
            return skuSelections
        }

    companion object {
        /**
         * Static, so one value serves every PatchProxy check in every instance of this view.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        private fun onValueClicked(
                llSelectLayout: LinearLayout, property: PropertiesItemVo, tvValueText: TextView,
                quotationView: PhoneQuotationView, templateVo: TemplateVo, value: ValueDataVo, v: View) {
            // Every exit path of this method calls onClickEventExit to pair with this call,
            // including the early return for a patched call.
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(arrayOf<Any>(llSelectLayout, property, tvValueText,
                            quotationView, templateVo, value, v), null, changeQuickRedirect, true, 4701,
                            arrayOf<Class<*>>(LinearLayout::class.java, PropertiesItemVo::class.java,
                                    TextView::class.java, PhoneQuotationView::class.java,
                                    TemplateVo::class.java, ValueDataVo::class.java, View::class.java),
                            Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            llSelectLayout.children.forEach {
                // In a multi-select row, only chips whose text matches are touched. All other
                // chips keep their current state.
                if (property.isMulti) {
                    if (it is TextView) {
                        if (it.text == tvValueText.text) {
                            // Tapping a selected chip deselects it. For step 1, the SKU entry is
                            // dropped only if it still holds this value. For other steps, the
                            // value is taken out of the property's list.
                            if (it.tag == true) {
                                quotationView.setTextUnSelectedType(it)
                                // For step 1 the property's SKU selection is removed when it
                                // holds this chip's value.
                                if (templateVo.step == 1 && quotationView.skuSelections[property.id]?.valueId == value.valueId) {
                                    quotationView.skuSelections.remove(property.id)
                                }
                                if (templateVo.step != 1 && quotationView.qcSelections.containsKey(property.id)) {
                                    val qcDataVo = quotationView.qcSelections[property.id]
                                    if (qcDataVo != null) {
                                        val values = qcDataVo.values
                                        if (values != null) {
                                            // Handles the case where this is the last value left.
                                            // An optional property loses its whole entry. A
                                            // required one has its chip restyled as selected
                                            // again, so one value always stays chosen.
                                            // return@forEach ends only this chip's pass, and the
                                            // loop moves on to the next chip.
                                            if (values.size == 1) { //判断是否为最后一个质检项,是则删除该质检项
                                                if (!property.required) { //非必填，需要移除 且如果是非必填的询价项的选中的值都被删除了，则需要删除询价项
                                                    quotationView.qcSelections.remove(property.id)
                                                } else {
                                                    quotationView.setTextSelectedType(it)
                                                }
                                                return@forEach
                                            }
                                            // Removes every list entry whose valueId matches, then
                                            // stores a new QcDataVo that wraps the same list
                                            // object.
                                            val iterator = values.iterator()
                                            while (iterator.hasNext()) {
                                                val qcValue = iterator.next()
                                                if (qcValue.valueId == value.valueId) {
                                                    iterator.remove()
                                                }
                                            }
                                            quotationView.qcSelections[property.id] =
                                                    QcDataVo(property.id, property.name, values)
                                            quotationView.setTextUnSelectedType(it)
                                        }
                                    }
                                }
                            } else {
                                // Selecting a chip in a multi-select row: step 1 overwrites the
                                // property's single SKU entry. Other steps append to the existing
                                // value list or start a one-element list. For example, picking
                                // values A and then B gives one QcDataVo holding [A, B].
                                quotationView.setTextSelectedType(it)
                                if (templateVo.step == 1) { //如果是主sku写缓存
                                    quotationView.skuSelections.put(property.id,
                                            SkuParamVo(property.id, property.name, value.valueId,
                                                    value.valueText))
                                } else { //质检写缓存
                                    if (quotationView.qcSelections.containsKey(property.id)) {
                                        val selectedValues = quotationView.qcSelections[property.id]
                                        selectedValues?.values?.add(
                                                QcValueVo(value.valueId, value.valueText))
                                        quotationView.qcSelections[property.id] =
                                                QcDataVo(property.id, property.name,
                                                        selectedValues?.values!!)
                                    } else { //没有这个质检项就先添加询价项
                                        quotationView.qcSelections.put(property.id,
                                                QcDataVo(property.id, property.name,
                                                        arrayListOf<QcValueVo>(
                                                                QcValueVo(value.valueId,
                                                                        value.valueText))))
                                    }
                                }
                            }
                        }
                    }
                } else if (it is TextView) {
                    // In a single-select row, the tapped chip toggles and every other chip is
                    // styled unselected, so at most one chip stays selected.
                    if (it.text == tvValueText.text) {
                        if (it.tag == true) {
                            // A selected chip of a required property ignores the tap. Only
                            // optional properties can be cleared, and clearing one removes its map
                            // entry.
                            if (!property.required) {//非必填才能进行取消操作
                                if (templateVo.step == 1) { //如果是主sku写缓存
                                    quotationView.skuSelections.remove(property.id)
                                } else { //质检写缓存
                                    quotationView.qcSelections.remove(property.id)
                                }
                                quotationView.setTextUnSelectedType(it)
                            }
                        } else {
                            // Selecting replaces the property's entry with a single value, so the
                            // previous pick in this row is dropped from the map.
                            if (templateVo.step == 1) { //如果是主sku写缓存
                                quotationView.skuSelections.put(property.id,
                                        SkuParamVo(property.id, property.name, value.valueId,
                                                value.valueText))
                            } else { //质检写缓存
                                quotationView.qcSelections.put(property.id,
                                        QcDataVo(property.id,
                                                property.name, arrayListOf(
                                                QcValueVo(value.valueId,
                                                        value.valueText))))
                            }
                            quotationView.setTextSelectedType(it)
                        }
                    } else {
                        quotationView.setTextUnSelectedType(it)
                    }
                }
            }
            // Posts a new CheckBaseVo after each tap that reaches this point, whether or not any
            // selection changed.
            EventBusHelper.post(
                    CheckBaseVo())
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
