/*
 * Checks the update prompt that MainActivity builds from the version the backend reports. A newer
 * optional version gives a cancelable dialog whose OK downloads update.apk and starts the
 * installer. An older version gives no dialog, and a forced one gives a dialog with no cancel
 * button.
 */
package com.ralrario.yangche

import android.content.Intent
import com.ralrario.yangche.index.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionUpdateTest : AppTestBase() {

    /**
     * Rewrites the version code and force flag in the seed before MainActivity asks for them.
     */
    private fun version(code: String, force: Int) = backend!!.seed.getAsJsonObject("version").run {
        addProperty("version_android", code)
        addProperty("is_force", force)
    }

    @Test
    fun newerVersionDownloadsAndInstallsTheApk() {
        signIn()
        val main = launch(MainActivity::class.java)
        idleUntil { messageDialog() != null }
        val dialog = messageDialog()!!
        assertEquals("1. 修复已知问题\n2. 优化使用体验", dialog.message.toString())
        assertTrue(dialog.isCancelable)
        dialog.okButtonClickListener.onClick(dialog, null)
        var install: Intent? = null
        // The installer shows up as an ACTION_VIEW intent among the started intents; it is kept so
        // its MIME type can be checked.
        idleUntil { nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW }?.also { install = it } != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(java.io.File(main.getExternalFilesDir(null), "update.apk").length() > 0)
    }

    @Test
    fun versionComparison() {
        signIn()
        version("1", 0)
        launch(MainActivity::class.java)
        // Passes a limit of 1500 to idleUntil, because here the condition is expected never to
        // hold.
        idleUntil(1500) { messageDialog() != null }
        assertNull(messageDialog())

        version("3", 1)
        launch(MainActivity::class.java)
        idleUntil { messageDialog() != null }
        assertFalse(messageDialog()!!.isCancelable)
        assertNull(messageDialog()!!.cancelButton)
    }
}
