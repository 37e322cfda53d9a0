/*
 * Keeps the ApmLego singleton's own LegoClient. configure fills a default dirName and url when
 * they are blank and always clears bloodUrl. It then builds a client on the first call, or passes
 * the builder to applyBuilder on the existing client.
 */
package lego.client

object ApmLego : LegoClientHost() {

    /** The singleton itself, for callers that reach it as ApmLego.instance. */
    @JvmField
    val instance: ApmLego = this

    @JvmStatic
    fun configure(builder: LegoBuilder) {
        if (builder.getDirName().isNullOrBlank()) {
            builder.setDirName("lego4apm")
        }
        if (builder.getUrl().isNullOrBlank()) {
            builder.setUrl("https://lego-tech.example/v1/coke-tech")
        }
        // Runs regardless of input, so any bloodUrl the caller set is discarded for this client.
        builder.setBloodUrl(null)
        // Locking on this object makes the null check and setClient one step, so two concurrent
        // configure calls cannot both build a client.
        synchronized(this) {
            if (getClient() == null) {
                val client = builder.build()
                setClient(client)
            } else {
                getClient()?.applyBuilder(builder)
            }
        }
    }

}
