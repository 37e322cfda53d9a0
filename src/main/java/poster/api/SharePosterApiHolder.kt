package poster.api

import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

object SharePosterApiHolder {

    /**
     * Builds a fresh SharePosterApi proxy from the shared client on every call.
     */
    fun getApi(): SharePosterApi {
        return ZZGlobalConfig.getClientConfig().create(SharePosterApi::class.java)
    }
}
