package base.lib.download.manager

import com.dortefen.download.cache.ResourceDownloader
import com.dortefen.download.cache.Uploader

/**
 * Starts downloads through the resource downloader. A removed task keeps running but no
 * longer tells its listeners.
 */
object WsDownloadManager {

    private val tasks = HashMap<String, MutableList<Uploader>>()

    @JvmStatic
    fun add(url: String?, uploader: Uploader) {
        if (url.isNullOrEmpty()) return
        synchronized(tasks) {
            tasks.getOrPut(url) { ArrayList() }.add(uploader)
        }
        ResourceDownloader.create().download(url, uploader)
    }

    @JvmStatic
    fun remove(url: String?, uploader: Uploader) {
        if (url.isNullOrEmpty()) return
        synchronized(tasks) {
            val list = tasks[url] ?: return
            list.remove(uploader)
            if (list.isEmpty()) tasks.remove(url)
        }
        uploader.listeners.clear()
    }
}
