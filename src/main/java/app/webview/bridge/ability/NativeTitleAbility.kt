/*
 * Sets the text of both the title bar and the outer title bar from nativeTitle, which is read from
 * the URL query first and the arguments bundle second.
 */
package app.webview.bridge.ability

import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.webview.common.util.getQueryParamValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class NativeTitleAbility : WebContainerAbility() {
    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        val nativeTitle =
            uri.getQueryParamValue("nativeTitle") ?: arguments?.getString("nativeTitle")
        // When neither source has a value, both bars keep whatever title they already show.
        if (nativeTitle == null) {
            return
        }
        webContainer.run {
            getTitleBar()?.setTitle(nativeTitle)
            getOuterTitleBar()?.setTitleText(nativeTitle)
        }
    }
}
