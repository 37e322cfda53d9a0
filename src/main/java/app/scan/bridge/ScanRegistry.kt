/*
 * getService checks a PatchProxy replacement first, then a null id, then the services map under
 * its own lock. It returns defaultService, a QrScanHandler, whenever none of these yields a
 * service.
 */
package app.scan.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Looks up the scan service for an id, falling back to the default QR scanner.
 */
object ScanRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * LinkedHashMap is not thread-safe, so reads hold synchronized(services), and any writer must
     * hold the same lock.
     */
    private val services = LinkedHashMap<String, ScanService>()

    @Volatile
    private var defaultService: ScanService = QrScanHandler()

    @JvmStatic
    fun getService(serviceId: String?): ScanService {
        val patch = PatchProxy.proxy(arrayOf<Any?>(serviceId), null, changeQuickRedirect, true, 30472,
                arrayOf(String::class.java), ScanService::class.java)
        if (patch.isSupported) {
            return patch.result as ScanService
        }
        // A null id can't be a key in this String-keyed map, so it goes straight to the fallback.
        if (serviceId == null) {
            return defaultService
        }
        synchronized(services) {
            val registered = services[serviceId]
            if (registered != null) {
                return registered
            }
        }
        return defaultService
    }
}
