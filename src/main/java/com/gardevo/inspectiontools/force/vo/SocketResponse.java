/*
 * Models a socket reply: a CMD block with command, device and id, a Success flag and Message,
 * inspection TestingItems, and a report string and code. The inner classes describe a data payload
 * with a device list, whose entries carry a serial number under Properties.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SocketResponse {
    /**
     * The inner classes are non-static, so each instance belongs to an enclosing SocketResponse,
     * and a plain new needs one.
     */
    @Keep
    public class DeviceListItem{

        public Properties Properties;

        @Override
        public String toString() {
            return "DeviceListItem{" +
                    "Properties=" + Properties +
                    '}';
        }
    }
    @Keep
    public class CMD{
        @Override
        public String toString() {
            return "CMD{" +
                    "CMD='" + CMD + '\'' +
                    ", Device='" + Device + '\'' +
                    ", ID='" + ID + '\'' +
                    '}';
        }

        public String CMD;
        public String Device;
        public String ID;

    }
    @Keep
    public class Data{

        /**
         * TestingItems : null
         * DeviceList : []
         */

        public ArrayList<CheckVo> TestingItems;
        public ArrayList<DeviceListItem> DeviceList;

        @Override
        public String toString() {
            return "Data{" +
                    "TestingItems=" + TestingItems +
                    ", DeviceList=" + DeviceList +
                    '}';
        }
    }
    @Keep
    public class Properties{

        public String SerialNumber;

        @Override
        public String toString() {
            return "Properties{" +
                    "SerialNumber='" + SerialNumber + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SocketResponse{" +
                "CMD=" + CMD +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                '}';
    }

    /**
     * The field shares its type's name; Java reads CMD as the type in this declaration and as the
     * field in expressions.
     */
    public CMD CMD;
    /**
     * Primitive fields default to false and 0, so a missing value reads the same as a failed or
     * zero one.
     */
    public boolean Success;
    public String Message;
    public ArrayList<CheckVo> TestingItems;
    public String InspectionReprot;
    public int ReportCode;
}
