/*
 * Requests camera, storage and PictureSelector permissions through blankj PermissionUtils and
 * hands each result to a caller's SimpleCallback. Each request method first shows a
 * PopNotification explaining the permission if it is not yet granted. It then builds a request
 * whose rationale hook opens a DialogX MessageDialog that points to the app settings page. On
 * denial it shows a toast before calling onDenied. The storage path is skipped on Android 11 and
 * above, and after a grant it also checks the install-unknown-apps permission. The listener
 * property adapts PictureSelector's permission interceptor onto reqPermissionPictureSelector.
 */
package com.ralrario.yangche.global.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener

object MyPermissionUtils {

    /**
     * 申请相机
     */
    fun reqPermissionCamera(act: Activity?, callback: PermissionUtils.SimpleCallback) {
        // The explanation shows only when the permission is missing, but the request below runs
        // either way.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            MyToastUtil.showPermissionMsg("相机权限使用说明：\n 用于扫码、拍照、录制视频等场景。")
        }

        PermissionUtils
            .permission(Manifest.permission.CAMERA)
            .rationale { activity, request ->
                MessageDialog.build()
                    .setTitle("相机权限")
                    .setMessage("相机权限未开启，请开启相机权限。")
                    .setOkButton("去开启") { baseDialog, v ->
                        PermissionUtils.launchAppDetailsSettings()
                        // Returning false from a DialogX button listener lets the dialog close
                        // after the click.
                        false
                    }
                    .setCancelButton("暂不")
                    .show(act)
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    callback.onGranted()
                }

                // The toast is shown before the caller's onDenied runs.
                override fun onDenied() {
                    MyToastUtil.show("请打开相机权限！")
                    callback.onDenied()
                }
            })
            .request()
    }

    /**
     * 申请外部存储
     */
    fun reqPermissionUpdate(act: Activity, callback: PermissionUtils.SimpleCallback) {
        // This notice comes before the version check below, so it can appear even when no request
        // follows.
        if (!PermissionUtils.isGranted("STORAGE")) {
            MyToastUtil.showPermissionMsg("外部存储权限使用说明：\n 更新app等场景。")
        }

        // android 11 及以上不再申请外部存储权限，直接放行
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // From Android 11 on, the caller is told it is granted with no request and no
            // install-permission check.
            callback.onGranted()
            return
        }

        PermissionUtils
            .permissionGroup("STORAGE")
            .rationale { activity, request ->
                MessageDialog.build()
                    .setTitle("外部存储权限")
                    .setMessage("外部存储权限未开启，请开启外部存储权限。")
                    .setOkButton("去开启") { baseDialog, v ->
                        PermissionUtils.launchAppDetailsSettings()
                        false
                    }
                    .setCancelButton("暂不")
                    .show(act)
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // 是否有安装包的权限
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // From Android 8 on, installing an update also needs the per-app
                        // permission to install unknown apps.
                        if (!act.packageManager.canRequestPackageInstalls()) {
                            MessageDialog.show(
                                "提示",
                                "请打开应用内安装其他应用权限。",
                                "去开启", "暂不"
                            ).setOkButtonClickListener { baseDialog, v ->
                                val packageURI: Uri =
                                    Uri.parse("package:" + AppUtils.getAppPackageName())
                                //注意这个是8.0新API
                                val intent: Intent = Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    packageURI
                                )
                                // The intent carries this app's package URI, so the settings page
                                // opens for this app.
                                act.startActivity(intent)
                                false
                            }
                            // After this return the caller receives neither onGranted nor
                            // onDenied.
                            return
                        }
                    }

                    callback.onGranted()
                }

                override fun onDenied() {
                    MyToastUtil.show("请打开外部存储权限！")
                    callback.onDenied()
                }
            })
            .request()
    }

    ///===================================== 适配 PictureSelector 权限 ==============================================///

    val defOnPermissionsInterceptListener: OnPermissionsInterceptListener get() {
        // The getter builds a new listener object on every access.
        return object : OnPermissionsInterceptListener {
            override fun requestPermission(
                fragment: Fragment,
                permissionArray: Array<String>,
                call: OnRequestPermissionListener
            ) {
                reqPermissionPictureSelector(fragment, permissionArray, object :
                    PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // The same boolean is reported for the whole array at once.
                        call.onCall(permissionArray, true)
                    }

                    override fun onDenied() {
                        call.onCall(permissionArray, false)
                    }
                })
            }

            override fun hasPermissions(fragment: Fragment, permissionArray: Array<String>): Boolean {
                // This always reports permissions as missing.
                return false
            }
        }
    }


    /**
     * PictureSelector 的默认权限申请
     */
    fun reqPermissionPictureSelector(
        fragment: Fragment,
        permissionArray: Array<String>,
        callback: PermissionUtils.SimpleCallback
    ) {
        // 处理提示信息
        var permissionName = "权限"
        var toastTip: String? = null
        var hasCamera = false
        // The scan stops at the first CAMERA entry.
        for (s in permissionArray) {
            if (Manifest.permission.CAMERA == s) {
                hasCamera = true
                break
            }
        }
        // For example, [CAMERA, READ_EXTERNAL_STORAGE] gets the camera wording, and an array
        // without CAMERA gets the storage wording.
        if (hasCamera) {
            permissionName = "相机权限"
            toastTip = "${permissionName}使用说明：\n 用于扫码、拍照、录制视频等场景。"
        } else {
            // 不含相机权限时按读取本地存储权限处理
            permissionName = "读取本地存储权限"
            toastTip = "${permissionName}使用说明：\n 用于获取本地图片、视频等媒体文件上传场景。"
        }
        if (!toastTip.isNullOrEmpty()) {
            // isGranted is false if any permission in the array is missing.
            if (!PermissionUtils.isGranted(*permissionArray)) {
                MyToastUtil.showPermissionMsg(toastTip)
            }
        }

        // 多条权限申请处理
        PermissionUtils
            .permission(*permissionArray)
            .rationale { activity, request ->
                MessageDialog.build()
                    .setTitle(permissionName)
                    .setMessage("${permissionName}未开启，请开启$permissionName。")
                    .setOkButton("去开启") { baseDialog, v ->
                        PermissionUtils.launchAppDetailsSettings()
                        false
                    }
                    .setCancelButton("暂不")
                    .show(fragment.activity)
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    callback.onGranted()
                }

                override fun onDenied() {
                    // The toast names the permission label chosen above.
                    MyToastUtil.show("请打开$permissionName！")
                    callback.onDenied()
                }
            })
            .request()
    }
}
