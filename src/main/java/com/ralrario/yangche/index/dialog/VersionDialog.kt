package com.ralrario.yangche.index.dialog

import android.app.Activity
import com.kongzue.dialogx.dialogs.MessageDialog

object VersionDialog {

    /**
     * is_force 1: no cancel button, and the dialog can't be dismissed.
     */
    fun showDialog(act: Activity, content: String?, is_force: Int?, inf: Interface) {
        val isForce = is_force == 1
        MessageDialog.build()
            .setTitle("发现新版本")
            .setMessage(content)
            .setCancelable(!isForce)
            .setOkButton("立即更新") { _, _ ->
                inf.onOk()
                // A forced update keeps the dialog up while the apk downloads.
                isForce
            }
            .apply {
                if (!isForce) setCancelButton("以后再说") { _, _ ->
                    inf.onCancel()
                    false
                }
            }
            .show(act)
    }

    interface Interface {
        fun onOk()
        fun onCancel()
    }
}
