/*
 * Generic envelope for server replies: a status code, two error-message fields and the typed
 * payload in respData.
 */
package com.gardevo.inspectiontools.net.http;

import androidx.annotation.Keep;

/**
 * 类的功能 :
 * Response基类
 */

@Keep
public class BaseResponse<T> {

    /**
     * 错误码
     */
    public int respCode;
    /**
     * 错误信息
     */
    public String errMsg;
    public String errorMsg;
    /**
     * 返回数据
     */
    public T respData;
}
