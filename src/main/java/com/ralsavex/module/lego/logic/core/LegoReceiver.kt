/*
 * Listens for connectivity-change broadcasts and, when the active network is connected, calls
 * sendLog(24) on every client returned by LegoClient.getClients().
 */
package com.ralsavex.module.lego.logic.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils

import app.media.picker.log.TagLogger

class LegoReceiver : BroadcastReceiver() {
    private val tag = TagLogger.tagOf(LegoReceiver::class.java)

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Null intents and empty actions are ignored.
        if (TextUtils.isEmpty(action)) {
            return
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            notifyNetworkAvailable(context)
        }
    }

    private fun notifyNetworkAvailable(context: Context) {
        try {
            // A missing service or no active network leaves the clients untouched; any exception
            // thrown here is caught and discarded.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = manager?.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                for (lego in LegoClient.getClients()) {
                    lego.sendLog(24)
                }
            }
        } catch (throwable: Throwable) {
        }
    }
}
