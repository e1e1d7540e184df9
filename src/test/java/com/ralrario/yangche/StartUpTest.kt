/*
 * Covers the IndexActivity launcher in three cases. With no session it goes to login and leaves
 * the guide off; with a saved session it renews it and opens MainActivity; with a token the
 * backend refuses it logs out and clears the stored token.
 */
package com.ralrario.yangche

import com.blankj.utilcode.util.SPUtils
import com.ralrario.yangche.global.Conf
import com.ralrario.yangche.index.IndexActivity
import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.net.Host
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class StartUpTest : AppTestBase() {

    @Test
    fun launcherWithoutSessionReachesLogin() {
        launch(IndexActivity::class.java)
        awaitStarted(LoginActivity::class.java)
        assertFalse(Conf.isShowGuide)
    }

    /** The launcher with a saved session; prints what the screen it reaches shows (README). */
    @Test
    fun savedSessionIsRenewedAndOpensMain() {
        signIn()
        val oldToken = UserUtils.token
        // The in-memory uid and token are cleared, so the uid of 1 and a token different from the
        // old one, both checked below, can only come from the launcher renewing the session.
        UserUtils.uid = -1
        UserUtils.token = ""
        launch(IndexActivity::class.java)
        val main = launch(MainActivity::class.java, awaitStarted(MainActivity::class.java))
        idleUntil { texts(main.window.decorView).contains("今日工单") }
        println("Screen reached from IndexActivity against ${Host.api}: MainActivity\n" + texts(main.window.decorView).joinToString(" | "))
        assertEquals(1, UserUtils.uid)
        assertEquals("朝阳店", UserUtils.userInfo?.tenant_info?.title)
        assertFalse(oldToken == UserUtils.token)
    }

    @Test
    fun refusedSessionLogsOut() {
        signIn()
        // The backend refuses an unknown saved token, which ends in login and an empty TokenKey.
        SPUtils.getInstance().put("TokenKey", "expired")
        launch(IndexActivity::class.java)
        awaitStarted(LoginActivity::class.java)
        assertEquals("", SPUtils.getInstance().getString("TokenKey"))
    }
}
