/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, so each method returns a Call
 * whose relative path is resolved against the base URL of the Retrofit instance that created the
 * proxy. RetrofitUtils creates two such instances, on different hosts. Most POST methods send one
 * form field, "param", and expect a JSON body that Gson decodes into BaseResponse wrapping the
 * named value type. No request is made until the caller executes or enqueues the returned Call.
 */
package com.ralsavex.huntertools.http.httputil;

import androidx.annotation.Keep;

import com.gardevo.inspectiontools.force.vo.CheckApkUpdateResultVo;
import com.gardevo.inspectiontools.net.http.BaseResponse;
import com.ralsavex.huntertools.vo.CheckTokenVo;
import com.ralsavex.huntertools.vo.CheckUidVo;
import com.ralsavex.huntertools.vo.CheckVerVo;
import com.ralsavex.huntertools.vo.DeviceModelVo;
import com.ralsavex.huntertools.vo.EarPhoneRespVo;
import com.ralsavex.huntertools.vo.ImeiCheckResultVo;
import com.ralsavex.huntertools.vo.IosReportDto;
import com.ralsavex.huntertools.vo.TransIpVo;
import com.ralsavex.huntertools.vo.UploadReportVo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Keeps the interface and its annotations through code shrinking, since Retrofit reads them by
 * reflection at runtime.
 */
@Keep
public interface HttpService {

    @FormUrlEncoded
    @POST("hunter_merchant_service/checkSDKToken")
    Call<BaseResponse<CheckTokenVo>> checkTokenValidity(@Field("appPackageName") String appPackageName, @Field("token") String token);

    /**
     * Posts uid and channel as two form fields and decodes the answer into CheckUidVo.
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/checkUserPermission")
    Call<BaseResponse<CheckUidVo>> checkUserPermission(@Field("uid") String uid, @Field("channel") String channel);

    /**
     * The whole request payload travels as one string in "param"; this method and the next two
     * share UploadReportVo as their result type.
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/uploadReportData")
    Call<BaseResponse<UploadReportVo>> uploadReportData(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/appearCrashInfo")
    Call<BaseResponse<UploadReportVo>> appearCrashInfo(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/appearStatisticalInfo")
    Call<BaseResponse<UploadReportVo>> appearStatisticalInfo(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/appearAndGetAllForIOS")
    Call<BaseResponse<IosReportDto>> appearAndGetAllForIOS(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/appearAndGetBaseForIOS")
    Call<BaseResponse<IosReportDto>> appearAndGetBaseForIOS(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/getAndroidSNReport")
    Call<BaseResponse<ImeiCheckResultVo>> getAndroidSNReport(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/getAndroidReport")
    Call<BaseResponse<ImeiCheckResultVo>> getAndroidReport(@Field("param") String param);

    /**
     * The method name differs from its path: this one posts to getOriginalAndroidReport, and
     * getReportByIMEI below posts to getOrgReport.
     */
    @FormUrlEncoded
    @POST("hunter_force_api/getOriginalAndroidReport")
    Call<BaseResponse<ImeiCheckResultVo>> getAndroidReportByIMEI(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/getOrgReport")
    Call<BaseResponse<ImeiCheckResultVo>> getReportByIMEI(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/getOriginalReport")
    Call<BaseResponse<IosReportDto>> getOriginalReport(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/getEarphoneReport")
    Call<BaseResponse<EarPhoneRespVo>> getEarphoneReport(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/checkVer")
    Call<BaseResponse<CheckVerVo>> checkVer(@Field("param") String param);

    @FormUrlEncoded
    @POST("hunter_force_api/appCheckUpdateV2")
    Call<BaseResponse<CheckApkUpdateResultVo>> appCheckUpdateV2(@Field("param") String param);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Like checkTokenValidity, but with an extra channel field and a different path.
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/checkSDKTokenZz")
    Call<BaseResponse<CheckTokenVo>> checkSDKTokenZz(@Field("channel") String channel, @Field("appPackageName") String appPackageName, @Field("token") String token);

    /**
     * The empty relative path makes the request go to the base URL itself.
     */
    @GET("")
    Call<String> getIp();

    /**
     * The ip argument is appended as the query parameter "?ip=".
     */
    @GET("api/ip/ownerV2")
    Call<BaseResponse<TransIpVo>> transIpAddress(@Query("ip") String ip);

    /**
     * Takes no parameters and returns the whole model list in one BaseResponse.
     */
    @GET("hunter_force_api/modelMapping")
    Call<BaseResponse<List<DeviceModelVo>>> getDeviceMapping();

}
