/*
 * Routes the user each time this screen resumes: a task posted to the UI thread sends users who
 * are not logged in to LoginActivity, and otherwise refreshes the stored login by calling
 * updateToken with the saved uid. The refresh runs in lifecycleScope behind a wait dialog and does
 * the network call on Dispatchers.IO. Any thrown error is turned into a ResponseResult through
 * ApiException, so the rest of the code only checks result.code. A 200 with data is stored through
 * UserUtils.login and opens MainActivity; every other outcome ends at the login screen.
 */
package com.ralrario.yangche.index

import androidx.lifecycle.lifecycleScope
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.databinding.ActivityIndexBinding
import com.ralrario.yangche.global.Conf
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.ResponseResult
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.bean.LoginBean
import com.ralrario.yangche.user.utils.UserUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IndexActivity : BaseActivity<ActivityIndexBinding>() {

    override fun getContentLayoutId(): Int = R.layout.activity_index

    override fun onResume() {
        super.onResume()
        // UserUtils is initialised with this activity before the delayed block reads isLogin and
        // uid.
        UserUtils.init(this)
        ThreadUtils.runOnUiThreadDelayed({
            Conf.isShowGuide = false

            if (!UserUtils.isLogin()) {
                startLogin()
            } else {
                refLogin()
            }

        }, 1L)

    }


    private fun refLogin() {
        lifecycleScope.launch {
            WaitDialog.show("").setOnBackPressedListener { false }
            val result: ResponseResult<LoginBean> = withContext(Dispatchers.IO) {
                try {
                    RetrofitClient.API.updateToken(UserUtils.uid)
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
            
            // An error message is shown for any non-200 code, and the code is appended in
            // brackets.
            if (result.code != 200) {
                RetrofitClient.showError("${result.msg}(${result.code})")
            }
            // A 411 result also clears the stored session through logout, then falls through to
            // startLogin in the else branch below like other failures.
            if (result.code == 411) {
                UserUtils.logout(cxt = Utils.getApp())
            }

            if (result.code == 200) {
                val dataObj = result.data
                if (dataObj == null) {
                    RetrofitClient.showNoDataErr()
                    startLogin()
                } else {
                    UserUtils.login(b = dataObj)
                    // isLogin is checked again after storing the data, so a response that still
                    // leaves no logged-in state is reported and sent back to login.
                    if (UserUtils.isLogin()) {
                        MainActivity.start(this@IndexActivity)
                    } else {
                        RetrofitClient.showError("返回数据有误！")
                        startLogin()
                    }
                }
            } else {
                startLogin()
            }
        }

    }

    private fun startLogin() {
        LoginActivity.start(this)
    }


    override fun setStatusBarLightMode(): Boolean  = true

}
