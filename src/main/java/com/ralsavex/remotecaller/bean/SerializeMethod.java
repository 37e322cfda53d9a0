/*
 * Describes, as a Parcelable, a method to invoke across processes by its class name, method name
 * and parameter type names. The Parcel constructor reads the fields in the order writeToParcel
 * writes them, and CREATOR uses that constructor to rebuild instances on the receiving side.
 */
package com.ralsavex.remotecaller.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SerializeMethod implements Parcelable {
    /**
     * Null-safe check that only requires nonempty class and method names; paramTypes may be null
     * and is not inspected.
     */
    public static boolean isValid(SerializeMethod serializeMethod) {
        return serializeMethod != null
                && !TextUtils.isEmpty(serializeMethod.className)
                && !TextUtils.isEmpty(serializeMethod.methodName);
    }

    private String className;
    private String methodName;
    /**
     * Type names kept as strings so they can be written with writeStringArray.
     */
    private String[] paramTypes;

    public SerializeMethod(String className,
                           String methodName,
                           String[] paramTypes) {
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    public String getClassName() {
        return className;
    }

    public String[] getParamTypes() {
        return paramTypes;
    }

    public String getMethodName() {
        return methodName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeString(this.methodName);
        dest.writeStringArray(this.paramTypes);
    }

    /**
     * Reads className, methodName, then paramTypes; changing the write order without this one
     * would swap fields.
     */
    protected SerializeMethod(Parcel in) {
        this.className = in.readString();
        this.methodName = in.readString();
        this.paramTypes = in.createStringArray();
    }

    public static final Parcelable.Creator<SerializeMethod> CREATOR = new Parcelable.Creator<SerializeMethod>() {
        @Override
        public SerializeMethod createFromParcel(Parcel source) {
            return new SerializeMethod(source);
        }

        @Override
        public SerializeMethod[] newArray(int size) {
            // Used when an array of these is unparcelled; its slots start as null.
            return new SerializeMethod[size];
        }
    };
}
