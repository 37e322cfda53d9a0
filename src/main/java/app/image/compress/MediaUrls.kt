/*
 * Groups nullable URL parts; only cdnPathUrl is readable outside the class.
 */
package app.image.compress

class MediaUrls(
    val cdnPathUrl: String?,
    private val readDomain: String?,
    private val snapshotPath: String?,
    private val m3u8Path: String?
)
