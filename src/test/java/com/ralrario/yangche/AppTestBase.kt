package com.ralrario.yangche

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.net.Host
import com.kongzue.dialogx.interfaces.BaseDialog
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.user.utils.UserUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app in Robolectric against the backend stand-in. With -Dyangche.host set (README), the
 * app talks to that server instead of one started here.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        val backend: BackendServer? by lazy {
            if (System.getProperty("yangche.host") != null) null
            else BackendServer(0).also { System.setProperty("yangche.host", "http://localhost:${it.port}/") }
        }
    }

    /** The next test's App.onCreate must not find this test's settings (Conf.isShowGuide). */
    @After
    fun clearSettings() {
        SPUtils.getInstance().clear(true)
        BaseDialog.cleanAll()
    }

    @Before
    fun resetApp() {
        backend?.reset()
        // What UtilsFileProvider does at a real start; Robolectric keeps utilcode's app from the last test.
        Utils.init(RuntimeEnvironment.getApplication())
        SPUtils.getInstance().clear(true)
        UserUtils.uid = -1
        UserUtils.token = ""
        UserUtils.userInfo = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A fresh process: PictureSelector drops a second open within 600 ms of its last one.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until cond holds (requests finish on IO threads). */
    fun idleUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!cond() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        idle()
    }

    /** Signs in through the app's own call and UserUtils, as the login screen does. */
    fun signIn(phone: String = "13812345678", pwd: String = "123456") {
        UserUtils.login(runBlocking { RetrofitClient.API.login(phone, pwd) }.data!!)
    }

    /** The last launched activity's controller, to pause and resume it. */
    lateinit var launched: ActivityController<out Activity>

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { launched = it }.setup().get()

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits until an activity of the class is started (others started meanwhile are passed over). */
    fun awaitStarted(cls: Class<*>): Intent {
        var intent: Intent? = null
        idleUntil { nextStarted()?.takeIf { it.component?.className == cls.name }?.also { intent = it } != null }
        org.junit.Assert.assertNotNull("${cls.simpleName} not started", intent)
        return intent!!
    }

    /** Signs in and opens the main screen with the office page loaded; no update dialog in the way. */
    fun openMain(): MainActivity {
        backend!!.seed.getAsJsonObject("version").addProperty("version_android", "1")
        signIn()
        val main = launch(MainActivity::class.java)
        idleUntil { main.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.header_list)?.adapter?.itemCount ?: 0 > 0 }
        return main
    }

    fun <T : View> Fragment.find(id: Int): T = requireView().child(id)

    fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    fun View.textOf(id: Int): String = child<TextView>(id).text.toString()

    fun row(rv: RecyclerView, position: Int): View = rv.findViewHolderForAdapterPosition(position)!!.itemView

    /** The H5 page the last started WebViewActivity loads. */
    fun awaitH5(): String = awaitStarted(WebViewActivity::class.java).getStringExtra("WebURL")!!

    fun h5(path: String) = Host.getH5Url(path)

    /** A PNG file of the bitmap, as a picked photo. */
    fun pngFile(name: String, bmp: Bitmap): File = File(RuntimeEnvironment.getApplication().cacheDir, name).also { f ->
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** What PictureSelector does once a picture is chosen: compress it if asked, then hand it over. */
    fun pick(file: File) {
        val config = SelectorProviders.getInstance().selectorConfig
        var path: String? = null
        val engine = config.compressFileEngine
        if (engine == null) path = file.path
        else engine.onStartCompress(RuntimeEnvironment.getApplication(), arrayListOf(Uri.fromFile(file))) { _, out -> path = out ?: file.path }
        idleUntil { path != null }
        config.onResultCallListener.onResult(arrayListOf(LocalMedia().also { it.realPath = path; it.path = path }))
    }

    /** The latest toast's text: utilcode's ToastUtils shows it in a view of its own. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { texts(it).joinToString() } ?: ShadowToast.getTextOfLatestToast()?.toString()
    }

    /** The message of the newest DialogX dialog still showing (TipDialog, MessageDialog...). */
    fun dialogs(): List<BaseDialog> = BaseDialog.getRunningDialogList().orEmpty()

    fun messageDialog(): MessageDialog? = dialogs().filterIsInstance<MessageDialog>().lastOrNull()

    /** The texts of the visible views, in layout order. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
