package poster.api

import com.ralsavex.module.network.retrofitzz.ZZ

object SharePosterApiHolder {
    /**
     * Builds a fresh ZZ client and SharePosterApi proxy on every call.
     */
    fun getApi(): SharePosterApi {
        val network = ZZ();
        return network.create(SharePosterApi::class.java)
    }
}
