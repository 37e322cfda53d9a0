/*
 * Holds one private ConfigHolder that starts as null and is returned by getConfig.
 */
package lego.config

object ConfigRegistry {
    private var config: ConfigHolder? = null
    fun getConfig(): ConfigHolder? {
        return config
    }
}
