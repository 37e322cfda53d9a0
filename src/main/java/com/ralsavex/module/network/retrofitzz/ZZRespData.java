/*
 * Envelope of one response, exposed as public fields that are read and written directly: an int
 * result code, a message, the typed payload and extra error data. toString prints all four.
 */
package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.Keep;

@Keep
public class ZZRespData<T> {
    /**
     * 请求响应成功/失败的标识
     */
    public int respCode;
    /**
     * 响应消息描述。
     */
    public String errMsg;
    /**
     * 业务数据
     */
    public T respData;
    /**
     * 额外数据
     */
    public ZZErrorData errorData;

    @Override
    public String toString() {
        return "ZZRespData{" +
                "respCode=" + respCode +
                ", errMsg='" + errMsg + '\'' +
                ", respData=" + respData +
                ", errorData=" + errorData +
                '}';
    }
}
