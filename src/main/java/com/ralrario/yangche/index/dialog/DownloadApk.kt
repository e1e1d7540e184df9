/*
 * Asks for the update permission, then streams an APK from the given URL into update.apk on a
 * worker thread while a wait dialog shows percent progress. On the UI thread it then either starts
 * installation or shows a failure toast. Denying the permission does nothing.
 */
package com.ralrario.yangche.index.dialog

import android.app.Activity
import com.ralrario.yangche.global.utils.MyPermissionUtils
import com.ralrario.yangche.global.utils.MyToastUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import java.io.File
import java.net.URL

class DownloadApk {

    /**
     * 下载安装包（显示进度），完成后启动安装
     */
    fun downLoadApk(act: Activity, url: String?) {
        MyPermissionUtils.reqPermissionUpdate(act, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                download(act, url)
            }

            override fun onDenied() {
            }
        })
    }

    private fun download(act: Activity, url: String?) {
        // Falls back to internal storage when getExternalFilesDir returns null. Any earlier file
        // there is overwritten.
        val apk = File(act.getExternalFilesDir(null) ?: act.filesDir, "update.apk")
        WaitDialog.show("0 %", 0f)
        Thread {
            val done = try {
                // A null or bad URL throws here and ends in the failure toast.
                val conn = URL(url).openConnection()
                val total = conn.contentLengthLong
                conn.getInputStream().use { input ->
                    apk.outputStream().use { out ->
                        val buf = ByteArray(8192)
                        var read = 0L
                        var n = input.read(buf)
                        while (n >= 0) {
                            out.write(buf, 0, n)
                            read += n
                            // total is -1 when the length is unknown, so progress is skipped,
                            // which also avoids dividing by zero. For example, 4,096 of 8,192
                            // bytes shows "50 %" and 0.5.
                            if (total > 0) WaitDialog.show("${read * 100 / total} %", read.toFloat() / total)
                            n = input.read(buf)
                        }
                    }
                }
                true
            } catch (e: Exception) {
                LogUtils.e("download error $e")
                false
            }
            act.runOnUiThread {
                WaitDialog.dismiss()
                if (done) AppUtils.installApp(apk) else MyToastUtil.showL("下载安装包失败！")
            }
        }.start()
    }
}
