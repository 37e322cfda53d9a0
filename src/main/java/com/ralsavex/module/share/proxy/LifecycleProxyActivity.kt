/*
 * Runs a LifecycleProxy inside a portrait-locked activity that has a transparent status bar and no
 * transition animations. This lets code that has no screen of its own receive activity callbacks.
 * launch stores the proxy in a process-wide map under a timestamp key and passes the key in the
 * intent. onCreate removes the entry again, so each stored proxy is handed to one activity. Each
 * callback is forwarded after super, and the proxy is dropped in onDestroy.
 */
package com.ralsavex.module.share.proxy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LifecycleProxyActivity : Activity() {

    companion object {

        private val proxies: Lazy<MutableMap<Long, LifecycleProxy>> = lazy {
            mutableMapOf<Long, LifecycleProxy>()
        }

        private fun loadProxies(): MutableMap<Long, LifecycleProxy> {
            return proxies.value
        }

        fun launch(activity: Activity, proxy: LifecycleProxy) {
            // The map is touched only on the main thread, because this block runs on
            // Dispatchers.Main and onCreate is a main-thread callback.
            GlobalScope.launch(Dispatchers.Main) {
                val id= SystemClock.elapsedRealtimeNanos()
                loadProxies()[id] = proxy
                val intent = Intent(activity, LifecycleProxyActivity::class.java)
                intent.putExtra("LifecycleProxyId", id)
                activity.startActivity(intent)
                // Passing 0 for both animations suppresses the opening transition.
                activity.overridePendingTransition(0, 0)
            }
        }

        @JvmStatic
        internal fun finishOnUi(activity: LifecycleProxyActivity) {
            activity.doFinish()
        }
    }


    private var proxy: LifecycleProxy? = null


    private fun doFinish() {
        // This guard turns repeated finish calls into no-ops, so the proxy gets onFinish at most
        // once.
        if (isFinishing || isDestroyed) return
        super.finish()
        proxy?.onFinish()
        overridePendingTransition(0, 0)
    }

    private fun applyTransparentStatus() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTransparentStatus()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The entry is removed rather than read, which frees the map slot. A missing extra gives
        // key -1, which matches nothing. A recreated activity also finds no entry, so it finishes
        // at once.
        proxy = loadProxies().remove(
            intent.getLongExtra("LifecycleProxyId", -1L))
        if (proxy == null) {
            // Here proxy is null, so doFinish finishes the activity without calling onFinish.
            finish()
            overridePendingTransition(0, 0)
            return
        }
        proxy?.onCreate(this, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        proxy?.onStart(this)
    }

    override fun onResume() {
        super.onResume()
        proxy?.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        proxy?.onPause(this)
    }

    override fun onStop() {
        super.onStop()
        proxy?.onStop(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        proxy?.onDestroy(this)
        // Clearing the reference releases the proxy once the activity is gone.
        proxy = null
    }

    override fun finish() {
        // On the main thread the activity finishes at once. Otherwise the finish is posted to
        // Dispatchers.Main, and this call returns before the activity has finished.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            doFinish()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                LifecycleProxyActivity.finishOnUi(this@LifecycleProxyActivity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        proxy?.onResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        proxy?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Any exception from changing the orientation is discarded, so the portrait request in
     * onCreate cannot end the activity.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (ignore: Throwable) {
        }
    }
}
