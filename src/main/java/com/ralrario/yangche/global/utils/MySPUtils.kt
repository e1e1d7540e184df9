/*
 * Saves objects as Gson JSON strings in the default SharedPreferences and reads them back, logging
 * write failures and ignoring parse failures.
 */
package com.ralrario.yangche.global.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

object MySPUtils {
    private val sp = SPUtils.getInstance()

    fun saveObj2JsonStr(key: String, obj: Any) {
        try {
            sp.put(key, GsonUtils.toJson(obj))
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    fun getJsonStr(key: String): String {
        return sp.getString(key)
    }

    fun <T> getJsonStr2Obj(key: String, c: Class<T>): T? {
        var obj: T? = null
        try {
            // Any parse exception leaves obj null.
            obj = GsonUtils.fromJson(getJsonStr(key), c)
        } catch (e: Exception) {
            // 解析失败时返回 null
        }

        return obj
    }
}
