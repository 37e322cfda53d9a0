/*
 * Shows a debugger page for web prerendering: a local enable switch, the current prerender config,
 * a link to the key-log page, and three live lists of ready, rendering and blacklisted templates.
 * onCreateView inflates the layout, stores the containers in lateinit fields, runs every bind
 * method once, and then registers the fragment with WebPrerenderCallbacks. Each PrerenderCallback
 * method later re-runs only the bind method for its own section. Every bind method clears its
 * container before adding rows, so calling it again replaces the section rather than appending to
 * it. onDestroyView unregisters the fragment again.
 */
package com.ralsavex.module.webview.debugger.plugin.prerender

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.container.widget.DialogBuilder
import com.ralsavex.module.webview.container.widget.InternalCommonDialog
import com.ralsavex.module.webview.debugger.R
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.widget.LabelValueView
import com.ralsavex.module.webview.debugger.widget.TemplateView
import com.ralsavex.module.webview.prerender.PrerenderCallback
import com.ralsavex.module.webview.prerender.TemplateModel
import com.ralsavex.module.webview.prerender.WebPrerender
import com.ralsavex.module.webview.prerender.WebPrerenderCallbacks

/**
 * Implements PrerenderCallback so it can register itself and refresh its sections when prerender
 * state changes.
 */
@NBSInstrumented
class WebPrerenderDebuggerFragment(
    plugin: PrerenderDebuggerPlugin
) : IWebDebuggerFragment(plugin), PrerenderCallback {
    /**
     * These fields are assigned in onCreateView before any bind method runs; the bind methods and
     * callbacks read them, so they must not be called before onCreateView.
     */
    private lateinit var rootView: View
    private lateinit var configContainer: LinearLayout
    private lateinit var updateButton: View
    private lateinit var availableTemplateContainer: LinearLayout
    private lateinit var renderingTemplateContainer: LinearLayout
    private lateinit var blacklistContainer: LinearLayout

    @SuppressLint("SetTextI18n")
    private fun bindAvailableTemplateData() {
        // The listener is set again on every rebind, replacing the previous one. Its predicate
        // accepts every template, so all ready templates are removed, and the list is redrawn
        // right away.
        rootView.findViewById<View>(R.id.available_template_clear).setOnClickListener {
            WebPrerender.removeTemplates {
                true
            }
            bindAvailableTemplateData()
        }
        val pool = WebPrerender.templatePoolView
        // Shows the current count against the pool capacity, e.g. 3 templates in a pool of 5 reads
        // 3/5.
        rootView.findViewById<TextView>(R.id.available_template_label).text =
            "已就绪（${pool.size()}/${pool.maxPoolSize}）"
        availableTemplateContainer.removeAllViews()
        // The predicate accepts every entry, so the rows list the whole ready pool.
        val list = pool.filter {
            true
        }
        for (templateModel in list) {
            val url = templateModel.template.templateOriginalUrl
            // Bottom-left shows the render duration in milliseconds, and bottom-right shows the
            // formatted end time.
            val durationText = "耗时：${templateModel.duration}ms"
            val endTimeText = TimeFormats.format(templateModel.endTime)
            val templateView = createTemplateView(url, durationText, endTimeText)
            availableTemplateContainer.addView(templateView)
        }
    }

    private fun bindBlacklistData() {
        val config = WebPrerender.configPublic
        val pool = WebPrerender.templateBlackPoolView
        // The limit shown here comes from getUrlTypeFailMaxCount, the same value the config
        // section lists as blacklist capacity.
        rootView.findViewById<TextView>(R.id.blacklist_label).text =
            "黑名单（${pool.size()}/${config.getUrlTypeFailMaxCount()}）"
        rootView.findViewById<View>(R.id.blacklist_clear).setOnClickListener {
            // Empties the blacklist pool, then redraws this section so the label and rows match
            // the empty pool.
            pool.drainAll()
            bindBlacklistData()
        }
        blacklistContainer.removeAllViews()
        val list = pool.filter {
            true
        }
        for (templateModel in list) {
            val url = templateModel.template.templateOriginalUrl
            val timeStr = TimeFormats.format(templateModel.lastUsedTime)
            // Blacklist rows have no duration, so the bottom-left text is left empty and the
            // last-used time goes on the right.
            val templateView = createTemplateView(url, "", timeStr)
            blacklistContainer.addView(templateView)
        }
    }

    private fun bindConfigData() {
        // The update button shows a loading dialog that cannot be cancelled and has no buttons,
        // then forces a config reload for the debugger.
        rootView.findViewById<View>(R.id.prerender_config_update).setOnClickListener {
            val dialog = InternalCommonDialog.create(
                DialogBuilder.create<Any>()
                    .setMessage("正在加载...")
                    .setButtonTexts(listOf())
            )
            dialog.setCancelable(false)
            dialog.show(parentFragmentManager, "WebPrerenderDebuggerFragmentLoading")
            WebPrerender.forceLoadConfigForDebugger {
                // Allowing state loss lets the dismiss succeed even if the reload finishes after
                // the fragment's state was saved.
                dialog.dismissAllowingStateLoss()
                // bindConfigData uses rootView and requireContext, which throws when the fragment
                // is not attached, so the rebind only runs while the fragment is added and still
                // has its view.
                if (isAdded && view != null) {
                    bindConfigData()
                }
            }
        }
        val config = WebPrerender.configPublic
        // The capacity shown comes from the live template pool, not from the config object.
        val poolCapacity = WebPrerender.templatePoolView.maxPoolSize

        // bindConfigData runs again on onConfigChanged and after a forced reload, so old rows are cleared
        // to avoid duplicates.
        configContainer.removeAllViews()
        val labelValueFactory = LabelValueView
        val labelValueView = labelValueFactory.createView(
            requireContext(),
            "Server配置开关：",
            if (config.getIsOpenPreRender()) "开" else "关"
        )
        configContainer.addView(labelValueView)
        val labelValueView2 = labelValueFactory.createView(
            requireContext(),
            "预渲染超时时长：",
            "${config.getRenderMaxTimeoutMillis() / 1000}秒"
        )
        configContainer.addView(labelValueView2)
        val labelValueView3 = labelValueFactory.createView(
            requireContext(),
            "已就绪模版池容量：",
            "${poolCapacity}个"
        )
        configContainer.addView(labelValueView3)
        val labelValueView4 = labelValueFactory.createView(
            requireContext(),
            "渲染并发量：",
            "${config.getRenderParallelism()}个"
        )
        configContainer.addView(labelValueView4)
        val labelValueView5 = labelValueFactory.createView(
            requireContext(),
            "单个模版允许的最大失败次数：",
            "${config.getSingleUrlFailMaxCount()}次"
        )
        configContainer.addView(labelValueView5)
        val labelValueView6 = labelValueFactory.createView(
            requireContext(),
            "黑名单容量：",
            "${config.getUrlTypeFailMaxCount()}个"
        )
        configContainer.addView(labelValueView6)
        val labelValueView7 = labelValueFactory.createView(
            requireContext(),
            "延迟启动预渲染的时长：",
            "${config.delayRenderSeconds ?: 0L}秒"
        )
        configContainer.addView(labelValueView7)
        // Opens a dialog with the numbered permanent template URLs. A null list gives null from
        // joinTemplateUrls and an empty list gives an empty string; isNullOrEmpty sends both to
        // the placeholder text.
        val labelValueView8 = labelValueFactory.createView(
            requireContext(),
            "常驻模版",
            "",
            arrowVisible = true,
            onClick = {
                val urls = joinTemplateUrls(config.preRenderList)
                var value = if (urls.isNullOrEmpty()) "常驻模版为空！" else urls
                InternalCommonDialog.create(
                    DialogBuilder.create<Any>().setTitle(
                        "常驻模版"
                    ).setMessage(value).setButtonTexts(listOf())
                ).show(parentFragmentManager, "WebPrerenderDebuggerFragmentPermanentTemplate")
            }
        )
        configContainer.addView(labelValueView8)
        val labelValueView9 = labelValueFactory.createView(
            requireContext(),
            "场景模版",
            "",
            arrowVisible = true,
            onClick = {
                // Only scenes that actually contain templates are listed
                val sceneTexts = config.tempPreRenderList?.filter {
                    !it.list.isNullOrEmpty()
                }?.joinToString("\n") {
                    "${it.name}：\n${joinTemplateUrls(it.list)}\n"
                }
                val value = if (sceneTexts.isNullOrEmpty()) "场景模版为空！" else sceneTexts
                InternalCommonDialog.create(
                    DialogBuilder.create<Any>().setTitle(
                        "场景模版"
                    ).setMessage(value).setButtonTexts(listOf())
                ).show(parentFragmentManager, "WebPrerenderDebuggerFragmentTempTemplate")
            }
        )
        configContainer.addView(labelValueView9)
    }

    private fun bindWebPrerenderSwitch() {
        // The switch shows the locally stored enable flag, and toggling it writes the new value
        // back through setLocalEnable.
        val switch = rootView.findViewById<Switch>(R.id.web_prerender_enable_switch)
        switch.isChecked = WebPrerender.isLocalEnabled()
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            WebPrerender.setLocalEnable(isChecked)
        }
    }

    private fun bindLogData() {
        val container = rootView.findViewById<LinearLayout>(R.id.prerender_log_container)
        // Cleared before adding the single row, like the other sections, so a second call does not
        // duplicate it.
        container.removeAllViews()
        val labelValueFactory = LabelValueView
        val labelValueView = labelValueFactory.createView(
            requireContext(),
            "关键日志",
            "",
            arrowVisible = true,
            onClick = {
                val context = requireContext()
                WebPrerenderLogListPage.start(context)
            }
        )
        container.addView(labelValueView)
    }

    private fun bindRenderingTemplateData() {
        // Running templates are listed first and pending ones after them. The label shows the
        // total, e.g. 2 running and 3 pending reads 5.
        val idleJobQueue = WebPrerender.idleJobQueuePublic
        val models = idleJobQueue.getRunningModels()
        val pendingModels = idleJobQueue.getPendingModels()
        rootView.findViewById<TextView>(R.id.rendering_template_label).text =
            "渲染中（${models.size + pendingModels.size}）"
        renderingTemplateContainer.removeAllViews()
        for (templateModel in models) {
            val url = templateModel.templateOriginalUrl
            val templateView = createTemplateView(url, "", "正在渲染")
            renderingTemplateContainer.addView(templateView)
        }
        for (templateModel in pendingModels) {
            val url = templateModel.templateOriginalUrl
            val templateView = createTemplateView(url, "", "等待渲染")
            renderingTemplateContainer.addView(templateView)
        }
    }

    /**
     * Builds one row: the URL in the middle, plus caller-chosen bottom-left and bottom-right
     * texts, either of which may be empty.
     */
    private fun createTemplateView(
        url: String,
        bottomLeftStr: String,
        bottomRightStr: String
    ): TemplateView {
        val templateView = TemplateView(requireContext())
        templateView.middleTv.text = url
        templateView.bottomLeftTv.text = bottomLeftStr
        templateView.bottomRightTv.text = bottomRightStr
        return templateView
    }

    /**
     * Numbers URLs from 1, one per line, e.g. two templates give "(1).a" and "(2).b" on separate
     * lines. Returns null for a null list and an empty string for an empty list.
     */
    private fun joinTemplateUrls(templateList: List<TemplateModel>?): String? {
        return templateList?.mapIndexed { index, templateModel ->
            "(${index + 1})." + templateModel.templateOriginalUrl
        }?.joinToString("\n")
    }

    /**
     * Each callback rebuilds only the section it concerns; the rest of the page is left as it is.
     */
    override fun onConfigChanged() {
        bindConfigData()
    }

    override fun onRenderingTemplatesChanged() {
        bindRenderingTemplateData()
    }

    override fun onBlacklistChanged() {
        bindBlacklistData()
    }

    override fun onAvailableTemplatesChanged() {
        bindAvailableTemplateData()
    }

    override fun onEnableChanged() {
        bindWebPrerenderSwitch()
    }

    /**
     * The order matters here: the fields must be assigned before the bind methods use them, and
     * registration comes last so callbacks only arrive once every section has been drawn. The
     * NBSFragmentSession begin and end calls bracket the whole creation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this@WebPrerenderDebuggerFragment, container);
        val view =
            inflater.inflate(R.layout.web_debugger_fragment_prerender, container, false)
        this.rootView = view
        configContainer =
            view.findViewById<LinearLayout>(R.id.prerender_config_container)
        updateButton = rootView.findViewById(R.id.prerender_config_update)
        availableTemplateContainer =
            rootView.findViewById<LinearLayout>(R.id.available_template_list)
        renderingTemplateContainer =
            rootView.findViewById<LinearLayout>(R.id.rendering_template_list)
        blacklistContainer =
            rootView.findViewById<LinearLayout>(R.id.blacklist_list)
        bindWebPrerenderSwitch()
        bindConfigData()
        bindLogData()
        bindAvailableTemplateData()
        bindRenderingTemplateData()
        bindBlacklistData()
        WebPrerenderCallbacks.register(this)
        NBSFragmentSession.fragmentOnCreateViewEnd(this@WebPrerenderDebuggerFragment);
        return rootView
    }

    /**
     * Pairs with the registration in onCreateView, so change callbacks stop reaching this fragment
     * once its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        WebPrerenderCallbacks.unregister(this)
    }

    override fun onResume() {
        // The NBSFragmentSession begin and end calls bracket the super call for instrumentation
        // timing; nothing else happens here.
        NBSFragmentSession.fragmentResumeBegin(this@WebPrerenderDebuggerFragment);
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this@WebPrerenderDebuggerFragment);
    }

    override fun onStart() {
        // The NBSFragmentSession begin and end calls wrap super.onStart in the same way as in
        // onResume.
        NBSFragmentSession.fragmentStartBegin(this@WebPrerenderDebuggerFragment);
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this@WebPrerenderDebuggerFragment);
    }
}
