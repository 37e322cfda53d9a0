/*
 * Value object that carries a request's outcome from a handler or invoker to
 * ApiRouter.onApiResult: the originating request, a STATUS_ code, an optional message and JSON
 * text data. Setters return the same instance for chaining. isValid accepts a response only when
 * its request passes ApiRequest.isValid.
 */
package app.api.router.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * API响应封装类，该类在框架内部传递
 */
@Deprecated
public class ApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求处理成功，使用该状态时data可不为null
     */
    public final static int STATUS_OK = 0;

    /**
     * APP内部相关错误
     */
    public final static int STATUS_ERROR = 1;

    /**
     * result对象编码json时失败
     */
    public final static int STATUS_RESULT_ENCODE_FAILED = 3;

    /**
     * result字符串解码为对象失败
     */
    public final static int STATUS_RESULT_DECODE_FAILED = 4;

    /**
     * 该次请求对象
     */
    protected ApiRequest request;

    /**
     * 该次请求的结果，参考STATUS_XXX
     */
    protected int code;

    /**
     * 该次请求的结果描述
     */
    protected String message;

    /**
     * 返回的数据
     */
    protected String data;

    /**
     * The private constructor forces creation through obtain().
     */
    private ApiResponse(){}

    public static ApiResponse obtain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33399, new Class[0],
                ApiResponse.class);
        if (result.isSupported) {
            return (ApiResponse) result.result;
        }
        // Returns a new instance on each call; nothing is pooled or reused.
        return new ApiResponse();
    }

    public static boolean isValid(ApiResponse apiResp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apiResp}, null, changeQuickRedirect, true, 33400,
                new Class[]{ApiResponse.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null responses and responses whose request is null or incomplete are both invalid.
        return apiResp != null && ApiRequest.isValid(apiResp.getRequest());
    }

    public ApiResponse setRequest(ApiRequest request) {
        this.request = request;
        return this;
    }

    public ApiResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public ApiResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public ApiResponse setData(String data) {
        this.data = data;
        return this;
    }
}
