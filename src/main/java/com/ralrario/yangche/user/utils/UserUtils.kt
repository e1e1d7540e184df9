/*
 * Keeps the signed-in session in memory and saves the token and user id through SPUtils so they
 * outlast a restart. init reloads both at startup, login and changeTenant replace them from a
 * server response, and logout clears both stores and then opens the login screen. userInfo is held
 * in memory only, and isLogin reads only the in-memory fields, so init has to run before isLogin
 * can be relied on.
 */
package com.ralrario.yangche.user.utils

import android.app.Activity
import android.content.Context
import com.ralrario.yangche.office.bean.OfficeSetStaffUserTenantBean
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.bean.LoginBean
import com.ralrario.yangche.user.model.UserInfo
import com.blankj.utilcode.util.SPUtils

object UserUtils {

    private const val tokenKey = "TokenKey"
    private const val userIdKey = "UserIdKey"
    private const val accountKey = "AccountKey"

    private val sp = SPUtils.getInstance()

    /**
     * -1 means no user; isLogin needs a positive id, so 0 also counts as logged out.
     */
    var uid = -1
    var token = ""
    var userInfo: UserInfo? = null

    fun init(act: Activity) {
        try {
            token = sp.getString(tokenKey, "")
            uid = sp.getInt(userIdKey, -1)
        } catch (e: Exception) {
            e.printStackTrace()
            logout(act)
        }
    }

    fun login(b: LoginBean) {
        // A response without an id or a token leaves the current session unchanged.
        if (b.id != null && b.token != null) {
            uid = b.id
            token = b.token
            userInfo = b.user_info
            sp.put(tokenKey, token)
            sp.put(userIdKey, uid)
        }
    }

    fun changeTenant(b: OfficeSetStaffUserTenantBean) {
        if (b.id != null && b.token != null) {
            uid = b.id
            token = b.token
            userInfo = b.user_info
            sp.put(tokenKey, token)
            sp.put(userIdKey, uid)
        }
    }

    fun logout(cxt: Context) {
        uid = -1
        token = ""
        sp.put(tokenKey, "")
        sp.put(userIdKey, -1)
        LoginActivity.start(cxt)
    }

    fun isLogin(): Boolean = uid > 0 && token.isNotEmpty()

    /**
     * 缓存当前登录账号
     */
    fun setAccount(v: String) {
        sp.put(accountKey, v)
    }
    fun getAccount(): String {
        return sp.getString(accountKey)
    }
}
