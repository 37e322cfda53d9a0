/*
 * Logs each connectivity change it is handed, including a possibly null network info, then asks
 * the image size configuration to update for the current network.
 */
package com.ralsavex.hunter.common.receiver;

import android.content.Context;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.receiver.NetworkChangedReceiver.NetworkChangeListener;
import com.ralsavex.hunter.support.ui.image.ImageSizeConfig;

public class ConnectivityLogListener implements NetworkChangeListener {
    @Override
    public void onNetworkChanged(Context context, @Nullable NetworkInfo info) {
            Logger.log("网络状态变化---->onReceive:" + info);
            ImageSizeConfig.updateForNetwork();
    }
}
