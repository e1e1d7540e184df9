/*
 * Robolectric tests of the app's small helpers, each checked through what it visibly does: custom
 * views and touch handling, click throttling, layout math, saved settings, input checks, error
 * mapping, image upload and H5 routing. Most tests launch LoginActivity only to get an Activity
 * context. Timing tests sleep in real time, while animations advance by idling the main looper.
 */
package com.ralrario.yangche

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.gson.JsonSyntaxException
import com.ralrario.yangche.base.utils.BaseUtils
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.base.widget.LinearLayoutInterceptTouch
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.global.utils.MySPUtils
import com.ralrario.yangche.global.widget.DWPOPView
import com.ralrario.yangche.global.widget.NoScrollViewPager
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.UploadService
import com.ralrario.yangche.tools.ScanCodeActivity
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.model.TenantInfo
import com.ralrario.yangche.user.model.UserInfo
import com.ralrario.yangche.user.utils.RegUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

class HelpersTest : AppTestBase() {

    /**
     * Builds a MotionEvent at (x, y) stamped with the current uptime. That is enough for direct
     * dispatch and intercept calls.
     */
    private fun touch(v: View, action: Int, x: Float = 1f, y: Float = 1f) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    /**
     * Advances the main looper's clock by ms, so posted animations and delays run without real
     * waiting.
     */
    private fun pass(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun overlayShowsAndHides() {
        val act = launch(LoginActivity::class.java)
        val pop = DWPOPView(act)
        val content = View(act)
        pop.setAdapterView(content)
        assertEquals(View.GONE, pop.visibility)
        pop.showanimation()
        assertEquals(View.VISIBLE, pop.visibility)
        // One second of looper time lets the slide-in finish, leaving the content at translation
        // 0.
        pass(1000)
        assertEquals(0f, content.translationY)
        pop.performClick()
        assertEquals(View.GONE, pop.visibility)
    }

    @Test
    fun touchBlockingViews() {
        val act = launch(LoginActivity::class.java)
        val pager = NoScrollViewPager(act)
        // NoScrollViewPager neither handles nor intercepts touches, so a swipe never turns the
        // page.
        assertFalse(pager.onTouchEvent(touch(pager, MotionEvent.ACTION_DOWN)))
        assertFalse(pager.onInterceptTouchEvent(touch(pager, MotionEvent.ACTION_DOWN)))

        val layout = LinearLayoutInterceptTouch(act)
        var clicked = false
        val child = Button(act).apply { setOnClickListener { clicked = true } }
        layout.addView(child, LinearLayout.LayoutParams(100, 100))
        layout.measure(100, 100)
        layout.layout(0, 0, 100, 100)
        // A down and an up inside the button's bounds would normally click it, but the
        // intercepting layout keeps them from the child.
        layout.dispatchTouchEvent(touch(layout, MotionEvent.ACTION_DOWN, 10f, 10f))
        layout.dispatchTouchEvent(touch(layout, MotionEvent.ACTION_UP, 10f, 10f))
        assertFalse(clicked)
    }

    @Test
    fun doubleClickWindows() {
        // These checks use real sleeps, so they depend on wall-clock time. After the reset, the
        // first call is not a double click, calls 400 ms apart are, and a call 800 ms later is
        // not.
        BtnUtils.resetDoubleClick()
        assertFalse(BtnUtils.isDoubleClick)
        Thread.sleep(400)
        assertTrue(BtnUtils.isDoubleClick)
        Thread.sleep(400)
        assertTrue(BtnUtils.isDoubleClick)
        Thread.sleep(800)
        assertFalse(BtnUtils.isDoubleClick)

        // The second window only moves on an accepted click.
        Thread.sleep(1100)
        assertFalse(BtnUtils.isDoubleClickTime2(1000))
        Thread.sleep(600)
        // This call comes 600 ms after the accepted one, inside the 1000 ms window, so it is
        // refused.
        assertTrue(BtnUtils.isDoubleClickTime2(1000))
        Thread.sleep(600)
        // 1200 ms have now passed since the last accepted call, though only 600 ms since the
        // refused one, so this call is accepted.
        assertFalse(BtnUtils.isDoubleClickTime2(1000))
    }

    @Test
    fun touchEffects() {
        val act = launch(LoginActivity::class.java)
        val v = View(act)
        BtnUtils.setClickTypeAlpha(v)
        // Pressing dims the view to 0.7 and releasing restores 1. A disabled view stays at full
        // alpha.
        v.dispatchTouchEvent(touch(v, MotionEvent.ACTION_DOWN))
        assertEquals(0.7f, v.alpha)
        v.dispatchTouchEvent(touch(v, MotionEvent.ACTION_UP))
        assertEquals(1f, v.alpha)
        v.isEnabled = false
        v.dispatchTouchEvent(touch(v, MotionEvent.ACTION_DOWN))
        assertEquals(1f, v.alpha)

        // A float bar outside a FrameLayout keeps its layout params.
        val bar = FrameLayout(act)
        LinearLayout(act).addView(bar, 50, 10)
        BtnUtils.floatBarBtnCalcPos(bar, v)
        bar.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(50, bar.layoutParams.width)
    }

    @Test
    fun centreFitMaskedPhoneAndKeyboard() {
        // The second pair holds the source size and the first pair the box it must fit. A 400×400
        // source in a 100×200 box shrinks by 4 to 100×100, centred at y 50 to 150. A 100×200
        // source in a 100×100 box shrinks by 2 to 50×100, centred at x 25 to 75. A zero size gives
        // null.
        assertEquals(RectF(0f, 50f, 100f, 150f) to 4f, BaseUtils.calcAdaptCenterRect(100, 200, 400, 400))
        assertEquals(RectF(25f, 0f, 75f, 100f) to 2f, BaseUtils.calcAdaptCenterRect(100, 100, 100, 200))
        assertNull(BaseUtils.calcAdaptCenterRect(0, 100, 10, 10))

        // An 11-digit number keeps its first 3 and last 4 digits. A 7-digit number comes back
        // unchanged, and null stays null.
        assertEquals("138****5678", BaseUtils.hidePhoneNumber("13812345678"))
        assertEquals("1234567", BaseUtils.hidePhoneNumber("1234567"))
        assertNull(BaseUtils.hidePhoneNumber(null))

        val act = launch(LoginActivity::class.java)
        val et = act.b.pwdEt
        et.requestFocus()
        // A down at (-5, -5) lies outside the focused field, so the field loses focus.
        BaseUtils.touchOutFocusViewHideKeyboard(et, touch(et, MotionEvent.ACTION_DOWN, -5f, -5f))
        assertFalse(et.hasFocus())
    }

    @Test
    fun savedObjectsAndSexText() {
        val user = UserInfo("u", "张三", "13812345678", 1, null, "店长", TenantInfo(1, "S001", "朝阳店"))
        // A data class makes a round trip through JSON in SPUtils. A corrupt stored string reads
        // back as null instead of throwing.
        MySPUtils.saveObj2JsonStr("user", user)
        assertEquals(user, MySPUtils.getJsonStr2Obj("user", UserInfo::class.java))
        com.blankj.utilcode.util.SPUtils.getInstance().put("user", "{broken")
        assertNull(MySPUtils.getJsonStr2Obj("user", UserInfo::class.java))

        assertEquals("男", user.getSexString())
        // Only sex 1 maps to 男. The values 0, null and 2 all read 女.
        assertEquals(listOf("女", "女", "女"), listOf(0, null, 2).map { user.copy(sex = it).getSexString() })
    }

    @Test
    fun signInFieldsMustNotBeEmpty() {
        launch(LoginActivity::class.java)
        // An empty value toasts its own prompt. A lone space and a one-character password both
        // pass.
        assertFalse(RegUtils.checkPhone(null))
        assertEquals("请输入手机号", toast())
        assertFalse(RegUtils.checkPwd(""))
        assertEquals("请输入密码", toast())
        assertTrue(RegUtils.checkPhone(" ") && RegUtils.checkPwd("1"))
    }

    @Test
    fun apiExceptionCodes() {
        // An HTTP 500 keeps code 500 through toResponse. JsonSyntaxException is a Gson
        // JsonParseException, so it maps to PARSE_ERROR.
        val http = HttpException(Response.error<Any>(500, "".toResponseBody(null)))
        assertEquals(500, ApiException.build(http).toResponse<Any>().code)
        assertEquals(ApiException.NETWORK_ERROR, ApiException.build(ConnectException()).code)
        assertEquals(ApiException.TIMEOUT_ERROR, ApiException.build(SocketTimeoutException()).code)
        assertEquals(ApiException.PARSE_ERROR, ApiException.build(JsonSyntaxException("x")).code)
        assertEquals("未知错误", ApiException.build(IllegalStateException()).toResponse<Any>().msg)
    }

    @Test
    fun serverImagesLoadByName() {
        // Signs in first, so the upload carries the session. The returned name is then loaded back
        // through ImgUtils, and the red pixel shows that the same image arrived.
        signIn()
        val act = launch(LoginActivity::class.java)
        val png = pngFile("red.png", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val name = runBlocking { UploadService.uploadImgN(png.path, act) }!!
        val iv = ImageView(act)
        act.b.root.let { it as android.view.ViewGroup }.addView(iv, 8, 8)
        ImgUtils.loadImage(act, iv, name)
        idleUntil { (iv.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == Color.RED }
        assertEquals(Color.RED, (iv.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
    }

    @Test
    fun h5Links() {
        val act = launch(LoginActivity::class.java)
        // An empty path shows a message dialog and starts nothing. "scan" opens ScanCodeActivity,
        // and any other path opens WebViewActivity on Host's H5 URL for that path.
        WebViewActivity.startH5(act, "")
        assertEquals("未配置指定页面", messageDialog()?.message?.toString())
        WebViewActivity.startH5(act, "scan")
        awaitStarted(ScanCodeActivity::class.java)
        WebViewActivity.startH5(act, "order/list")
        assertEquals(h5("order/list"), awaitH5())
    }
}
