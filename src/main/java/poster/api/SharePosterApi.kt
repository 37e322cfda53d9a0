/*
 * Retrofit form POST that requests a share poster. Each argument becomes a form field, and
 * Retrofit leaves out fields whose value is null. The leading slash resolves the path from the
 * host root.
 */
package poster.api

import com.ralsavex.base.poster.model.response.SharePosterResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SharePosterApi {

    @FormUrlEncoded
    @POST("/zzopen/ptuserlogic/getshareposter")
    suspend fun requestSharePoster(
        @Field("scene") scene: String?,
        @Field("extParamJson") extParamJson: String?,
        @Field("pictureType") pictureType: String?,
        @Field("pageUrl") pageUrl: String?
    ): SharePosterResponse
}
