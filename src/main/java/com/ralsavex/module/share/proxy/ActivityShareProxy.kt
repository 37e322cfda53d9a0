/*
 * Runs a share flow inside a host activity driven by LifecycleProxy callbacks and reports one
 * outcome to a ShareCallback. The first onResume calls performShare, and a later resume or an
 * onResult finishes the host activity. Subclasses record the outcome with setResult, and any
 * exception they throw becomes an ERROR result. onFinish turns the stored result into a callback
 * call, but only while the origin activity is still reachable.
 */
package com.ralsavex.module.share.proxy

import android.app.Activity
import android.content.Intent
import androidx.annotation.RestrictTo
import com.ralsavex.module.share.ShareCallback
import com.ralsavex.module.share.ShareException
import java.lang.ref.WeakReference

/**
 * 分享接口代理，用来获取分享结果。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ActivityShareProxy(
        private val originActivity: WeakReference<Activity>,
        private var callback: ShareCallback
) : LifecycleProxy() {

    /**
     * A null result at finish time is reported as success.
     */
    private var result: ShareResult? = null

    fun setResult(result: ShareResult?) {
        this.result = result
    }

    /**
     * Tells the first resume, which starts the share, from later resumes, such as returning from
     * the share screen, which close the host.
     */
    private var started = false

    override fun onResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
    ) {
        super.onResult(activity, requestCode, resultCode, intent)
        try {
            onShareResult(activity, requestCode, resultCode, intent)
        } catch (e: Throwable) {
            // A failure here replaces any result that was set earlier.
            result = ShareResult(ShareResult.ERROR, ShareException(e))
        }
        // Finishes even when onShareResult fails, so onFinish always reports.
        activity.finish()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        if (started) {
            activity.finish()
        } else {
            started = true
            try {
                performShare(activity)
            } catch (e: Throwable) {
                result = ShareResult(ShareResult.ERROR, ShareException(e))
                activity.finish()
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        // If the origin activity has been collected, no callback method is called at all.
        originActivity.get() ?: return
        when (result?.state) {
            null -> callback.onSuccess()
            ShareResult.SHARED -> callback.onSuccess()
            ShareResult.CANCEL -> callback.onCancel()
            ShareResult.ERROR ->
                callback.onError(result?.exception ?: ShareException("UNKNOWN"))
        }
    }

    abstract fun performShare(activity: Activity)

    abstract fun onShareResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?)

    /**
     * state should be one of the constants below. Any other value matches no branch in onFinish,
     * so no callback is called.
     */
    class ShareResult(val state: Int, val exception: ShareException?) {
        companion object {
            const val SHARED = 1
            const val ERROR = 2
            const val CANCEL = 3
        }
    }

}
