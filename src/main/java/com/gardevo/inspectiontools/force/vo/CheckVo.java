/*
 * One inspection row with a name, result, factory and loaded values and a key, plus isTitle and
 * isLast flags that mark header and final rows. SocketResponse carries lists of these rows as
 * TestingItems.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

@Keep
public class CheckVo {



    public static final String PRODUCT_TYPE="ProductType";
    public static final String DISK_USAGE="DiskUsage";
    public static final String DEVICEENCLOSURECOLOR="DeviceEnclosureColor";

    /**
     * The fields are public and also have getters and setters, so both paths read and write the
     * same value.
     */
    public  String Name;

    public  String  Result;

    public  String FactoryValue ;

    public  String LoadValue ;

    public  String Key;

    /**
     * 是否是标题
     */
    public boolean isTitle;
    /**
     * 是否是最后一项
     */
    public boolean isLast;

    /**
     * Java keeps field and method names apart, so this method and the isTitle field can share a
     * name.
     */
    public boolean isTitle(){

        return isTitle;
    }


    public void setTitle(boolean title) {
        isTitle = title;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getFactoryValue() {
        return FactoryValue;
    }

    public String getKey() {
        return Key;
    }

    public String getLoadValue() {
        return LoadValue;
    }

    public void setFactoryValue(String factoryValue) {
        FactoryValue = factoryValue;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setLoadValue(String loadValue) {
        LoadValue = loadValue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
