/*
 * Runs a full-screen QR scanner that hands the decoded text back to the activity that started it.
 * The camera path and the gallery-image path both end in onScanQRCodeSuccess, which returns the
 * text under the "data" extra with RESULT_OK and then finishes. The camera preview and recognition
 * start in onStart, stop in onStop and are released in onDestroy. So the scanner runs only while
 * the screen is visible. The isOpen flag keeps the flashlight button's label in step with the
 * light.
 */
package com.ralrario.yangche.scan

import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.databinding.ActivityScanBinding
import com.ralrario.yangche.global.utils.GlideEngine
import com.ralrario.yangche.global.utils.MyPermissionUtils
import com.ralrario.yangche.global.utils.MyToastUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class ScanActivity : BaseActivity<ActivityScanBinding>(), QRCodeView.Delegate {

    /**
     * Starts false and flips after every button press, so each press toggles between opening and
     * closing the light.
     */
    private var isOpen = false
    private val REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666

    override fun getContentLayoutId(): Int = R.layout.activity_scan

    override fun initView() {
        super.initView()
        b.zxingview.setDelegate(this)
        // When the light is on, the label is reset and the light closed; otherwise the light opens
        // and the label changes. The flag is flipped after either branch.
        b.flBtn.setOnClickListener {
            if (isOpen) {
                b.flBtn.text = "打开闪光灯"
                b.zxingview.closeFlashlight()
            } else {
                b.zxingview.openFlashlight()
                b.flBtn.text = "关闭闪光灯"
            }
            isOpen = !isOpen

        }
        b.imgBtn.setOnClickListener {
            selectorImgTap()
        }
        b.finish.setOnClickListener { finish() }
    }


    /**
     * Opens the gallery for exactly one image, with no camera entry, and returns as soon as one is
     * picked. A decoded image reaches onScanQRCodeSuccess just as a camera scan does.
     */
    private fun selectorImgTap() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(GlideEngine::defLuban)
            .setPermissionsInterceptListener(MyPermissionUtils.defOnPermissionsInterceptListener)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    // A missing or empty realPath, whether from a null first item or a null path,
                    // shows a toast instead of decoding.
                    if (result.firstOrNull()?.realPath.orEmpty().isNotEmpty()) {
                        // Recognition is restarted before decoding the chosen file.
                        b.zxingview.startSpotAndShowRect()
                        b.zxingview.decodeQRCode(result.firstOrNull()?.realPath)
                    } else {
                        MyToastUtil.showL("选择图片出错！")
                    }
                }

                override fun onCancel() {

                }
            })
    }


    override fun setStatusBarLightMode(): Boolean {
        return false
    }

    /**
     * An empty or null result keeps the scanner open and shows a toast.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        // Both null and "" count as empty here, because orEmpty turns null into "".
        if (result.orEmpty().isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("data", result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastUtils.showShort("扫描结果为空！！！")
        }
    }

    /**
     * When it is dark, the hint is appended only if it is not already in the tip, so repeated dark
     * callbacks do not stack it. When it is bright again, the tip is cut back at the hint.
     * Example: the tip "Scan" becomes "Scan" plus the hint when dark, then back to "Scan" when
     * bright.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        var tipText: String = b.zxingview.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                b.zxingview.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the first occurrence of the hint, so any text after the hint is dropped
                // as well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                b.zxingview.scanBoxView.tipText = tipText
            }
        }
    }

    /**
     * Any returned activity result restarts recognition, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        b.zxingview.startSpotAndShowRect()
    }

    override fun onScanQRCodeOpenCameraError() {
        LogUtils.e("onScanQRCodeOpenCameraError")
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopCamera in onStop, so the camera is reopened each time the screen becomes
        // visible again.
        b.zxingview.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        b.zxingview.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    companion object {
        /**
         * The scanner opens only after the camera permission is granted. The caller must match
         * request code 10086 in its own result handling to read the "data" extra.
         */
        fun start(cxt: Activity) {
            MyPermissionUtils.reqPermissionCamera(cxt, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val intent = Intent(cxt, ScanActivity::class.java)
                    cxt.startActivityForResult(intent, 10086)
                }

                override fun onDenied() {
                }

            })
        }
    }

    override fun onStop() {
        // The camera is stopped before super.onStop runs.
        b.zxingview.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        b.zxingview.onDestroy() // 销毁二维码扫描控件
        super.onDestroy()
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200)
    }

}
