/*
 * Registers the application with RefererState. initialize reads the Builder's Application and, as
 * the page-name provider, its config when set. With no config it builds a DefaultUserAgentProvider
 * from appCodeName and appT. When a Robust patch handles a method, the patched code runs and the
 * method body is skipped.
 */
package app.bootstrap

import android.app.Application
import app.config2.DefaultUserAgentProvider
import app.config2.PageNameProvider
import app.referer.state.RefererState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SdkInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun initialize(builder: Builder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 21815, arrayOf<Class<*>>(Builder::class.java), Void.TYPE).isSupported) {
            return
        }
        // The Builder's config has a private setter, so from outside the Builder it stays null and
        // this fallback is used.
        val provider = builder.config ?: DefaultUserAgentProvider(builder.appCodeName, builder.appT)
        RefererState.register(builder.application, provider)
    }

    class Builder(
            val application: Application,
            val appCodeName: String,
            val appT: String
    ) {

        var config: PageNameProvider? = null
            private set

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
