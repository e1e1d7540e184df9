/*
 * Starts WeChat OAuth login. It creates and registers an IWXAPI for APP_ID, keeps it in api so
 * WXEntryActivity can handle the reply, and sends a SendAuth request for the snsapi_userinfo
 * scope.
 */
package com.ralrario.yangche.wxapi

import android.content.Context
import com.ralrario.yangche.global.utils.MyToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXUtils {

    const val APP_ID = "YOUR_WX_APP_ID"
    const val SECRET = "YOUR_WX_APP_SECRET"

    var api: IWXAPI? = null

    /**
     * 去微信登陆
     */
    fun loginToWx(cxt: Context) {
        // 微信自动生成的APP_ID

        api = WXAPIFactory.createWXAPI(cxt, APP_ID, true)
        // If no API object was created, a toast is shown and the method returns before registering
        // or sending anything.
        if (api == null) {
            MyToastUtil.showL("打开微信失败！")
            return
        }
        // 微信自动生成的APP_ID
        api?.registerApp(APP_ID)

        // send oauth request
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api?.sendReq(req)
    }

}
