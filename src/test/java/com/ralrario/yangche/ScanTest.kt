/*
 * Exercises the two camera scanners. ScanActivity returns the decoded text to its caller;
 * ScanCodeActivity sends the text to the backend to identify a vehicle and opens that vehicle's
 * page. Gallery picks are fed a PNG rendered from a real QR code, so the same decoding runs as for
 * a photo the user picks.
 */
package com.ralrario.yangche

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.blankj.utilcode.util.UtilsTransActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralrario.yangche.scan.ScanActivity
import com.ralrario.yangche.tools.ScanCodeActivity
import com.ralrario.yangche.user.LoginActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ScanTest : AppTestBase() {

    /** A photo of a QR code holding the text. */
    private fun qrPhoto(text: String): File {
        // QRCodeWriter gives a 240×240 BitMatrix in which true marks a dark module.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // Pixels are row-major, so index it maps to column it % 240 and row it / 240, read as m[x,
        // y]. For example, index 481 is column 1 of row 2.
        val pixels = IntArray(240 * 240) { if (m[it % 240, it / 240]) Color.BLACK else Color.WHITE }
        return pngFile("qr.png", Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun scannerReturnsTheGalleryImagesCode() {
        val act = launch(ScanActivity::class.java)
        assertTrue(act.b.zxingview.isPreviewing)
        // Each press of the flash button toggles both the torch and the button's label.
        act.b.flBtn.performClick()
        assertEquals("关闭闪光灯", act.b.flBtn.text.toString())
        assertTrue(act.b.zxingview.isFlashlightOn)
        act.b.flBtn.performClick()
        assertEquals("打开闪光灯", act.b.flBtn.text.toString())
        assertFalse(act.b.zxingview.isFlashlightOn)

        act.b.imgBtn.performClick()
        // A decoded picked image, like a camera hit, finishes the scanner with RESULT_OK and the
        // text under the data extra.
        pick(qrPhoto("1700000000000_x_chk1001"))
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals("1700000000000_x_chk1001", shadowOf(act).resultIntent.getStringExtra("data"))
    }

    @Test
    fun scannerRules() {
        val act = launch(ScanActivity::class.java)
        // An empty result only raises a toast; the scanner stays open.
        act.onScanQRCodeSuccess("")
        assertEquals("扫描结果为空！！！", toast())
        assertFalse(act.isFinishing)

        act.b.zxingview.scanBoxView.tipText = "扫码"
        // Reporting darkness twice still appends the hint only once, and reporting light restores
        // the original tip text.
        act.onCameraAmbientBrightnessChanged(true)
        act.onCameraAmbientBrightnessChanged(true)
        assertEquals("扫码\n环境过暗，请打开闪光灯", act.b.zxingview.scanBoxView.tipText)
        act.onCameraAmbientBrightnessChanged(false)
        assertEquals("扫码", act.b.zxingview.scanBoxView.tipText)

        // With CAMERA denied, start() goes through the permission request in UtilsTransActivity
        // and ScanActivity is never launched. The sequence drains every started intent, stopping
        // at null, while looking for ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        ScanActivity.start(launch(LoginActivity::class.java))
        awaitStarted(UtilsTransActivity::class.java)
        idle()
        assertNull(generateSequence { nextStarted() }.firstOrNull { it.component?.className == ScanActivity::class.java.name })
    }

    @Test
    fun scanCodeIdentifiesTheVehicle() {
        signIn()
        val act = launch(ScanCodeActivity::class.java)
        // Text that matches no vehicle shows the 404 message, and the scanner stays open and
        // resumes spotting.
        act.onScanQRCodeSuccess("NOT-A-CAR")
        idleUntil { WaitDialog.getMessage()?.toString() == "未识别到车辆信息(404)" }
        assertEquals("未识别到车辆信息(404)", WaitDialog.getMessage()?.toString())
        assertFalse(act.isFinishing)
        assertTrue(act.b.zxingview.isSpotting)

        act.b.imgBtn.performClick()
        pick(qrPhoto("LSVAU2180N2183294"))
        // A VIN the backend knows opens the car page with both the vin and the URL-encoded plate,
        // and then the scanner finishes.
        assertEquals(h5("car/detail?vin=LSVAU2180N2183294&car_no=" + Uri.encode("京A12345")), awaitH5())
        assertTrue(act.isFinishing)
    }
}
