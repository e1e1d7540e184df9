/*
 * Shows an H5 page in a MyWebView, taking the URL from the "WebURL" intent extra. From Android P
 * up, the view is created at once. Below P, a wait dialog is shown, X5 settings and a TbsListener
 * are registered, and initX5 starts the environment; download, install and init results each end
 * in loadWebView. The JavaScript interface lets the page open the two scan screens, activity
 * results are forwarded to the web view, and the back key steps through web history before
 * closing.
 */
package com.ralrario.yangche.global.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.databinding.ActivityWebViewBinding
import com.ralrario.yangche.global.utils.MyToastUtil
import com.ralrario.yangche.global.widget.MyWebView
import com.ralrario.yangche.net.Host
import com.ralrario.yangche.scan.ScanActivity
import com.ralrario.yangche.tools.ScanCodeActivity
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.tencent.smtt.sdk.TbsListener

class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    private var webview: MyWebView? = null
    /**
     * Handed to the web view through initDef; the page's scan calls land here and open
     * ScanCodeActivity or ScanActivity with this activity as context.
     */
    private val webViewInf = object : MyWebView.MyJS.Interface {
        override fun goScan() {
            ScanCodeActivity.start(this@WebViewActivity)
        }

        override fun startScan() {
            ScanActivity.start(this@WebViewActivity)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_web_view

    override fun setStatusBarLightMode(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()

        // The X5 kernel is only prepared below P; from P up the page loads immediately and no wait
        // dialog appears.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.P) {
            loadWebView()
        } else {
            WaitDialog.show("")
            // Lets the kernel download proceed without Wi-Fi.
            QbSdk.setDownloadWithoutWifi(true)
            QbSdk.initTbsSettings(
                mapOf(
                    "use_speedy_classloader" to true,
                    "use_dexloader_service" to true
                )
            )
            // Registered before initX5, so a download started from onViewInitFinished reports its
            // progress and results through this listener.
            QbSdk.setTbsListener(object : TbsListener {
                override fun onDownloadFinish(errCode: Int) {
                    LogUtils.d("onDownloadFinish: $errCode")
                    // A successful download only shows 100 % and keeps the dialog open, so loading
                    // waits for onInstallFinish. -122 dismisses and loads without a toast, and any
                    // other code toasts the error but still loads.
                    when (errCode) {
                        TbsListener.ErrorCode.DOWNLOAD_SUCCESS -> {
                            WaitDialog.show("100 %", 100F)
                        }
                        -122 -> {
                            WaitDialog.dismiss()
                            loadWebView()
                        }
                        else -> {
                            WaitDialog.dismiss()
                            MyToastUtil.showL("X5内核下载失败！$errCode")
                            loadWebView()
                        }
                    }
                }

                override fun onInstallFinish(errCode: Int) {
                    LogUtils.d("onInstallFinish: $errCode")
                    WaitDialog.dismiss()
                    when (errCode) {
                        // 200 loads the page with the new kernel; any other code still loads it
                        // with whatever kernel is available.
                        TbsListener.ErrorCode.DOWNLOAD_INSTALL_SUCCESS -> loadWebView()
                        else -> {
                            MyToastUtil.showL("X5内核安装失败！$errCode")
                            loadWebView()
                        }
                    }
                }

                override fun onDownloadProgress(progress: Int) {
                    LogUtils.d("onDownloadProgress: $progress")
                    // Each progress event re-shows the wait dialog with the number as text and as
                    // progress value; for example, 42 shows "42 %" at 42.
                    WaitDialog.show("$progress %", progress.toFloat())
                }
            })
            initX5()
        }
    }

    /**
     * 初始化 X5 内核，未启用时按 isReLoad 重新下载或改用本地内核
     */
    private fun initX5(isReLoad: Boolean = true) {
        LogUtils.d("QbSdk.preInit")
        // The result arrives in onViewInitFinished. With isReLoad, which initView leaves at its
        // default of true, a failed X5 init resets the SDK and starts a download whose outcome
        // then flows through the TbsListener.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {

            override fun onCoreInitFinished() {
                LogUtils.d("onCoreInitFinished")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                LogUtils.d("onViewInitFinished $isX5")
                if (isX5) {
                    WaitDialog.dismiss()
                    MyToastUtil.show("已启用X5内核！")
                    loadWebView()
                } else {
                    if (isReLoad) {
                        LogUtils.d("startDownloadX5")
                        QbSdk.reset(this@WebViewActivity)
                        TbsDownloader.startDownload(this@WebViewActivity)
                    } else {
                        WaitDialog.dismiss()
                        MyToastUtil.showL("已启用本地内核！")
                        loadWebView()
                    }
                }
            }
        })
    }

    private fun loadWebView() {
        // Posted to the UI thread because it is reached from X5 SDK callbacks as well as from
        // initView. Each call replaces any earlier view in webviewFl, so repeated calls leave one
        // web view.
        runOnUiThread {
            webview = MyWebView(this)
            b.webviewFl.removeAllViews()
            b.webviewFl.addView(webview)
            // The JS interface and the progress bar b.pb are set up before the URL is loaded; a
            // missing extra passes null to webViewLoad.
            webview?.initDef(this, webViewInf, b.pb)
            webview?.webViewLoad(this, intent.getStringExtra("WebURL"))
        }
    }

    companion object {
        fun start(cxt: Context, url: String) {
            LogUtils.d("startH5Page: $url")
            val intent = Intent(cxt, WebViewActivity::class.java)
            intent.putExtra("WebURL", url)
            cxt.startActivity(intent)
        }

        /**
         * "scan" 打开扫码页，其余打开对应 H5 页面
         */
        fun startH5(act: Activity?, url: String?) {
            // A null activity or a null or empty url shows an error dialog instead of opening
            // anything.
            if (act != null && !url.isNullOrEmpty()) {
                if (url == "scan") {
                    ScanCodeActivity.start(act)
                } else {
                    // Any value other than "scan" is resolved through Host.getH5Url before the
                    // page opens.
                    start(act, Host.getH5Url(url))
                }
            } else {
                MessageDialog.show("错误信息", "未配置指定页面", "确定").setOkButtonClickListener { _, _ -> false }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the web view only once it exists; before loadWebView runs, the safe call
        // does nothing.
        webview?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 捕获back键，在H5界面中返回上一层H5页面，否则关闭当前页面
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only back key-down is consumed here, and returning true skips the default handling. The
        // activity therefore finishes only when the web view has no history or has not been
        // created.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (webview?.canGoBack() == true) {
                webview?.goBack()
            } else {
                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
