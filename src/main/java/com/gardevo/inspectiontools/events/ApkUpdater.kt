package com.gardevo.inspectiontools.events

import android.content.Context
import com.gardevo.inspectiontools.net.http.RetrofitUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Downloads an update of the inspection library and checks the downloaded file. The download
 * ends with onDownloaded(path of the file) on success and onFailed(reason) on failure.
 */
class ApkUpdater {

    fun download(context: Context, path: String?, listener: InspectionListener) {
        if (path.isNullOrEmpty()) {
            listener.onFailed("empty update path")
            return
        }
        val target = File(context.filesDir, "update_" + File(path).name)
        val call = RetrofitUtils.getServiceApi1().downloadFile(path)
        if (call == null) {
            listener.onFailed("no download call")
            return
        }
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    listener.onFailed("download failed: " + response.code())
                    return
                }
                try {
                    body.byteStream().use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    }
                    listener.onDownloaded(target.absolutePath)
                } catch (e: Exception) {
                    target.delete()
                    listener.onFailed("download failed: " + e.message)
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                listener.onFailed("download failed: " + t.message)
            }
        })
    }

    /**
     * Moves the downloaded file to soPath. Returns 0 when the file already is soPath, 1 when it
     * was moved there, and -1 when it is missing, empty or cannot be moved.
     */
    fun verifyFile(filePath: String?, soPath: String): Int {
        if (filePath.isNullOrEmpty() || soPath.isEmpty()) return -1
        val file = File(filePath)
        if (!file.isFile || file.length() == 0L) return -1
        val target = File(soPath)
        if (file.absolutePath == target.absolutePath) return 0
        return try {
            file.copyTo(target, overwrite = true)
            file.delete()
            1
        } catch (e: Exception) {
            -1
        }
    }
}
