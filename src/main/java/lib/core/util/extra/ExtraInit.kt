package lib.core.util.extra

/** Last step of the utility set-up; later steps check isInitialized. */
object ExtraInit {

    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun init() {
        isInitialized = true
    }
}
