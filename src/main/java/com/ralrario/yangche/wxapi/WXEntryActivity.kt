/*
 * Receives WeChat SDK callbacks after the app hands off a login request. onCreate passes the
 * launching intent to the shared WXUtils.api, which calls onReq or onResp on this activity. onResp
 * logs the result and closes the activity whatever the error code. getAccessToken exchanges an
 * authorization code for a token on the IO dispatcher while a wait dialog is shown.
 */
package com.ralrario.yangche.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.RetrofitClient
import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 微信登陆回调
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // WXUtils.loginToWx sets api; while it is still null, no callback is dispatched.
            WXUtils.api?.handleIntent(intent, this)
      }

      override fun onReq(v: BaseReq?) {
        LogUtils.eTag("WXEntryActivity", "onReq --- $v")
        when (v?.type) {
            ConstantsAPI.COMMAND_LAUNCH_BY_WX -> {
            }
            else -> {}
        }
      }

      override fun onResp(v: BaseResp?) {
        LogUtils.eTag("WXEntryActivity", "onResp --- $v")
        when (v?.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED-> {
            }
            BaseResp.ErrCode.ERR_USER_CANCEL-> {
            }
            else -> {
            }
        }

        finish()
      }

    /**
     * 获取微信的access_token
     */
    private fun getAccessToken(code:String) {
        lifecycleScope.launch {
            WaitDialog.show("").setOnBackPressedListener { false }
            withContext(Dispatchers.IO) {
                try {
                    RetrofitClient.API.wxAccessToken(code = code)
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    // A failed request is turned into a response through ApiException rather than
                    // thrown, so the dismiss below still runs.
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
        }
    }

}
