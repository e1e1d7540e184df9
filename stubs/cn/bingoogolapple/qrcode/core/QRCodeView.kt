/*
 * Stand-in for BGAQRCode's QRCodeView, which no registry here serves. The camera is a device that
 * is not here: starting, stopping and the flashlight only keep their state. decodeQRCode really
 * decodes an image file with zxing core and reports the text to the delegate.
 */
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
        fun onScanQRCodeOpenCameraError()
    }

    val scanBoxView = ScanBoxView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var delegate: Delegate? = null
    var isPreviewing = false
        private set
    var isSpotting = false
        private set
    var isFlashlightOn = false
        private set

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun startCamera() {
        isPreviewing = true
    }

    fun stopCamera() {
        isPreviewing = false
        isSpotting = false
        scanBoxView.visibility = GONE
    }

    fun startSpotAndShowRect() {
        isSpotting = true
        scanBoxView.visibility = VISIBLE
    }

    fun openFlashlight() {
        isFlashlightOn = true
    }

    fun closeFlashlight() {
        isFlashlightOn = false
    }

    fun onDestroy() {
        stopCamera()
        delegate = null
    }

    /** Decodes the image file at path; the delegate gets the text, or null when there is none. */
    fun decodeQRCode(path: String?) {
        delegate?.onScanQRCodeSuccess(path?.let { decode(it) })
    }

    private fun decode(path: String): String? {
        val bmp = BitmapFactory.decodeFile(path) ?: return null
        val pixels = IntArray(bmp.width * bmp.height)
        bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixels)))).text
        } catch (e: Exception) {
            null
        }
    }
}

/** The scan frame: shows the tip text in the middle of the preview. */
class ScanBoxView(context: Context) : android.widget.TextView(context) {
    init {
        gravity = Gravity.CENTER
    }

    var tipText: String
        get() = text.toString()
        set(v) {
            text = v
        }
}
