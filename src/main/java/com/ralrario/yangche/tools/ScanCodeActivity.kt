/*
 * Reads a code either live from the camera view or from a picked gallery image and sends the
 * decoded text to identifyVin. A recognised car opens its H5 detail page and closes this screen.
 * Both routes reach onScanQRCodeSuccess through the delegate set in initView. The camera runs from
 * onStart to onStop and is released in onDestroy. start asks for the camera permission before
 * launching the screen.
 */
package com.ralrario.yangche.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.databinding.ActivityScanCodeBinding
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.global.utils.GlideEngine
import com.ralrario.yangche.global.utils.MyPermissionUtils
import com.ralrario.yangche.global.utils.MyToastUtil
import com.ralrario.yangche.net.RetrofitClient
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.launch

/**
 * 扫码识别车辆（vin/车牌），识别成功后打开该车辆的 H5 页面
 */
class ScanCodeActivity : BaseActivity<ActivityScanCodeBinding>(), QRCodeView.Delegate {

    /**
     * Starts false, so the first tap turns the light on. It flips after every tap.
     */
    private var isOpen = false

    override fun getContentLayoutId(): Int = R.layout.activity_scan_code

    override fun initView() {
        super.initView()
        b.zxingview.setDelegate(this)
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
        // Opens a single-image gallery pick with no camera entry. The chosen file is decoded by
        // the same view, so a readable code reaches onScanQRCodeSuccess just as a live scan does.
        b.imgBtn.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setPermissionsInterceptListener(MyPermissionUtils.defOnPermissionsInterceptListener)
                .setSelectionMode(1)
                .isDirectReturnSingle(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // An empty result list and a missing path both show the error toast
                        // instead of decoding.
                        val path = result.firstOrNull()?.realPath
                        if (path.isNullOrEmpty()) {
                            MyToastUtil.showL("选择图片出错！")
                        } else {
                            b.zxingview.decodeQRCode(path)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
        b.finish.setOnClickListener { finish() }
    }

    /**
     * Every path that stays on this screen calls startSpotAndShowRect again, so the user can try
     * another code.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        if (result.isNullOrEmpty()) {
            ToastUtils.showShort("扫描结果为空！！！")
            b.zxingview.startSpotAndShowRect()
            return
        }
        lifecycleScope.launch {
            val ret = RetrofitClient.apiCall({ it.identifyVin(result) })
            val car = ret.data
            // Both code 200 and a payload are required. vin and car_no are URL-encoded and become
            // empty when null, so vin LSV123 with no plate gives car/detail?vin=LSV123&car_no=.
            if (ret.code == 200 && car != null) {
                WebViewActivity.startH5(this@ScanCodeActivity, "car/detail?vin=${Uri.encode(car.vin.orEmpty())}&car_no=${Uri.encode(car.car_no.orEmpty())}")
                finish()
            } else {
                // A refused text keeps the scanner going.
                b.zxingview.startSpotAndShowRect()
            }
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        LogUtils.e("open camera error")
    }

    /**
     * Starting here and stopping in onStop frees the camera while the gallery is open. Returning
     * to the screen restarts spotting.
     */
    override fun onStart() {
        super.onStart()
        b.zxingview.startCamera()
        b.zxingview.startSpotAndShowRect()
    }

    override fun onStop() {
        b.zxingview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        b.zxingview.onDestroy()
        super.onDestroy()
    }

    override fun setStatusBarLightMode(): Boolean = false

    companion object {
        /**
         * 申请相机权限后打开
         */
        fun start(act: Activity) {
            // A denial does nothing. The screen opens only after the permission is granted.
            MyPermissionUtils.reqPermissionCamera(act, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    act.startActivity(Intent(act, ScanCodeActivity::class.java))
                }

                override fun onDenied() {
                }
            })
        }
    }
}
