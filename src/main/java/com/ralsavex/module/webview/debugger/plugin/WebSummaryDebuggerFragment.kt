/*
 * Summary page of the web debugger for one web container. When the view is created, it starts an
 * asynchronous developer-info lookup for the page URL. Only when the container is attached to a
 * host does it fill in the initial and current URL, cookies, user agent and query parameters. In
 * that case it also adds one clickable row for each other plugin and wires the Eruda and UI-check
 * switches and a reload action. Clicking a row hands control back to PluginHost.selectPlugin, and
 * the lookup result arrives in DevelopersInfoCallback.
 */
package com.ralsavex.module.webview.debugger.plugin

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.debugger.R
import com.ralsavex.module.webview.debugger.inject.ErudaInjector
import com.ralsavex.module.webview.debugger.inject.UidiffInjector
import com.ralsavex.module.webview.debugger.network.DebuggerApi
import com.ralsavex.module.webview.debugger.widget.LabelValueView
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@NBSInstrumented
class WebSummaryDebuggerFragment(plugin: SummaryPlugin) : IWebDebuggerFragment(plugin) {

    /**
     * Builds a LabelValueView row whose click runs action; its value text is made non-selectable.
     */
    private fun createLabelRow(
        label: String,
        value: String,
        @ColorInt valueColor: Int,
        action: () -> Unit,
    ): LabelValueView {
        return LabelValueView.createView(
            requireContext(),
            label,
            value,
            valueColor,
            true
        ) { action() }.apply { setValueTextIsSelectable(false) }
    }

    /**
     * This is internal so that DevelopersInfoCallback can reuse it; a null value becomes an empty
     * string.
     */
    internal fun orEmpty(value: String?): String {
        return value ?: ""
    }

    /**
     * A new Retrofit client with a fixed base URL is built on each call, and the request is
     * enqueued, so DevelopersInfoCallback writes into view once it completes.
     */
    private fun loadDevelopersInfo(view: TextView, url: String) {
        val client = Retrofit.Builder()
            .baseUrl("http://appqa.internal.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val service = client.create(DebuggerApi::class.java)
        service.fetchUrlMessage(url).enqueue(DevelopersInfoCallback(view = view, fragment = this@WebSummaryDebuggerFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.web_debugger_fragment_overview,
            container,
            false
        )

        val webContainerLayout = plugin.webContainerLayout
        val url = webContainerLayout.url
        val webUrlDevelopersValueTextView = root.findViewById<TextView>(R.id.web_url_developers_value)
        // The lookup starts before the attachedHost check, so it runs even when every other field
        // stays empty.
        loadDevelopersInfo(webUrlDevelopersValueTextView, url)

        if (webContainerLayout.attachedHost) {
            root.findViewById<TextView>(R.id.web_origin_url_value).text = webContainerLayout.getInitialUrlForDebug()
            root.findViewById<TextView>(R.id.web_current_url_value).text = webContainerLayout.url
            root.findViewById<TextView>(R.id.web_cookie_value).text =
                CookieManager.getInstance().getCookie(webContainerLayout.url)
                    ?.replace("; ", ";\n")
            root.findViewById<TextView>(R.id.web_user_agent_value).text =
                webContainerLayout.getWebView()?.settings?.userAgentString

            val uri = Uri.parse(webContainerLayout.url)
            val queryNames = uri.queryParameterNames
            // For example, ?a=1&b=2 gives "a=1\nb=2". For a repeated name, getQueryParameter
            // returns only its first value.
            val queryString = StringBuilder().apply {
                for (name in queryNames) {
                    if (isNotEmpty()) append("\n")
                    append(name).append("=").append(uri.getQueryParameter(name))
                }
            }.toString()
            root.findViewById<TextView>(R.id.web_url_query_value).text = queryString

            val extendsContainer = root.findViewById<LinearLayoutCompat>(R.id.web_extends_container)
            // The summary plugin is left out, so the list shows only the other plugins.
            val plugins = plugin.host.getPlugins().filter { it != plugin }
            for (plugin in plugins) {
                val pluginEnabled = plugin.isAvailable()
                val colorValue = if (pluginEnabled) Color.GREEN else Color.GRAY
                val pluginVersionString = ""
                val row = createLabelRow(
                    plugin.getTitle(),
                    pluginVersionString,
                    colorValue,
                    action = { this@WebSummaryDebuggerFragment.plugin.host.selectPlugin(plugin) }
                )
                extendsContainer.addView(row)
            }

            val erudaSwitch = root.findViewById<Switch>(R.id.eruda_enable_switch)
            // The switches start from the injectors' current state rather than from anything held
            // by this fragment.
            erudaSwitch.isChecked = ErudaInjector.isErudaEnabled()
            erudaSwitch.setOnCheckedChangeListener { button, isChecked ->
                AutoTrackClick.autoTrackOnCheckedChanged(button, isChecked)
                // The loop has ended by this point, so plugin here is the fragment's
                // SummaryPlugin, and the toggle applies to its web container.
                ErudaInjector.setErudaEnabled(isChecked, plugin.webContainerLayout)
            }

            val uiCheckToolEnableSwitch =
                root.findViewById<Switch>(R.id.ui_check_tool_enable_switch)
            uiCheckToolEnableSwitch.isChecked = UidiffInjector.isEnabled()
            uiCheckToolEnableSwitch.setOnCheckedChangeListener { button, isChecked ->
                AutoTrackClick.autoTrackOnCheckedChanged(button, isChecked)
                UidiffInjector.setEnabled(isChecked, plugin.webContainerLayout)
            }

            val refreshTextView = root.findViewById<TextView>(R.id.refresh_option_label)
            refreshTextView.setOnClickListener {
                AutoTrackClick.autoTrackOnClick(it)
                // The page is reloaded and then the hosting activity is finished, so the user
                // returns to the reloaded page.
                plugin.webContainerLayout.getWebView()?.reload()
                activity?.finish()
            }
        }
        return root
    }
}
