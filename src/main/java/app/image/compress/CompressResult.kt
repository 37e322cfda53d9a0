/*
 * Carries a compression outcome: the output file with its md5, phash and size, the same values for
 * the source file, and a skipLocalCache flag.
 */
package app.image.compress

import java.io.File

class CompressResult(
    val file: File,
    val md5: String,
    val phash: String,
    val width: Int,
    val height: Int,
    private val originFile: File,
    val originMd5: String,
    val originPHash: String,
    val originWidth: Int,
    val originHeight: Int,
    val skipLocalCache: Boolean
) {
    override fun toString(): String {
        // Also prints the private originFile, so logs show both files.
        return "file=$file, md5='$md5', phash='$phash', width=$width, height=$height, originFile=$originFile, originMd5='$originMd5', originPHash='$originPHash', originWidth=$originWidth, originHeight=$originHeight, skipLocalCache=$skipLocalCache"
    }
}
