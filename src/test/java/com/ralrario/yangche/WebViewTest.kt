/*
 * Covers WebViewActivity and its MyWebView: page loading with the progress bar, which links stay
 * inside and which open outside, back handling, the js bridge registered as js, and the file
 * chooser handing a picked image to the page. Every test first calls open(), which fills the two
 * lateinit fields. Each test then drives the WebView's clients through its Robolectric shadow.
 */
package com.ralrario.yangche

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.global.widget.MyWebView
import com.ralrario.yangche.scan.ScanActivity
import com.ralrario.yangche.tools.ScanCodeActivity
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WebViewTest : AppTestBase() {

    private lateinit var act: WebViewActivity
    private lateinit var web: WebView

    private fun open() {
        signIn()
        act = launch(WebViewActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("WebURL", h5("order/list")))
        // The WebView is the view of the MyWebView that is the container's first child; the cast
        // fails if that layout changes.
        web = (act.b.webviewFl.getChildAt(0) as MyWebView).view as WebView
    }

    /**
     * Offers a URL to the page's WebViewClient as a main-frame GET with a gesture, and returns
     * whether the client took the load over.
     */
    private fun follow(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Sends a back key-down to the activity and returns whether it was consumed.
     */
    private fun key() = act.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun pageLoadsWithProgressAndBackGoesBack() {
        open()
        assertEquals(h5("order/list"), shadowOf(web).lastLoadedUrl)
        // Below 100 the bar shows the progress; at 100 it is hidden.
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(40, act.b.pb.progress)
        assertEquals(View.VISIBLE, act.b.pb.visibility)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, act.b.pb.visibility)

        // Only the app's own pages load here, with the js bridge; other sites open outside.
        assertTrue(follow("https://example.com/"))
        // The true result means the WebView does not load the outside URL itself: it stays on the
        // order list while an ACTION_VIEW intent carries the URL out.
        assertEquals(h5("order/list"), shadowOf(web).lastLoadedUrl)
        idleUntil { nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW }?.also { assertEquals("https://example.com/", it.dataString) } != null }
        follow(h5("order/detail"))
        assertEquals(h5("order/detail"), shadowOf(web).lastLoadedUrl)

        // Back goes back through the page history while there is some, and finishes the activity
        // once there is none.
        shadowOf(web).setCanGoBack(true)
        assertTrue(key())
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(act.isFinishing)
        shadowOf(web).setCanGoBack(false)
        key()
        assertTrue(act.isFinishing)
    }

    @Test
    fun jsBridge() {
        open()
        val js = shadowOf(web).getJavascriptInterface("js") as MyWebView.MyJS
        // getToken returns the session token wrapped in a JSON object under the key token.
        assertEquals("{\"token\":\"${UserUtils.token}\"}", js.getToken(""))
        assertEquals(1, JSONObject(js.appInformation("")).getInt("app_type"))

        js.startScan("")
        awaitStarted(ScanActivity::class.java)
        // The scan result reaches the page as a JavaScript string literal, so the quote inside a"b
        // is escaped to keep it within the string.
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("data", "a\"b"))
        assertEquals("javascript:startScanMethod(\"a\\\"b\")", shadowOf(web).lastLoadedUrl)

        js.goScan("")
        awaitStarted(ScanCodeActivity::class.java)
        // With nothing to share, shareUrl only shows a toast.
        js.shareUrl("")
        assertEquals("暂无分享信息", toast())
        js.callPhone("10086")
        // callPhone opens the dialer with a tel: URI rather than placing the call.
        idleUntil { nextStarted()?.takeIf { it.action == Intent.ACTION_DIAL }?.also { assertEquals("tel:10086", it.dataString) } != null }
        js.logout("")
        awaitStarted(LoginActivity::class.java)
        js.goBack("")
        assertTrue(act.isFinishing)
    }

    @Test
    fun fileInputHandsThePickedImageToThePage() {
        open()
        var picked: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent = Intent()
        }
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, params))
        val photo = pngFile("photo.png", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888))
        pick(photo)
        idleUntil { picked != null }
        assertEquals(1, picked!!.size)
        assertTrue(picked!![0].toString().startsWith("content://"))
    }
}
