/*
 * Turns the container's progress indicator off only when hiddenProgress, from the URL query or the
 * arguments bundle, equals "1".
 */
package app.webview.bridge.ability

import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.webview.common.util.getQueryParamValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * <p>  进度条开关
 */
@AbilityGroupForWeb
class WebProgressToggleAbility : WebContainerAbility() {
    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        val hiddenProgress = uri.getQueryParamValue("hiddenProgress")
            ?: arguments?.getString("hiddenProgress")
        webContainer.run {
            // This runs on every bind, so "0", any other value or a missing one all pass true and
            // re-enable progress.
            setProgressEnable("1" != hiddenProgress)
        }
    }
}
