/*
 * Detects screenshots by watching the internal and external image collections of MediaStore and
 * checking the newest row of any collection that reports a change. onChange runs queryLatestMedia
 * on an IO coroutine for each reported uri. A row counts as a screenshot only if it was taken
 * after listening started and within the last 10 seconds, fits the screen size in some
 * orientation, and has a path containing a keyword. A new row that passes these checks notifies
 * every registered ScreenShotListener on the main thread. startListening must run on the main
 * thread, and unregisterObservers also drops all listeners.
 */
package com.ralsavex.module.webview.screenshot

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.WindowManager

import com.dortefen.log.Logger

import java.util.LinkedList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 监听手机截屏。
 * 依赖于 UriChangeObserver
 */
class ScreenShotListenHelper(private val context: Context) : MediaChangeListener {
    private val logTag = "ScreenShotListenHelper"

    // 读取媒体数据库时需要读取的列
    private val projection = arrayOf(MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT)

    // 截屏依据中的路径判断关键字
    private val keywords = arrayOf(
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "ScreenShot", "Screenshot"
    )

    /**
     * Real display size in pixels, read when observers are registered; while null the size check
     * is skipped.
     */
    private var screenSize: Point? = null
    private var started = false
    /**
     * Set by startListening; rows taken before this time are rejected, so screenshots that already
     * existed are not reported.
     */
    private var startTime: Long = 0 // ms

    /**
     * Keys of the rows already reported, oldest first, capped at maxRecentPaths; guarded by this
     * object's lock, which startListening also takes.
     */
    private val recentPaths = LinkedList<String?>()

    private val maxRecentPaths = 20

    private val listeners: MutableList<ScreenShotListener> = mutableListOf()

    private val internalObserver by lazy {
        UriChangeObserver(this, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
    }

    private val externalObserver by lazy {
        UriChangeObserver(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * Throws when called off the main looper; the message includes a caller stack frame when the
     * trace has at least 4 entries.
     */
    private fun checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val stackTrace = Thread.currentThread().stackTrace
            val callerName = if (stackTrace.size >= 4) stackTrace[3].toString() else null
            throw IllegalStateException("Call the method must be in main thread: $callerName")
        }
    }

    // 记录最近处理过的路径，已处理过则返回 true
    @Synchronized
    private fun isDuplicate(uri: Uri, data: String): Boolean {
        var path = uri.path

        // Every image in a base collection reports the same uri, so the file path is appended to
        // tell rows apart, e.g. a path ending in a screenshot file name becomes the key rather
        // than the collection path alone.
        if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                || uri == MediaStore.Images.Media.INTERNAL_CONTENT_URI) {
            path = uri.path + data
        }

        return if (recentPaths.contains(path)) {
            true
        } else {
            // Drops the oldest key once 20 are held, so a key evicted earlier can be reported
            // again.
            if (recentPaths.size >= maxRecentPaths) {
                recentPaths.removeFirst()
            }
            recentPaths.addLast(path)
            false
        }
    }

    /**
     * 判断指定的数据行是否符合截屏条件.
     */
    private fun isScreenShot(path: String, dateTaken: Long, imageWidth: Int,
                             imageHeight: Int): Boolean {
        /* 判断图片时间 */if (dateTaken < startTime
                || System.currentTimeMillis() - dateTaken > 10000) { // 10秒内
            // Rejects rows taken before startTime or more than 10000 ms ago; with now = 50000 and
            // dateTaken = 38000 the gap is 12000, so the row is rejected.
            return false
        }

        /* 是否是持有的屏幕尺寸 */
        val screenSize = screenSize
        if (screenSize != null) {
            // Rejected only if the image exceeds the screen both upright and rotated: on a
            // 1080x2400 screen a 2400x1080 image fails the first test but passes the second, so it
            // is kept.
            if ((imageWidth > screenSize.x || imageHeight > screenSize.y) && (imageHeight > screenSize.x || imageWidth > screenSize.y)) {
                return false
            }
        }

        /* 判断图片路径 */if (TextUtils.isEmpty(path)) {
            return false
        }

        // Keyword matching runs against the lowercased path.
        val lowercasePath = path.lowercase(Locale.getDefault())
        for (keyword in keywords) {
            if (lowercasePath.contains(keyword)) {
                return true
            }
        }
        return false
    }

    private fun getRealScreenSize(): Point? {
        var screenSize: Point? = null
        try {
            screenSize = Point()

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getRealSize(screenSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return screenSize
    }

    /**
     * Reads only the most recently added row of the uri and returns true only when handleMediaRow
     * reports it as a new screenshot; an empty cursor or any exception gives false, and the cursor
     * is closed in every case.
     */
    private fun queryLatestMedia(uri: Uri): Boolean {
        var cursor: Cursor? = null
        try {
            // From Android R the sort and limit go in query-arg bundle keys; older releases append
            // "limit 1" to the sort-order string instead.
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val args = Bundle()
                args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media.DATE_ADDED + " desc")
                args.putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
                context.contentResolver.query(uri, projection, args, null)
            } else {
                context.contentResolver.query(
                        uri,
                        projection,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " desc limit 1")
            }
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.log("Cursor no data.")
                return false
            }

            val dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
            val widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
            val heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)

            val data = cursor.getString(dataIndex)
            val dateTaken = cursor.getLong(dateTakenIndex)
            val width = cursor.getInt(widthIndex)
            val height = cursor.getInt(heightIndex)

            return handleMediaRow(uri, data, dateTaken, width, height)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return false
    }

    /**
     * Returns true only for a screenshot row whose key isDuplicate has not seen; a repeated change
     * for the same file logs but does not notify again.
     */
    private fun handleMediaRow(uri: Uri, data: String, dateTaken: Long, width: Int, height: Int)
            : Boolean {
        if (isScreenShot(data, dateTaken, width, height)) {
            Logger.log("ScreenShot: path = $data; size = $width * $height; date = $dateTaken")

            if (!isDuplicate(uri, data)) {
                // Listeners are called on the main dispatcher even though the query ran on IO.
                GlobalScope.launch(Dispatchers.Main) {
                    listeners.forEach {
                        it.onScreenShot()
                    }
                }
                return true
            }
        } else {
            Logger.v("Media content changed, but not screenshot: path = $data; "
                    + "size = $width * $height; date = $dateTaken")
        }
        return false
    }

    private fun isAndroid10OrLater(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
    }

    /**
     * Descendant change notifications are requested for the collection uris only on releases newer
     * than P.
     */
    private fun shouldNotifyDescendants(): Boolean {
        return isAndroid10OrLater()
    }

    /**
     * Returns at once; each uri is queried in turn on an IO coroutine, and results are not
     * returned to the caller.
     */
    override fun onChange(uris: Collection<Uri>) {
        GlobalScope.launch(Dispatchers.IO) {
            for (uri in uris) {
                queryLatestMedia(uri)
            }
        }
    }

    fun addListener(listener: ScreenShotListener) {
        listeners.add(listener)
    }

    /**
     * 创建Observer来监听手机截屏大变化。
     */
    fun registerObservers() {
        context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                shouldNotifyDescendants(),
                internalObserver)
        context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shouldNotifyDescendants(),
                externalObserver)

        Logger.log("mInternalObserver : ${internalObserver.hashCode()}")
        Logger.log("mExternalObserver : ${externalObserver.hashCode()}")

        // The screen size is captured here, so the size check in isScreenShot applies only after
        // registration.
        screenSize = getRealScreenSize()
    }

    /**
     * Is started.
     */
    fun isStarted(): Boolean = started

    /**
     * Any exception from unregistering is printed and the remaining steps in the try are skipped.
     */
    fun unregisterObservers() {
        try {
            context.contentResolver.unregisterContentObserver(internalObserver)
            context.contentResolver.unregisterContentObserver(externalObserver)
            // Listeners are removed here, so they must be added again before the next
            // startListening.
            listeners.clear()
            started = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startListening() {
        checkMainThread()

        // Clearing under the lock keeps a concurrent isDuplicate call from seeing a half-cleared
        // list.
        synchronized(this) { recentPaths.clear() }
        // startTime is set before the observers are registered, so no change is checked against an
        // old start time.
        startTime = System.currentTimeMillis()
        started = true
        registerObservers()
    }

}
