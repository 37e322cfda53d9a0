/*
 * Declares the provider looked up through RemoteCaller to supply the summary text.
 */
package app.welsatix.info

import app.api.core.ApiResponseType

interface InfoProvider : ApiResponseType {
    fun reset()
    fun getSummary(): String?
    fun release()
}
