/*
 * Robolectric tests of the login screen against the test backend. A correct password opens the
 * main screen and stores the session and account. Local checks and a server refusal keep the user
 * on the screen. The WeChat button sets up WXUtils.api, and the WeChat callback screen finishes on
 * a reply.
 */
package com.ralrario.yangche

import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.utils.UserUtils
import com.ralrario.yangche.wxapi.WXEntryActivity
import com.ralrario.yangche.wxapi.WXUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTestBase() {

    @Test
    fun signInOpensMainAndRemembersAccount() {
        UserUtils.setAccount("13812345678")
        val act = launch(LoginActivity::class.java)
        assertEquals("13812345678", act.b.accountEt.text.toString())
        act.b.pwdEt.setText("123456")
        act.b.loginBtn.performClick()
        // The seeded backend accepts 13812345678 with 123456 and names that user 张三.
        awaitStarted(MainActivity::class.java)
        assertTrue(UserUtils.isLogin())
        assertEquals("张三", UserUtils.userInfo?.realname)
        assertEquals("13812345678", UserUtils.getAccount())
    }

    @Test
    fun emptyFieldsAndWrongPasswordAreRefused() {
        val act = launch(LoginActivity::class.java)
        act.b.loginBtn.performClick()
        assertEquals("请输入手机号", toast())
        act.b.accountEt.setText("13812345678")
        act.b.loginBtn.performClick()
        assertEquals("请输入密码", toast())
        assertNull(nextStarted())

        act.b.pwdEt.setText("000000")
        act.b.loginBtn.performClick()
        // The wrong password comes back as code 400 and shows in the WaitDialog as 密码错误(400).
        // Nothing is started and no session is saved.
        idleUntil { WaitDialog.getMessage()?.toString() == "密码错误(400)" }
        assertEquals("密码错误(400)", WaitDialog.getMessage()?.toString())
        assertNull(nextStarted())
        assertTrue(!UserUtils.isLogin())
    }

    @Test
    fun weChatButtonAsksWeChatAndItsAnswerClosesTheCallbackScreen() {
        val act = launch(LoginActivity::class.java)
        act.b.wxBtn.performClick()
        assertNotNull(WXUtils.api)
        val entry = launch(WXEntryActivity::class.java)
        // Even a cancelled reply (errCode -2) finishes the callback screen.
        entry.onResp(SendAuth.Resp().apply { errCode = -2 })
        assertTrue(entry.isFinishing)
    }
}
