/*
 * Models a socket response: a CMD header, a Success flag, a Message, a list of CheckVo testing
 * items, an InspectionReprot string and an int ReportCode. The nested CMD, Data, DeviceListItem
 * and Properties are non-static inner classes, so each instance needs an enclosing SocketResponse.
 * Data holds a DeviceList of DeviceListItem, each wrapping Properties with a SerialNumber. Every
 * toString first asks PatchProxy for a replacement string.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.gardevo.inspectiontools.force.vo.CheckVo;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

@Keep
public class SocketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field and its type share the name CMD; in expressions inside this class the simple name
     * CMD resolves to the field, not the type.
     */
    public CMD CMD;
    public boolean Success;
    public String Message;
    public ArrayList<CheckVo> TestingItems;
    public String InspectionReprot;

    public int ReportCode;

    /**
     * As an inner class, creating one outside an instance method of SocketResponse needs the form
     * outerInstance.new CMD().
     */
    @Keep
public   class CMD {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String CMD;
        public String Device;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17001, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "CMD{" +
                    "CMD='" + CMD + '\'' +
                    ", Device='" + Device + '\'' +
                    ", ID='" + ID + '\'' +
                    '}';
        }

        public String ID;
    }

    @Keep
public   class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17002, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "Data{" +
                    "TestingItems=" + TestingItems +
                    ", DeviceList=" + DeviceList +
                    '}';
        }

        /**
         * This TestingItems shadows the outer field of the same name, so Data.toString prints the
         * Data's own list, not the enclosing response's.
         */
        public ArrayList<CheckVo> TestingItems;
        public ArrayList<DeviceListItem> DeviceList;
    }

    @Keep
public   class DeviceListItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17003, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "DeviceListItem{" +
                    "Properties=" + Properties +
                    '}';
        }

        /**
         * The field is named like its type; the type is the inner Properties class below, not
         * java.util.Properties, since nothing imports that one.
         */
        public Properties Properties;
    }

    @Keep
public   class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17004, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "Properties{" +
                    "SerialNumber='" + SerialNumber + '\'' +
                    '}';
        }

        public String SerialNumber;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17000, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only CMD, Success and Message are printed; TestingItems, InspectionReprot and ReportCode
        // are left out of this string.
        return "SocketResponse{" +
                "CMD=" + CMD +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                '}';
    }
}
