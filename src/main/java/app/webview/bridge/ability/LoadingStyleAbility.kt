/*
 * Reads loadingStyle from the URL query, falling back to the arguments bundle, and passes it to
 * the JS container host only when it equals "1". Any other value, or a missing host, leaves the
 * style unchanged.
 */
package app.webview.bridge.ability

import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility

@AbilityGroupForRN
@AbilityGroupForWeb
class LoadingStyleAbility : JsAbility() {

    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        val value = uri.getQueryParameter("loadingStyle")
            ?: arguments?.getString("loadingStyle")
        if ("1" == value) {
            jsContainerHost?.setStyle(value)
        }
    }
}
