/*
 * Checks login form input before it is sent, showing a toast and returning false when the phone
 * number or password is null or empty.
 */
package com.ralrario.yangche.user.utils

import android.text.TextUtils
import com.ralrario.yangche.global.utils.MyToastUtil

object RegUtils {

    fun checkPhone(phoneStr: String?): Boolean {
        if (TextUtils.isEmpty(phoneStr)) {
            MyToastUtil.show("请输入手机号")
            return false
        }
        return true
    }

    fun checkPwd(pwdStr: String?): Boolean {
        if (TextUtils.isEmpty(pwdStr)) {
            MyToastUtil.show("请输入密码")
            return false
        }
        return true
    }


}
