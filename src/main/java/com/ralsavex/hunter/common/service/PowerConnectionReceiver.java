/*
 * Turns each received battery broadcast into a level, a scale and a charging flag. It logs the
 * values and then passes them to the listener set through setListener, if there is one. The
 * receiver keeps no other state, so each broadcast is handled on its own. The raw level and scale
 * are passed on as they are, and no percentage is computed here.
 */
package com.ralsavex.hunter.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

/**
 * 机器电量变化广播接收器
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**  状态监听*/
    private BatteryStateListener listener;

    public void setListener(BatteryStateListener listener) {
        this.listener = listener;
    }

    /**
     * 电量变化监听
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // When a redirect is installed in changeQuickRedirect and it reports this call as
        // supported, the rest of the method is skipped, so nothing is logged or forwarded.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10282, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        //当前剩余电量
        int level = intent.getIntExtra("level", -1);
        //获得电量最大值
        int scale = intent.getIntExtra("scale", -1);
        // A missing extra leaves the value at -1, so a log line such as "level = -1, scale = -1"
        // means the intent carried no battery figures.
        Logger.log("level = " + level + ", scale = " + scale);
        // 获取当前充电状态 -1代表百量未知
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        //充电状态  BatteryManager.BATTERY_STATUS_CHARGING 表示充电    BatteryManager.BATTERY_STATUS_FULL 表示充满电
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ;
        Logger.log("isCharging = " + isCharging);
        // If no listener was set, the broadcast is only logged.
        if (null != listener){
            //通知电量变化
            listener.onBatteryChanged(level,scale,isCharging);
        }
    }

    /**
     * 电量变化监听事件
     */
    public interface BatteryStateListener {
        /**
         * level and scale are raw counts, not a percentage; for example, level 45 with scale 100
         * means 45%, and either value may be -1 when absent.
         */
        void onBatteryChanged(int level, int scale, boolean isCharging);
    }
}
