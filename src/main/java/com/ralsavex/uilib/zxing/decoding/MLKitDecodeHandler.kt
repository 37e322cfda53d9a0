/*
 * Decodes barcodes with ML Kit for a scanning screen: camera frames arrive as `R.id.decode`
 * messages and image files as `R.id.decode_img` messages, and outcomes go back as messages to the
 * handler exposed by the `DecodeCallback`. A frame is rotated, converted from NV21 to a
 * JPEG-backed Bitmap and scanned, while a file is loaded downsampled and scanned. The scanner's
 * callbacks run on a single background thread, so results reach the callback's handler from that
 * thread rather than from this handler's thread. `R.id.quit` must come last, because it stops the
 * looper and releases the scanner and executor that every later decode would need.
 */
package com.ralsavex.uilib.zxing.decoding

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.scancode.imei.bitmap.BitmapSampler
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

@NBSInstrumented
class MLKitDecodeHandler(private val activity: DecodeCallback) : Handler() {

    @Transient
    @JvmField
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    private val TAG = "MLKitDecodeHandler"
    /**
     * Upper bound for both width and height when loading an image file for decoding, which keeps
     * ML Kit input small.
     */
    private val MAX_PICTURE_PIXEL = 512
    /**
     * A single thread, so the success and failure listeners of all scans run one at a time, in the
     * order their tasks complete.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * These are the same eleven formats that `convertBarcodeFormat` maps, so any barcode the
     * scanner returns has a matching ZXing format.
     */
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            Barcode.FORMAT_QR_CODE,
            Barcode.FORMAT_AZTEC,
            Barcode.FORMAT_DATA_MATRIX,
            Barcode.FORMAT_PDF417,
            Barcode.FORMAT_CODE_128,
            Barcode.FORMAT_CODE_39,
            Barcode.FORMAT_CODE_93,
            Barcode.FORMAT_EAN_8,
            Barcode.FORMAT_EAN_13,
            Barcode.FORMAT_UPC_A,
            Barcode.FORMAT_UPC_E
        ).build()

    private val scanner = BarcodeScanning.getClient(options)

    companion object {
        // Shared by all instances and passed to every `PatchProxy.proxy` call below; each method
        // returns early when that call reports `isSupported`.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Maps an ML Kit format constant to the ZXing enum so that results fit the ZXing `Result`
     * type; any value not listed falls back to `QR_CODE`.
     */
    private fun convertBarcodeFormat(format: Int): BarcodeFormat {
        return when (format) {
            Barcode.FORMAT_QR_CODE -> BarcodeFormat.QR_CODE
            Barcode.FORMAT_AZTEC -> BarcodeFormat.AZTEC
            Barcode.FORMAT_DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
            Barcode.FORMAT_PDF417 -> BarcodeFormat.PDF_417
            Barcode.FORMAT_CODE_39 -> BarcodeFormat.CODE_39
            Barcode.FORMAT_CODE_93 -> BarcodeFormat.CODE_93
            Barcode.FORMAT_CODE_128 -> BarcodeFormat.CODE_128
            Barcode.FORMAT_EAN_8 -> BarcodeFormat.EAN_8
            Barcode.FORMAT_EAN_13 -> BarcodeFormat.EAN_13
            Barcode.FORMAT_UPC_A -> BarcodeFormat.UPC_A
            Barcode.FORMAT_UPC_E -> BarcodeFormat.UPC_E
            else -> BarcodeFormat.QR_CODE
        }
    }

    /**
     * Expects `data` to be an NV21 frame of `width` x `height`, sent as `obj`, `arg1` and `arg2`
     * of an `R.id.decode` message; exactly one success or failure message results, unless the
     * callback has no handler.
     */
    private fun decode(data: ByteArray, width: Int, height: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    data, width, height
                ), this, changeQuickRedirect, false, 39840, arrayOf<Class<*>>(
                    ByteArray::class.java, Int::class.java, Int::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // Rotate the luminance plane by 90 degrees so the frame is upright
            val rotatedData = ByteArray(data.size)
            // Pixel (x, y) moves to row x, column height-1-y of a height-wide image: with width 4
            // and height 3, source index 1 (x=1, y=0) lands at 1*3+3-0-1 = 5. Only the first
            // width*height bytes are written, and the rest of the array stays zero.
            for (y in 0 until height) {
                for (x in 0 until width) rotatedData[x * height + height - y - 1] =
                    data[x + y * width]
            }
            // Width and height are swapped because the rotated frame is `height` pixels wide.
            val rBitmap = yuv420ToBitmap(rotatedData, height, width)
            rBitmap?.let {
                // Rotation is already applied to the pixels, so ML Kit gets 0 degrees.
                val image = InputImage.fromBitmap(it, 0)
                val task = scanner.process(image)
                task.addOnSuccessListener(executor) { barcodes: List<Barcode?> ->
                    if (PatchProxy.proxy(
                            arrayOf<Any>(barcodes), this, changeQuickRedirect, false, 39856, arrayOf<Class<*>>(
                                MutableList::class.java
                            ), Void.TYPE
                        ).isSupported
                    ) {
                        return@addOnSuccessListener
                    }
                    // The bitmap is recycled once ML Kit has finished with it, on both the success
                    // path and the failure path.
                    rBitmap.recycle()
                    if (barcodes.isNotEmpty()) {
                        // Only the first detected barcode is reported; a barcode without a raw
                        // value counts as a failure.
                        val barcode = barcodes[0]
                        val text = barcode!!.rawValue
                        if (text != null) {
                            val format = convertBarcodeFormat(barcode.format)
                            val result = Result(text, null, null, format)
                            sendSuccessMessage(result)
                        } else {
                            sendFailureMessage()
                        }
                    } else sendFailureMessage()
                }.addOnFailureListener(executor) {
                    rBitmap.recycle()
                    sendFailureMessage()
                }
            } ?: sendFailureMessage()
        } catch (e: Exception) {
            sendFailureMessage()
        }
    }

    /**
     * Handles `R.id.decode_img` messages, whose `obj` is a file path; results use the separate
     * `decode_img_*` message ids so the callback can tell them apart from camera-frame results.
     */
    private fun decodeImage(filePath: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(filePath),
                this,
                changeQuickRedirect,
                false,
                39842,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // A null bitmap, for example from an unreadable file, is reported as an image failure
            // by the elvis branch below.
            val bitmap = BitmapSampler.decodeSampledBitmap(
                filePath, MAX_PICTURE_PIXEL, MAX_PICTURE_PIXEL
            )
            bitmap?.let {
                val image = InputImage.fromBitmap(it, 0)
                val task = scanner.process(image)
                task.addOnSuccessListener(executor) { barcodes: List<Barcode?> ->
                    if (PatchProxy.proxy(
                            arrayOf<Any>(barcodes), this, changeQuickRedirect, false, 39858, arrayOf<Class<*>>(
                                MutableList::class.java
                            ), Void.TYPE
                        ).isSupported
                    ) {
                        return@addOnSuccessListener
                    }
                    if (barcodes.isNotEmpty()) {
                        val barcode = barcodes[0]
                        val text = barcode!!.rawValue
                        if (text != null) {
                            val format = convertBarcodeFormat(barcode.format)
                            val result = Result(text, null, null, format)
                            sendImageResultMessage(result)
                        } else {
                            sendImageFailureMessage()
                        }
                    } else {
                        sendImageFailureMessage()
                    }
                }.addOnFailureListener(executor) {
                    sendImageFailureMessage()
                }
            } ?: sendImageFailureMessage()
        } catch (e: Throwable) {
            sendImageFailureMessage()
        }
    }

    /**
     * Failures are dropped silently when the callback currently has no handler, and the same holds
     * for the other three senders.
     */
    private fun sendFailureMessage() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 39844, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val handler = activity.handler ?: return
        Message.obtain(handler, R.id.decode_failed).sendToTarget()
    }

    private fun sendImageFailureMessage() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 39846, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val handler = activity.handler ?: return
        Message.obtain(handler, R.id.decode_img_failed).sendToTarget()
    }

    /**
     * A null result is reported as an image failure instead of a success carrying no data.
     */
    private fun sendImageResultMessage(result: Result?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(result),
                this,
                changeQuickRedirect,
                false,
                39845,
                arrayOf<Class<*>>(Result::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val handler = activity.handler ?: return
        if (result != null) {
            val message = Message.obtain(handler, R.id.decode_img_succeeded, result)
            message.sendToTarget()
        } else {
            Message.obtain(handler, R.id.decode_img_failed).sendToTarget()
        }
    }

    /**
     * Unlike the image path, the result is placed in `obj` as given, without a null check.
     */
    private fun sendSuccessMessage(result: Result?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(result),
                this,
                changeQuickRedirect,
                false,
                39843,
                arrayOf<Class<*>>(Result::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val handler = activity.handler ?: return
        val message = Message.obtain(handler, R.id.decode_succeeded, result)
        message.sendToTarget()
    }

    /**
     * Compresses the NV21 buffer to JPEG at quality 90 over the full frame, then decodes those
     * bytes back into a Bitmap; any exception yields null, which the caller treats as a failure.
     */
    private fun yuv420ToBitmap(yuv420sp: ByteArray, width: Int, height: Int): Bitmap? {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(yuv420sp, width, height),
            this,
            changeQuickRedirect,
            false,
            39841,
            arrayOf<Class<*>>(
                ByteArray::class.java, Int::class.java, Int::class.java
            ),
            Bitmap::class.java
        )
        if (patch.isSupported) {
            return patch.result as Bitmap?
        }

        return try {
            val image = YuvImage(
                yuv420sp, ImageFormat.NV21, width, height, null
            )
            val out = ByteArrayOutputStream()
            image.compressToJpeg(Rect(0, 0, width, height), 90, out)
            val imageBytes = out.toByteArray()
            out.close()
            NBSBitmapFactoryInstrumentation.decodeByteArray(
                imageBytes, 0, imageBytes.size
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each exit path calls `sufRunMethod` after `preRunMethod`, including the early return;
     * message ids other than the three handled here are ignored.
     */
    override fun handleMessage(message: Message) {
        NBSRunnableInstrumentation.preRunMethod(this)
        if (PatchProxy.proxy(
                arrayOf<Any>(message), this, changeQuickRedirect, false, 39839, arrayOf<Class<*>>(
                    Message::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            NBSRunnableInstrumentation.sufRunMethod(this)
            return
        }
        when (message.what) {
            R.id.decode_img -> decodeImage(message.obj as String)
            // `arg1` is the frame width and `arg2` its height, before rotation.
            R.id.decode -> decode(message.obj as ByteArray, message.arg1, message.arg2)
            R.id.quit -> {
                // Quits the looper of the thread handling this message, then releases the scanner
                // and the executor. No decode messages are processed after this.
                Looper.myLooper()?.quit()
                // Closing the scanner and shutting down the executor while a scan is still running
                // can stop that scan's listeners from delivering a result.
                scanner.close()
                executor.shutdown()
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this)
    }
}
