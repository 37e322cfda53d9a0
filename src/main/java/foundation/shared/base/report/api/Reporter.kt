package foundation.shared.base.report.api

import android.util.Log

/** Reports caught errors to the log. */
object Reporter {

    private const val TAG = "Reporter"

    @JvmStatic
    fun error(message: String?, e: Throwable?) {
        Log.e(TAG, message ?: "", e)
    }
}
