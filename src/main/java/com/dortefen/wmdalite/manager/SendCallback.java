/*
 * Receives the result of the asynchronous upload started by WorkerHandler.sendEvents and decides
 * whether the sent data may be deleted. A network error, a null response, a "msgcode" of "2" or a
 * parse failure resets DeviceUtil.retryCount and the "send_data_point" flag, leaving the stored
 * data for a later retry. Any other msgcode posts message 7 with the TimedMark to the worker,
 * which performs the deletion.
 */
package com.dortefen.wmdalite.manager;

import android.os.Message;

import com.dortefen.device.DeviceUtil;
import com.dortefen.d.datastruct.DataStructManager;
import com.dortefen.d.datastruct.model.TimedMark;
import com.dortefen.d.http.HttpClientManager;
import com.dortefen.device.logic.MultiInstanceSync;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class SendCallback implements HttpClientManager.ResponseCallback {
    /**
     * Marks which stored events and app-usage time the request contained.
     */
    final TimedMark data;
    final ReportManager.MessageDispatcher.WorkerHandler workerHandler;

    SendCallback(ReportManager.MessageDispatcher.WorkerHandler workerHandler,TimedMark data) {
        this.workerHandler = workerHandler;
        this.data = data;
    }

    @Override
    public void onError(VolleyError error) {
        // retryCount is changed under the same database lock the worker uses when it sets and
        // reads it.
        synchronized (workerHandler.dispatcher.manager.database) {
            DeviceUtil.retryCount = 0;
        }
        DeviceUtil.logDebug("HandleMessage", "sendEventsData postAsyn fail:" + error.toString());
        MultiInstanceSync.getInstance(workerHandler.dispatcher.manager.context).setAccessed("send_data_point", false);
    }

    @Override
    public synchronized void onSuccess(JSONObject response) {
        // A null response resets retryCount and the send flag.
        if (response == null) {
            synchronized (workerHandler.dispatcher.manager.database) {
                DeviceUtil.retryCount = 0;
            }
            MultiInstanceSync.getInstance(workerHandler.dispatcher.manager.context).setAccessed("send_data_point", false);
            return;
        }

        try {
            DeviceUtil.logDebug("HandleMessage", "sendEventsData postAsyn success:" + DeviceUtil.cachedInfo);
            // The report time is saved before msgcode is checked, so a "2" reply still updates it.
            DataStructManager.getInstance(workerHandler.dispatcher.manager.context).saveReportTime(DeviceUtil.getTimeSeconds());
            synchronized (workerHandler.dispatcher.manager.database) {
                // For example, msgcode "0" queues deletion and "2" resets for a retry. A missing
                // msgcode makes getString throw, which the catch below handles as a failure.
                if (!"2".equalsIgnoreCase(response.getString("msgcode"))) {
                    DeviceUtil.logDebug("HandleMessage", "the send Data format is correct" + response.toString() + DeviceUtil.cachedInfo);
                    Message msg = Message.obtain();
                    msg.what = 7;
                    msg.obj = data;
                    // Deletion is queued to the worker thread rather than done here, so it runs
                    // after any messages already pending there.
                    workerHandler.dispatcher.manager.dispatcher.dispatch(msg);
                } else {
                    DeviceUtil.logDebug("HandleMessage", "the send Data format is not correct" + response + DeviceUtil.cachedInfo);
                    DeviceUtil.retryCount = 0;
                    MultiInstanceSync.getInstance(workerHandler.dispatcher.manager.context).setAccessed("send_data_point", false);
                }
            }
        } catch (Exception e) {
            DeviceUtil.logError("HandleMessage", "send event data,parse response exception:" + e.toString());
            try {
                synchronized (workerHandler.dispatcher.manager.database) {
                    DeviceUtil.retryCount = 0;
                }
                MultiInstanceSync.getInstance(workerHandler.dispatcher.manager.context).setAccessed("send_data_point", false);
            } catch (Exception ex) {
                DeviceUtil.logError("HandleMessage", ex.toString());
            }
        }
    }
}
