/*
 * Shows a phone inspection report that arrives as a JSON route parameter, and lets the user go on
 * to the check configuration screen. onCreateView inflates the layout, finds the views and then
 * parses mReportData into reportDto. A parsed report is bound to the detail view, whose next-step
 * listener routes onward with the report id. An empty or unparsable string opens a failure dialog
 * instead. From that dialog, event 1002 leads to a model chooser, and choosing a model routes to
 * the same screen with an empty report id and the model's ids; modelVo and selectedItem stay set
 * between dialog openings.
 */
package com.ralsavex.hunter.bussiness.bpartner.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.bpartner.view.BpIPhoneReportDetailView
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.RouteParam
import app.json.JsonProvider
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import publish.vo.PublishModelItemVo
import publish.vo.PublishModelService
import publish.vo.PublishModelVo

@RouteParam
class BPIphoneReportsFragment : CheckSupportBaseFragment() {
    private lateinit var rootView: View
    private lateinit var ivBack: ZZImageView
    private lateinit var titleView: ZZTextView
    private lateinit var reportDetailView: BpIPhoneReportDetailView
    /**
     * Set only by initData; it stays null when mReportData is empty or fails to parse.
     */
    private var reportDto: IosReportDto? = null
    @RouteParam(name = "goodsCode")
    private var goodsCode: String? = null

    /**
     * Stamped in onResume and read in onStop, which divides the elapsed milliseconds by 1000, so
     * 65400 ms becomes "65".
     */
    private var resumeTime = 0L

    /**
     * Model list cached from loadModels, so reopening the chooser from the failure dialog skips
     * another request once it holds data.
     */
    private var modelVo: PublishModelVo? = null

    @RouteParam(name = "imei")
    private var imei: String? = null

    @RouteParam(name = "isRecord")
    private var isRecord = false

    /**
     * The model picked most recently; showChooseModelDialog uses its id to mark the matching item
     * as selected again.
     */
    private var selectedItem: PublishModelItemVo? = null

    @RouteParam(name = "orderId")
    private var orderId: String? = null

    @RouteParam(name = "postId")
    private var postId: String? = null

    /**
     * JSON text of an IosReportDto; the empty default leads straight to the failure dialog.
     */
    @RouteParam(name = "reportData")
    private var mReportData: String = ""

    @RouteParam(name = "brandId")
    private val brandId: String = ""

    @RouteParam(name = "modelId")
    private val modelId: String = ""

    @RouteParam(name = "cateId")
    private val cateId: String = ""

    @RouteParam(name = "infoId")
    private val infoId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_bp_ios_report, null)
        // initView must run first, because setupBackButton and initData use the lateinit views it
        // assigns, and reading them earlier throws UninitializedPropertyAccessException.
        initView()
        setupBackButton()
        initData()
        return rootView
    }

    private fun initView() {
        titleView = rootView.findViewById(R.id.tv_head_bar_title)
        ivBack = rootView.findViewById(R.id.img_head_bar_left)
        reportDetailView = rootView.findViewById(R.id.rl_report_detail)
        reportDetailView.setOnNextStepClickedListener(object : BpIPhoneReportDetailView.OnNextStepClickedListener {
            override fun onNextStep() {
                // reportDto is read at click time, not when the listener is set, so this sees the
                // value initData assigns after initView returns.
                RouteHelper.fromUrl("hunter://jump/core/iphone_check_config/jump")
                    .putString("line_report_id", reportDto?.phoneReportId)
                    .putString("goodsCode", goodsCode)
                    .putString("postId", postId)
                    .putString("orderId", orderId)
                    .jumpWithContext(context)
            }
        })
    }

    private fun setupBackButton() {
        ivBack.setOnClickListener { v ->
            activity?.finish()
        }
    }

    private fun initData() {
        titleView.text = "报告详情"
        // Parsing is skipped when stringUtils judges the text empty, and reportDto becomes null.
        reportDto = if (!UtilsRegistry.stringUtils.isEmpty(mReportData, true)) {
            // Catching Throwable turns malformed JSON or a failed conversion into null, so the
            // failure dialog shows instead of a crash.
            try {
                val gson = JsonProvider.gsonConverter
                gson.fromJson(mReportData, IosReportDto::class.java) as IosReportDto
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        if (reportDto != null) {
            reportDetailView.bindReport(reportDto!!, false)
        } else {
            showReadFailedDialog()
        }
    }

    private fun showReadFailedDialog() {
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(DialogParams<Any>()
                .setTitle("自动读取失败")
                .setContent("自动读取失败，您可以选择重新插线读取或者手动质检")
                .setItems(arrayOf("重新插线读取", "手动质检")))
            .setSettings(DialogLayoutConfig()
                .setCancelable(true)
                .setTranslucentStatusBar(true)
                .setContainerClickable(false)
                .setGravity(0))
            .setCallbacks(object : DialogCallbacks<Any?>() {
                override fun onEvent(event: DialogEvent) {
                    super.onEvent(event)
                    // Code 1002 opens the model chooser, reusing modelVo when it holds a non-empty
                    // list and otherwise fetching models first.
                    if (event.code == 1002) {
                        if (modelVo != null && !UtilsRegistry.collectionUtils.isCollectionEmpty(modelVo?.data)) {
                            showChooseModelDialog()
                        } else {
                            loadModels()
                        }
                    } else {
                        // Every other event code finishes the host activity.
                        activity?.finish()
                    }
                }
            })
            .show(fragmentManager)
    }

    private fun showChooseModelDialog() {
        // Each item's selected flag becomes true only when its id equals selectedItem's id. With
        // no earlier pick, the flags are left as loaded.
        modelVo?.let {
            if (selectedItem != null) {
                it.data.forEach { item ->
                    item.selected = item.id == selectedItem!!.id
                }
            }
        }

        // Declared before assignment so the callback can close it; the builder's result is stored
        // before any user event can arrive.
        var dialogPage: DialogPage? = null

        dialogPage = DialogBuilder.create()
            .setTag("choose_iphone_model")
            .setConfig(DialogParams<Any>()
                .setData(modelVo))
            .setSettings(DialogLayoutConfig()
                .setCancelable(true)
                .setTranslucentStatusBar(true)
                .setContainerClickable(false)
                .setGravity(1))
            .setCallbacks(object : DialogCallbacks<Any?>() {
                override fun onEvent(event: DialogEvent) {
                    super.onEvent(event)
                    when (event.code) {
                        2 -> {
                            // Events whose data is not a PublishModelItemVo are ignored, and the
                            // dialog stays open.
                            if (event.data is PublishModelItemVo) {
                                val data = event.data as PublishModelItemVo
                                selectedItem = data

                                dialogPage?.close()

                                // No report was parsed, so line_report_id is sent empty and the
                                // chosen model's id, brand and category are sent in its place.
                                RouteHelper.fromUrl("hunter://jump/core/iphone_check_config/jump")
                                    .putString("line_report_id", "")
                                    .putString("goodsCode", goodsCode)
                                    .putString("postId", postId)
                                    .putString("orderId", orderId)
                                    .putString("modelId", data.id)
                                    .putString("brandId", data.brandId)
                                    .putString("cateId", data.cateId)
                                    .jumpWithContext(context)
                            }
                        }
                    }
                }
            })
            .show(fragmentManager)
    }

    /**
     * Fetches with fixed arguments. On success the result is cached, even when null, and the
     * chooser opens; both failure paths only show a toast, leaving the user to retry from the
     * failure dialog.
     */
    fun loadModels() {
        ZZGlobalConfig.getClientConfig().create(PublishModelService::class.java)
            .fetchModelsByCateAndBrand("101", "10530")
            .enqueue(object : ZZCallback<PublishModelVo>() {
                override fun onSuccess(data: PublishModelVo?) {
                    modelVo = data
                    showChooseModelDialog()
                }

                override fun onError(throwable: Throwable) {
                    ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun fitsSystemWindows(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val stayDuration = ((System.currentTimeMillis() - resumeTime) / 1000).toString()
    }

    companion object {
    }
}
