/*
 * Runs when a broadcast arrives and, while SaveDataLogic reports a connection, compares the
 * current network type with the last stored one, asks for updated net info only when a stored type
 * exists and has changed, then records the new type.
 */
package com.dortefen.wmdalite.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.device.DeviceUtil;
import com.dortefen.device.logic.SaveDataLogic;

public class NetInfoChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = SaveDataLogic.getInstance(context).isConnected();
        if (isConnected) {
            String netType = DeviceUtil.getNetworkType(context);
            // When no type has been stored yet, the type is only recorded below and nothing is
            // updated. For example, stored type A followed by current type B triggers
            // updateNetInfo.
            if (!"".equals(SaveDataLogic.getInstance(context).getNetType()) && !TextUtils.equals(netType, SaveDataLogic.getInstance(context).getNetType())) {
                SaveDataLogic.getInstance(context).updateNetInfo();
            }
            SaveDataLogic.getInstance(context).setNetType(netType);
        }
    }
}
