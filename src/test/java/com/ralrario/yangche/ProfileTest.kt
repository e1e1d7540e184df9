/*
 * Covers MyCenterActivity, where the user edits avatar and name. It checks the fields shown for
 * the signed-in user, the upload of a picked image, the name dialog, and a submit that updates
 * both the backend seed and UserUtils. It also checks that a failed upload or an expired token
 * changes nothing, and that the two agreement rows open PrivacyActivity.
 */
package com.ralrario.yangche

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.kongzue.dialogx.dialogs.InputDialog
import com.ralrario.yangche.index.PrivacyActivity
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.MyCenterActivity
import com.ralrario.yangche.user.utils.UserUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTest : AppTestBase() {

    /**
     * The first seeded user, read straight from the backend's JSON, so assertions see what a
     * submit stored.
     */
    private fun user() = backend!!.seed.getAsJsonArray("users")[0].asJsonObject

    @Test
    fun profileShowsTheUserAndSubmitsChanges() {
        signIn()
        val act = launch(MyCenterActivity::class.java)
        // The phone number is shown masked, keeping its first three and last four digits.
        assertEquals(listOf("张三", "男", "朝阳店", "138****5678"), listOf(act.b.unTv, act.b.sexTv, act.b.mdTv, act.b.pnTv).map { it.text.toString() })
        assertFalse(act.b.submitBtn.isEnabled)

        act.b.avartaLl.performClick()
        // A 40×40 red PNG is picked; once its upload succeeds, submit becomes enabled.
        pick(pngFile("avatar.png", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }))
        idleUntil { act.b.submitBtn.isEnabled }
        assertTrue(act.b.submitBtn.isEnabled)

        act.b.unLl.performClick()
        idleUntil { dialogs().any { it is InputDialog } }
        val input = dialogs().filterIsInstance<InputDialog>().last()
        // Calls the dialog's OK listener with the new name, as a tap on OK would; the name row
        // updates at once, before any submit.
        input.inputOkButtonClickListener.onClick(input, null, "王五")
        assertEquals("王五", act.b.unTv.text.toString())

        act.b.submitBtn.performClick()
        idleUntil { UserUtils.userInfo?.realname == "王五" }
        assertEquals("王五", user().get("realname").asString)
        // This was the backend's first upload, so it is named upload_1.png, and the submit stored
        // that name as the avatar in both places.
        assertEquals("upload_1.png", user().get("img").asString)
        assertEquals("upload_1.png", UserUtils.userInfo?.img)
    }

    @Test
    fun failedUploadAndRefusedSubmitChangeNothing() {
        signIn()
        val act = launch(MyCenterActivity::class.java)
        act.b.avartaLl.performClick()
        // A path that does not exist makes the upload fail, and submit stays disabled.
        pick(File("/nonexistent/photo.png"))
        idleUntil { toast() != null }
        assertEquals("上传图片失败！", toast())
        assertFalse(act.b.submitBtn.isEnabled)

        act.b.unLl.performClick()
        idleUntil { dialogs().any { it is InputDialog } }
        dialogs().filterIsInstance<InputDialog>().last().let { it.inputOkButtonClickListener.onClick(it, null, "王五") }
        // With an unknown token the submit is refused and the app returns to login, so neither the
        // local user nor the backend's copy takes the new name.
        UserUtils.token = "expired"
        act.b.submitBtn.performClick()
        awaitStarted(LoginActivity::class.java)
        assertEquals("张三", UserUtils.userInfo?.realname)
        assertEquals("张三", user().get("realname").asString)
    }

    @Test
    fun agreementRowsOpenTheAgreements() {
        signIn()
        val act = launch(MyCenterActivity::class.java)
        act.b.userAgreementLl.performClick()
        assertEquals("user", awaitStarted(PrivacyActivity::class.java).getStringExtra("urlType"))
        act.b.privacyAgreementLl.performClick()
        val privacy = launch(PrivacyActivity::class.java, awaitStarted(PrivacyActivity::class.java))
        assertEquals("隐私政策", privacy.b.titleTv.text.toString())
        assertEquals("https://agreements.example/docs/privacy_agreement.html", org.robolectric.Shadows.shadowOf(privacy.b.webView).lastLoadedUrl)
        privacy.b.backBtn.performClick()
        assertTrue(privacy.isFinishing)
        assertEquals(View.VISIBLE, act.b.avartaIv.visibility)
    }
}
