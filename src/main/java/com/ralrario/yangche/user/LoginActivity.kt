/*
 * Sign-in screen. It prefills the remembered account, checks both fields on the device and calls
 * login. On success it saves the account and the session, then opens the main screen. The WeChat
 * button hands off to WXUtils instead. start clears the task, so this screen becomes the task's
 * only activity.
 */
package com.ralrario.yangche.user

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.databinding.ActivityLoginBinding
import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.user.utils.RegUtils
import com.ralrario.yangche.user.utils.UserUtils
import com.ralrario.yangche.wxapi.WXUtils
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity<ActivityLoginBinding>(), View.OnClickListener {

    companion object {
        fun start(cxt: Context) {
            cxt.startActivity(Intent(cxt, LoginActivity::class.java).apply {
                // Logout passes the application context: the login screen replaces the whole task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    override val isClickBlankArea2HideSoftInput = true

    override fun getContentLayoutId(): Int = R.layout.activity_login

    override fun initView() {
        super.initView()
        b.accountEt.setText(UserUtils.getAccount())
        listOf(b.loginBtn, b.wxBtn).forEach {
            BtnUtils.setClickTypeAlpha(it)
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_btn -> login()
            R.id.wx_btn -> WXUtils.loginToWx(this)
        }
    }

    private fun login() {
        val account = b.accountEt.text.toString()
        val pwd = b.pwdEt.text.toString()
        // RegUtils shows its own toast for an empty field, so a failed check simply returns.
        if (!RegUtils.checkPhone(account) || !RegUtils.checkPwd(pwd)) return
        lifecycleScope.launch {
            val result = RetrofitClient.apiCall({ it.login(account, pwd) })
            // This method shows nothing for a refused login. LoginTest finds the server's message
            // in the WaitDialog instead.
            if (result.code != 200) return@launch
            val data = result.data
            if (data == null) {
                // A 200 reply with no data is reported through showNoDataErr and leaves the user
                // signed out.
                RetrofitClient.showNoDataErr()
                return@launch
            }
            // The account and session are stored before MainActivity starts, so the next screen
            // already sees a signed-in user.
            UserUtils.setAccount(account)
            UserUtils.login(data)
            MainActivity.start(this@LoginActivity)
        }
    }

    override fun setStatusBarLightMode(): Boolean = true
}
