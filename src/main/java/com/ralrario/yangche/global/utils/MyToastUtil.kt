/*
 * Shows short or long toasts from any thread and shows permission explanations as a long
 * PopNotification.
 */
package com.ralrario.yangche.global.utils

import android.widget.Toast

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.dialogs.PopNotification

object MyToastUtil {
    fun show(msg: String) {
        showDef(msg, Toast.LENGTH_SHORT)
    }

    fun showL(msg: String) {
        showDef(msg, Toast.LENGTH_LONG)
    }

    private fun showDef(msg: String, type: Int) {
        // Off the main thread the toast is posted to the UI thread.
        if (ThreadUtils.isMainThread()) {
            // Using the application context keeps the toast from holding an Activity.
            Toast.makeText(Utils.getApp(), msg, type).show()
        } else {
            ThreadUtils.runOnUiThread {
                Toast.makeText(Utils.getApp(), msg, type).show()
            }
        }
    }

    fun showPermissionMsg(msg: String?) {
        PopNotification.show(msg).showLong()
    }
}
