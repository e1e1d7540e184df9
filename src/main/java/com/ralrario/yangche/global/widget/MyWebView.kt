/*
 * Sets up a Tencent X5 WebView for the app's H5 pages and links those pages to native features.
 * initDef must run before any page loads. It applies the settings and installs a client that loads
 * same-site URLs in the view and sends all others to the system browser. It also installs a chrome
 * client that answers file inputs through the image picker or the camera, and registers MyJS under
 * the name "js". A pending file-chooser callback is kept in mFilePathCallback until it is
 * answered, and scan results come back through onActivityResult to the page's startScanMethod
 * function.
 */
package com.ralrario.yangche.global.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import com.ralrario.yangche.global.utils.GlideEngine
import com.ralrario.yangche.global.utils.MyPermissionUtils
import com.ralrario.yangche.global.utils.MyToastUtil
import com.ralrario.yangche.net.Host
import com.ralrario.yangche.user.bean.ShareBean
import com.ralrario.yangche.user.utils.UserUtils
import com.ralrario.yangche.user.utils.Util
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File
import java.lang.IllegalAccessException
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject

class MyWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * act is used to post to the UI thread, to launch the picker and to back the JS bridge; pb is
     * optional and only shows load progress, so passing null just skips every progress update.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initDef(act: Activity, inf: MyJS.Interface, pb: ProgressBar?) {
        // 允许加载本地js
        try {
            // The setter is called directly and then again by reflection; the four caught
            // exception types are printed and ignored, so the settings below still apply.
            settings.setAllowUniversalAccessFromFileURLs(true)
            val clazz = settings.javaClass
            val method = clazz.getMethod(
                "setAllowUniversalAccessFromFileURLs", Boolean::class.javaPrimitiveType
            )
            method.invoke(settings, true)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        // 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        settings.javaScriptEnabled = true
        // 设置自适应屏幕，两者合用
        settings.builtInZoomControls = true //设置此属性，可任意比例缩放。大视图模式
        settings.setSupportZoom(true)
        settings.displayZoomControls = false //是否隐藏原生的缩放控件
        settings.useWideViewPort = true //将图片调整到适合webview的大小

        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        // 设置是否允许webview使用file协议
        settings.allowFileAccess = true
        // 设置webview缓存使用模式
        // 不使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 设置webView是否具有储存密码
        settings.savePassword = true
        //自动保存表单数据
        settings.saveFormData = true
        //是否开启DOM存储API权限，默认false，调网络上的进行必须把本地的DOM打开，否则无法调用
        settings.domStorageEnabled = true
        //是否支持多窗口，默认false
        settings.setSupportMultipleWindows(true)
        // 设置编码格式
        settings.defaultTextEncodingName = "UTF-8"
        // 设置排序方式
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 设置是否开启数据库存储API权限，默认false
        settings.databaseEnabled = true
        //是否允许访问文件
        settings.allowContentAccess = true
        // 设置字体大小，默认
        settings.textZoom = 100


        webViewClient = object : WebViewClient() {
            // Every path returns true, so the WebView never navigates by itself. A URL whose text
            // does not begin with the Host.getH5Url("") prefix opens through an ACTION_VIEW
            // intent. A URL with that prefix is loaded here explicitly, which keeps the "js"
            // bridge to same-site pages.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url
                // 外站链接交给系统浏览器，js 接口只留给本站 H5 页面
                if (uri != null && !uri.toString().startsWith(Host.getH5Url(""))) {
                    ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return true
                }
                // A null request URI, or a null view, still returns true below, so nothing is
                // loaded for it.
                if (uri != null && view != null) view.loadUrl(uri.toString())
                // The bar is shown again for each in-site navigation; onProgressChanged hides it
                // when progress reaches 100.
                act.runOnUiThread { pb?.visibility = ProgressBar.VISIBLE }
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
                super.onReceivedSslError(view, handler, error)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // An earlier callback that was never answered is resolved with null before it is
                // replaced, because each chooser request expects exactly one value back.
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = filePathCallback
                // Capture-enabled inputs go to the camera; all others go to the single-image
                // gallery.
                if (fileChooserParams.isCaptureEnabled) {
                    openCamera(act)
                } else {
                    openSelImage(act)
                }
                // Returning true tells the WebView that the chooser is handled and that
                // filePathCallback will be called later through onFilePathCallback.
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                act.runOnUiThread {
                    // Progress 0 is ignored; for example 40 only moves the bar, while 100 also
                    // hides it.
                    if (newProgress > 0) {
                        pb?.progress = newProgress
                        if (newProgress == 100) pb?.visibility = ProgressBar.GONE
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        // Page scripts call the MyJS methods through the global object js, for example
        // js.getToken("").
        addJavascriptInterface(MyJS(act, inf), "js")
    }

    /**
     * A null url is ignored; loading is posted to act's UI thread, so callers on other threads can
     * use this method.
     */
    fun webViewLoad(act: Activity, url: String?) {
        if (url == null) return
        act.runOnUiThread { loadUrl(url) }
    }

    /**
     * 返回转发
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10086 with RESULT_OK and a non-empty "data" extra is forwarded.
        // JSONObject.quote turns the text into a JS string literal, so a"b is passed as "a\"b" and
        // the content stays data instead of code.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK && data != null) {
            val str = data.extras?.getString("data", "")
            if (!str.isNullOrEmpty()) {
                // 作为JS字符串字面量传入，避免扫码内容被当作脚本执行
                loadUrl("javascript:startScanMethod(${JSONObject.quote(str)})")
            }
        }
    }

    //region  上传文件

    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    // 打开图片选择器
    private fun openSelImage(act: Context) = PictureSelector.create(act)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setCompressEngine(CompressFileEngine(GlideEngine::defLuban))
        .setPermissionsInterceptListener(MyPermissionUtils.defOnPermissionsInterceptListener)
        .setSelectionMode(SelectModeConfig.SINGLE)
        .isDirectReturnSingle(true)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // A picked image is turned into a Uri for the waiting callback, or reported with this
            // message.
            override fun onResult(result: ArrayList<LocalMedia>) {
                onLocalMediaResult(result, "选择图片出错！")
            }

            // Cancelling answers the page with null, so its file input is released and can be used
            // again.
            override fun onCancel() {
                onFilePathCallback(null)
            }
        })

    // 打开相机
    private fun openCamera(act: Context) = PictureSelector.create(act)
        .openCamera(SelectMimeType.ofImage())
        .setCompressEngine(CompressFileEngine(GlideEngine::defLuban))
        .setPermissionsInterceptListener(MyPermissionUtils.defOnPermissionsInterceptListener)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                onLocalMediaResult(result, "拍照错误！")
            }

            override fun onCancel() {
                onFilePathCallback(null)
            }
        })

    // 处理选择图片结果
    private fun onLocalMediaResult(result: ArrayList<LocalMedia>, errMsg: String) {
        // Only the first item is used; an empty list or an empty realPath shows errMsg and answers
        // null.
        val m = result.firstOrNull()
        if (m == null || m.realPath.isEmpty()) {
            MyToastUtil.showL(errMsg)
            onFilePathCallback(null)
            return
        }

        val uri = localMedia2Uri(m)
        if (uri != null) {
            onFilePathCallback(arrayOf(uri))
        } else {
            MyToastUtil.showL("获取图片路径出错！")
            onFilePathCallback(null)
        }
    }

    // LocalMedia 转 Uri
    private fun localMedia2Uri(m: LocalMedia): Uri? {
        // availablePath is tried first, then realPath; null means neither could be turned into a
        // Uri.
        var file = UriUtils.file2Uri(File(m.availablePath))
        if (file == null) file = UriUtils.file2Uri(File(m.realPath))
        return file
    }

    // 发送 FilePathCallback
    private fun onFilePathCallback(v: Array<Uri>?) {
        // Clearing the field after answering makes sure each callback gets at most one value, and
        // that onShowFileChooser does not answer it a second time.
        mFilePathCallback?.onReceiveValue(v)
        mFilePathCallback = null
    }

    //endregion

    class MyJS(private val act: Activity, private val inf: Interface) {

        @JavascriptInterface
        fun getToken(v: String) = GsonUtils.toJson(mapOf("token" to UserUtils.token))

        @JavascriptInterface
        fun appInformation(v: String) = JSONObject().apply {
            put("app_type", 1)
            put("app_version", AppUtils.getAppVersionName())
            put("device_id", DeviceUtils.getAndroidID())
            put("device_brand", DeviceUtils.getManufacturer())
            put("device_model", DeviceUtils.getModel())
        }.toString()

        @JavascriptInterface
        fun startScan(v: String) {
            inf.startScan()
        }

        @JavascriptInterface
        fun shareUrl(url: String) {
            // The argument holds a ShareBean as JSON; an empty string only shows a toast.
            if (url.isEmpty()) {
                ToastUtils.showShort("暂无分享信息")
                return
            }
            val data = GsonUtils.fromJson(url, ShareBean::class.java)
            // 分享小程序
            val wxApi = WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID", true)
            val wxMiniObj = WXMiniProgramObject().apply {
                // data.url fills both the webpage URL and the mini program page path, and
                // mini_origin_id becomes userName.
                webpageUrl = data.url
                miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                userName = data.mini_origin_id//小程序原始id
                path = data.url//小程序页面路径
            }
            val wxMediaMessage = WXMediaMessage(wxMiniObj).apply {
                title = data.title
                description = data.description
            }
            // Glide skips both its memory and disk caches for the thumbnail. The WeChat request is
            // built and sent only in onResourceReady, so if the image never loads, no share is
            // sent.
            Glide.with(act).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(data.img).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The thumbnail bytes come from Util.bmpToByteArray; the request targets a
                        // chat session and is tagged by buildTransaction.
                        wxMediaMessage.thumbData = Util.bmpToByteArray(resource, true)
                        val req = SendMessageToWX.Req()
                        req.transaction = buildTransaction("miniProgram")
                        req.message = wxMediaMessage
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        wxApi.sendReq(req)
                    }
                })
        }

        @JavascriptInterface
        fun logout(v: String) {
            // Delegates logout to UserUtils with the hosting activity.
            UserUtils.logout(act)
        }

        @JavascriptInterface
        fun goBack(v: String) {
            // Finishes the hosting activity, closing this page with it.
            act.finish()
        }

        @JavascriptInterface
        fun goScan(v: String) {
            inf.goScan()
        }

        @JavascriptInterface
        fun callPhone(phone: String) {
            // Hands the number to PhoneUtils.dial as given, without any checks.
            PhoneUtils.dial(phone)
        }

        /**
         * Appends the current time in milliseconds to type, or uses the time alone when type is
         * null; for example, "miniProgram" at time 12345 gives "miniProgram12345".
         */
        fun buildTransaction(type: String?) = type?.run {
            this + System.currentTimeMillis()
        } ?: System.currentTimeMillis().toString()

        /**
         * Implemented by the host screen; goScan and startScan are forwarded from the page without
         * arguments.
         */
        interface Interface {
            fun goScan()
            fun startScan()
        }
    }
}
