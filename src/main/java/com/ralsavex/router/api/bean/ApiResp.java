/*
 * Holds a router call's outcome: the request it answers, a code, message, detail and a JSON result
 * string. Setters return this so a response can be built by chaining from create(). It is
 * Parcelable so it can cross process boundaries.
 */
package com.ralsavex.router.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 响应体，包括请求，code，msg数据
 *
 */
public class ApiResp implements Parcelable {

    /**
     * 请求体
     */
    protected ApiReq request;
    /**
     * 错误码
     */
    protected int code;
    /**
     * 错误信息
     */
    protected String message;
    protected String detail;
    /** The result as JSON; read only when code is 0. */
    protected String result;

    /**
     * Private, so instances come only from create() or from a Parcel.
     */
    private ApiResp() {
    }

    public static ApiResp create() {
        return new ApiResp();
    }

    /**
     * Depends only on the attached request passing ApiReq.isValid; code, message and result are
     * not consulted. A response with a non-zero code still returns true when its request is valid.
     */
    public static boolean isSuccess(ApiResp response) {
        return response != null && ApiReq.isValid(response.getRequest());
    }

    /** Same as isSuccess: a response is routed only with a valid request attached. */
    public static boolean isValid(ApiResp response) {
        return isSuccess(response);
    }

    public String getResult() {
        return result;
    }

    public ApiResp setResult(String result) {
        this.result = result;
        return this;
    }

    public ApiResp setRequest(ApiReq request) {
        this.request = request;
        return this;
    }

    public ApiResp setCode(int code) {
        this.code = code;
        return this;
    }

    public ApiReq getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public ApiResp setMessage(String message) {
        this.message = message;
        return this;
    }

    public ApiResp setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    // ----------------------- 实现序列化 --------------------------

    public static final Creator<ApiResp> CREATOR = new Creator<ApiResp>() {
        @Override
        public ApiResp createFromParcel(Parcel in) {
            return new ApiResp(in);
        }

        @Override
        public ApiResp[] newArray(int size) {
            return new ApiResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is request, code, message, detail, result. The Parcel constructor must read
     * in the same order, or the fields would be misassigned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.detail);
        dest.writeString(this.result);
    }

    protected ApiResp(Parcel in) {
        // ApiReq's class loader is needed to rebuild the nested request. A null request written
        // here reads back as null.
        request = in.readParcelable(ApiReq.class.getClassLoader());
        this.code = in.readInt();
        this.message = in.readString();
        this.detail = in.readString();
        this.result = in.readString();
    }
}
