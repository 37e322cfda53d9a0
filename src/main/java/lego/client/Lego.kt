/*
 * Keeps the main Lego singleton's own LegoClient, separate from ApmLego's. configure fills a
 * default dirName, url and bloodUrl wherever the caller left one blank. It then builds the client
 * once, or updates the existing one, and finally calls LegoTransfer4ApmHelper.register.
 */
package lego.client

import com.ralsavex.module.lego.logic.utils.LegoTransfer4ApmHelper

object Lego : LegoClientHost() {

    /** The singleton itself, for callers that reach it as Lego.instance. */
    @JvmField
    val instance: Lego = this

    @JvmStatic
    fun configure(builder: LegoBuilder) {
        if (builder.getDirName().isNullOrBlank()) {
            builder.setDirName("lego")
        }
        if (builder.getUrl().isNullOrBlank()) {
            builder.setUrl("https://lego.example/v1/coke")
        }
        // Unlike ApmLego, a bloodUrl the caller set is kept here and only a blank one is replaced.
        if (builder.getBloodUrl().isNullOrBlank()) {
            builder.setBloodUrl("https://lego.example/v1/blood")
        }
        synchronized(this) {
            if (getClient() == null) {
                val client = builder.build()
                setClient(client)
            } else {
                getClient()?.applyBuilder(builder)
            }
        }
        // Runs outside the lock and on every configure call, whether the client was just built or
        // only updated.
        LegoTransfer4ApmHelper.register()
    }
}
