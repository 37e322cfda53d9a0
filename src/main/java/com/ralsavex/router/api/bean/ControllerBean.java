/*
 * Describes one router controller: its module, controller name, implementing service class and
 * handled paths. The full name joins module and controller. It is Parcelable, with a fixed field
 * order shared by writeToParcel and the Parcel constructor.
 */
package com.ralsavex.router.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralsavex.router.api.util.ServiceNameUtils;

import java.util.List;

public class ControllerBean implements Parcelable {

    // 模块名
    private String module;
    private String controller;
    private String serviceClass;
    private List<String> paths;

    /**
     * Fields stay null until the setters run. isValid needs module and controller for the full
     * name, and a non-empty serviceClass.
     */
    public ControllerBean() {
    }

    /**
     * A bean is valid only when the joined module/controller name and the service class are both
     * non-empty.
     */
    public static boolean isValid(ControllerBean bean) {
        return null != bean && !TextUtils.isEmpty(bean.getFullName()) && !TextUtils.isEmpty(bean.getServiceClass());
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getFullName() {
        return ServiceNameUtils.joinName(module, controller);
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    /**
     * Equality compares module, controller and serviceClass only; paths are ignored. An argument
     * that fails isValid is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ControllerBean) {
            ControllerBean objData = (ControllerBean) obj;
            return isValid(objData)
                    && objData.module.equals(this.module)
                    && objData.controller.equals(this.controller)
                    && objData.serviceClass.equals(this.serviceClass);
        }
        return false;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setServiceClass(String serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * Paths are left out of the text.
     */
    @Override
    public String toString() {
        return "ControllerBean{" +
                "module='" + module + '\'' +
                ", controller='" + controller + '\'' +
                ", serviceClass='" + serviceClass + '\'' +
                '}';
    }

    // ------------ 实现序列化  -------------------------------
    public static final Creator<ControllerBean> CREATOR = new Creator<ControllerBean>() {
        @Override
        public ControllerBean createFromParcel(Parcel in) {
            return new ControllerBean(in);
        }

        @Override
        public ControllerBean[] newArray(int size) {
            return new ControllerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is module, controller, serviceClass, then paths. The Parcel constructor reads in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module);
        dest.writeString(this.controller);
        dest.writeString(this.serviceClass);
        dest.writeStringList(this.paths);
    }


    protected ControllerBean(Parcel in) {
        this.module = in.readString();
        this.controller = in.readString();
        this.serviceClass = in.readString();
        // A null paths list written by writeStringList reads back as null here, not as an empty
        // list.
        this.paths = in.createStringArrayList();
    }
}
