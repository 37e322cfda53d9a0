/*
 * Builds a bottom-aligned filter dialog where the user picks a sort type, a start and end date,
 * one of two tabs, two metric indexes and two app versions, then hands them to DialogListener on
 * confirm. The constructor runs initView, which inflates the layout, sizes the window, starts an
 * asynchronous request that fills the version spinners on success, and wires all listeners. The
 * listeners write sortType, startDate, endDate and firstTabSelected, and confirm reads them.
 * setHeatConfig stores a configuration and pushes it into the views, and cancel reapplies that
 * stored configuration before dismissing.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import app.welsatix.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.zpm.zpmheat.bean.HeatConfigInfo
import com.ralsavex.zzkit.tool.zz.base.zpmheat.api.AppHistoryInfo
import com.ralsavex.zzkit.tool.zz.base.zpmheat.api.HeatApi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@NBSInstrumented
class BottomSheetDialog(private val activity: Activity) {
    private lateinit var dialog: Dialog
    private var heatConfigInfo: HeatConfigInfo? = null

    private lateinit var startDateTextView: TextView
    private lateinit var endDateTextView: TextView
    private lateinit var sectionRadioButton: RadioButton
    private lateinit var sortRadioButton: RadioButton
    private lateinit var sortNameRadioButton: RadioButton
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    private lateinit var spinner1: Spinner
    private lateinit var spinner2: Spinner
    private lateinit var spinner3: Spinner
    private lateinit var spinner4: Spinner
    private lateinit var firstTabView: TextView
    private lateinit var secondTabView: TextView

    /**
     * Set by the radio listeners to one of three strings, or copied unchecked from the
     * configuration's type, and sent to onConfirm as is.
     */
    private var sortType: String = "sectionId"
    private var startDate: Calendar = Calendar.getInstance()
    private var endDate: Calendar = Calendar.getInstance()
    /**
     * Wire format for the strings given to onConfirm and for parsing configuration dates:
     * four-digit year, then two-digit month and day, joined by hyphens.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Changed only by tab clicks; resetSelection and applyHeatConfig leave it alone.
     */
    private var firstTabSelected = true;

    /**
     * Shared by spinner1 and spinner2; onConfirm receives positions in this list, not the labels.
     */
    private val metricOptions = listOf("曝光率", "曝光uv", "曝光pv", "曝光人次", "点击率", "点击uv", "点击pv", "点击人次", "曝光点击率")
    /**
     * Both lists are filled once by the history callback, and the adapters wrap these same lists.
     */
    private val spinner3Items = ArrayList<String>()
    private val spinner4Items = ArrayList<String>()

    private var dialogListener: DialogListener? = null

    init {
        initView()
    }

    @SuppressLint("MissingInflatedId")
    private fun initView() {
        dialog = Dialog(activity, R.style.BottomSheetDialogTheme) // 应用样式
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_bottom_sheet, null)
        dialog.setContentView(view)

        dialog.setCancelable(false) // 禁止点击返回键关闭对话框

        // 设置对话框的宽度和高度
        val window = dialog.window
        // For example, a 1080 by 2340 pixel display gives a 972 by 1521 window.
        window?.setLayout((getScreenWidth() * 0.9).toInt(), (getScreenHeight() * 0.65).toInt())
        window?.setGravity(Gravity.BOTTOM) // 设置对话框在底部
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景透明

        // 获取日期文本视图
        startDateTextView = view.findViewById(R.id.startDateTextView)
        endDateTextView = view.findViewById(R.id.endDateTextView)

        // 获取radioButton
        sectionRadioButton = view.findViewById(R.id.sectionRadioButton)
        sortRadioButton = view.findViewById(R.id.sortRadioButton)
        sortNameRadioButton = view.findViewById(R.id.sortNameRadioButton)

        // 获取按钮
        confirmButton = view.findViewById(R.id.confirmButton)
        cancelButton = view.findViewById(R.id.cancelButton)

        // 获取spinner
        spinner1 = view.findViewById(R.id.spinner1)
        spinner2 = view.findViewById(R.id.spinner2)
        spinner3 = view.findViewById(R.id.spinner3)
        spinner4 = view.findViewById(R.id.spinner4)

        firstTabView = view.findViewById(R.id.tv1)
        secondTabView = view.findViewById(R.id.tv2)

        // 获取历史的AppVersions
        ZZGlobalConfig.getClientConfig().create(HeatApi::class.java).getAppHistoryList()
            .enqueue(object : ZZCallback<AppHistoryInfo>() {
                public override fun onSuccess(appHistoryInfo: AppHistoryInfo?) {
                    // If versionList is null, both lists stay empty, the spinners get empty
                    // adapters and onConfirm receives null for both version strings.
                    appHistoryInfo?.versionList?.let {
                        spinner3Items?.addAll(it)
                        // Index 0 of the second list is "---", so choosing it sends "---" as
                        // maxVersion.
                        spinner4Items?.add(0, "---") // 添加对比无
                        spinner4Items?.addAll(it)
                    }
                    val adapter1 = ArrayAdapter<String>(
                        activity,
                        R.layout.spinner_item,
                        spinner3Items
                    )
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    val adapter2 = ArrayAdapter<String>(
                        activity,
                        R.layout.spinner_item,
                        spinner4Items
                    )
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner3.adapter = adapter1
                    spinner4.adapter = adapter2
                }

                public override fun onError(e: Throwable) {
                }

                public override fun onFail(respCode: Int, errMsg: String?) {
                }
            })

        // 创建适配器并设置给spinner
        val adapter = ArrayAdapter(activity, R.layout.spinner_item, metricOptions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner1.setAdapter(adapter)
        spinner2.setAdapter(adapter)

        // Runs before setRadioListeners, so the isChecked changes in resetSelection fire no
        // listener and sortType must be assigned directly.
        resetSelection()
        setDateListeners()
        setRadioListeners()
        setupButtons()
        setTabListeners()
    }

    private fun resetSelection() {
        // 默认选择第一个 RadioButton
        sectionRadioButton.isChecked = true
        sortRadioButton.isChecked = false
        sortNameRadioButton.isChecked = false
        sortType = "sectionId"

        // Both dates start as yesterday at the current time of day; only the date part is ever
        // formatted.
        endDate=Calendar.getInstance()
        // 获取前一天的日期
        startDate=Calendar.getInstance()
        startDate.add(Calendar.DAY_OF_MONTH, -1)
        endDate.add(Calendar.DAY_OF_MONTH, -1)

        updateDateTexts()
    }

    private fun setDateListeners() {
        startDateTextView.setOnClickListener {
            // The picker opens on the held date, and its callback replaces the field with a new
            // Calendar instead of mutating the old one.
            showDatePicker(startDate) {
                startDate = it
                updateDateTexts()
            }
        }

        endDateTextView.setOnClickListener {
            showDatePicker(endDate) {
                endDate = it
                updateDateTexts()
            }
        }
    }

    private fun setRadioListeners() {
        // These three listeners act as a hand-made radio group: checking one clears the other two,
        // and those clears re-enter the listeners with isChecked false, which does nothing.
        sectionRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sortType = "sectionId"
                sortRadioButton.isChecked = false
                sortNameRadioButton.isChecked = false
            }
        }

        sortRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sortType = "sortId"
                sectionRadioButton.isChecked = false
                sortNameRadioButton.isChecked = false
            }
        }

        sortNameRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sortType = "sortName"
                sectionRadioButton.isChecked = false
                sortRadioButton.isChecked = false
            }
        }
    }

    private fun setTabListeners() {
        // Tabs only swap colors and set the flag; nothing else in the dialog depends on the
        // selected tab.
        firstTabView.setOnClickListener {
            firstTabView.setTextColor(Color.WHITE)
            firstTabView.setBackgroundColor(Color.BLUE) // 设置首个Tab背景色为蓝色
            secondTabView.setTextColor(Color.BLACK)
            secondTabView.setBackgroundColor(Color.WHITE)
            firstTabSelected = true
        }

        secondTabView.setOnClickListener {
            firstTabView.setTextColor(Color.BLACK)
            firstTabView.setBackgroundColor(Color.WHITE)
            secondTabView.setTextColor(Color.WHITE)
            secondTabView.setBackgroundColor(Color.BLUE) // 设置尾个Tab背景色为蓝色
            firstTabSelected = false
        }
    }

    private fun setupButtons() {
        confirmButton.setOnClickListener {
            // Sends the two spinner positions as a list in order, and the selected version strings
            // or null.
            dialogListener?.onConfirm(sortType,dateFormat.format(startDate.time),dateFormat.format(endDate.time), firstTabSelected,
                listOf(spinner1.selectedItemPosition, spinner2.selectedItemPosition),spinner3.selectedItem?.toString(),spinner4.selectedItem?.toString())
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            // With a stored configuration this discards edits made since it was applied; with
            // none, the edits stay in place for the next show().
            applyHeatConfig()
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * Can be called any time after construction; the views update immediately, and the
     * configuration is kept for later cancels.
     */
    fun setHeatConfig(heatConfigInfo: HeatConfigInfo) {
        this.heatConfigInfo = heatConfigInfo
        applyHeatConfig()
    }

    fun setDialogListener(dialogListener: DialogListener) {
        this.dialogListener = dialogListener
    }

    /**
     * DatePickerDialog and Calendar both count months from zero, so year, month and day pass
     * through unchanged in both directions.
     */
    private fun showDatePicker(calendar: Calendar, onDateSet: (Calendar) -> Unit) {
        val datePickerDialog = DatePickerDialog(
            activity, R.style.CustomDatePickerDialogTheme,
            { _, year, month, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                selectedDate.set(year, month, dayOfMonth)
                onDateSet(selectedDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    private fun updateDateTexts() {
        // Display format only, with a year, month and day suffix; it is never parsed back, and
        // dateFormat stays the wire format.
        val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        startDateTextView.text = sdf.format(startDate.time)
        endDateTextView.text = sdf.format(endDate.time)
    }

    private fun getScreenWidth(): Int {
        return activity.resources.displayMetrics.widthPixels
    }

    private fun getScreenHeight(): Int {
        return activity.resources.displayMetrics.heightPixels
    }

    private fun applyHeatConfig() {
        // Checking a button fires its listener, which clears the other two and sets sortType; a
        // type outside the three strings changes no button, and sortType still takes that value.
        heatConfigInfo?.let {
            when (it.type) {
                "sortName" -> sortNameRadioButton.isChecked = true
                "sectionId" -> sectionRadioButton.isChecked = true
                "sortId" -> sortRadioButton.isChecked = true
            }
            sortType = it.type
            startDate = Calendar.getInstance().apply {
                // Precondition: both dates must parse with dateFormat, or parse throws; a null
                // result fails the not-null assertion.
                time = dateFormat.parse(it.startDate)!!
            }
            endDate = Calendar.getInstance().apply {
                time = dateFormat.parse(it.endDate)!!
            }
            updateDateTexts()

            // positionList must be non-null with at least two entries, each a valid index into
            // metricOptions.
            spinner1.setSelection(it.positionList?.get(0)!!)
            spinner2.setSelection(it.positionList?.get(1)!!)
        }
    }

    /**
     * Implemented by the caller; onConfirm runs on the confirm click just before the dialog is
     * dismissed.
     */
    interface DialogListener {
        fun onConfirm(sortType: String, startDate: String, endDate: String, selectedTab: Boolean, positions: List<Int>, minVersion: String?, maxVersion: String?)
    }

}
