/*
 * Holds app-wide settings: a fixed env value, an image save directory under the app's internal
 * files path, and two flags kept in the default SPUtils store.
 */
package com.ralrario.yangche.global

import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPUtils

object Conf {

  val env: Int = 0

  /**
   * Both flags read and write through this shared default store, and each reads true until its key
   * has been written.
   */
  private val sp = SPUtils.getInstance()

  /**
   * 图片保存路径
   */
  var saveImgPath   = PathUtils.getInternalAppFilesPath() + "/img/"

  /**
   * 当前引导轮播是否已展示过
   *
   */
  @get:JvmName("getIsShowGuide")
  @set:JvmName("setIsShowGuide")
  var isShowGuide: Boolean
    get() = sp.getBoolean("IsShowGuideKey", true)
    set(v) = sp.put("IsShowGuideKey", v)

  /**
   * 当前隐私协议提示对话框是否已展示过
   *
   */
  @get:JvmName("getIsShowPrivacyDialog")
  @set:JvmName("setIsShowPrivacyDialog")
  var isShowPrivacyDialog: Boolean
    get() = sp.getBoolean("isShowPrivacyDialogKey", true)
    set(v) = sp.put("isShowPrivacyDialogKey", v)

}
