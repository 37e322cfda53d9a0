package com.ralsavex.router.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A call routed between processes: the action to run, the process (controller full name) that
 * runs it, the service class of the sender, and the id under which the sender keeps its callback.
 */
public class ApiReq implements Parcelable {

    private String actionId;
    private String callbackId;
    private String process;
    private String sender;

    public ApiReq() {
    }

    /** A request needs an action, a target process and a sender to route back to. */
    public static boolean isValid(ApiReq req) {
        return req != null && !TextUtils.isEmpty(req.actionId) && !TextUtils.isEmpty(req.process)
                && !TextUtils.isEmpty(req.sender);
    }

    public String getActionId() {
        return actionId;
    }

    public ApiReq setActionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public ApiReq setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public String getProcess() {
        return process;
    }

    public ApiReq setProcess(String process) {
        this.process = process;
        return this;
    }

    public String getSender() {
        return sender;
    }

    public ApiReq setSender(String sender) {
        this.sender = sender;
        return this;
    }

    public static final Creator<ApiReq> CREATOR = new Creator<ApiReq>() {
        @Override
        public ApiReq createFromParcel(Parcel in) {
            return new ApiReq(in);
        }

        @Override
        public ApiReq[] newArray(int size) {
            return new ApiReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionId);
        dest.writeString(callbackId);
        dest.writeString(process);
        dest.writeString(sender);
    }

    protected ApiReq(Parcel in) {
        actionId = in.readString();
        callbackId = in.readString();
        process = in.readString();
        sender = in.readString();
    }
}
