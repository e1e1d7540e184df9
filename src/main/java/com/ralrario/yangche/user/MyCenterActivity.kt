/*
 * Shows the signed-in user's profile (avatar, real name, sex, organization title, masked phone)
 * and lets the user change the avatar and real name, then save both in one request. A picked image
 * is previewed at once and uploaded on the IO dispatcher, and the returned URL is held in
 * uploadedImg. A name confirmed in the input dialog is held in editedRealname. Either change
 * enables the submit button. submit merges these pending values with UserUtils.userInfo, calls
 * userUpdateInfo, and only on code 200 writes them back into that shared object and redraws the
 * screen through initUserData.
 */
package com.ralrario.yangche.user

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.base.utils.BaseUtils
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.databinding.ActivityMyCenterBinding
import com.ralrario.yangche.global.utils.GlideEngine
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.global.utils.MyPermissionUtils
import com.ralrario.yangche.global.utils.MyToastUtil
import com.ralrario.yangche.index.PrivacyActivity
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.net.UploadService
import com.ralrario.yangche.user.utils.UserUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyCenterActivity : BaseActivity<ActivityMyCenterBinding>(), View.OnClickListener {

    companion object {
        fun start(cxt: Context) {
            cxt.startActivity(Intent(cxt, MyCenterActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_center
    }

    override fun initView() {
        super.initView()
        // All six views use this activity as their click listener and onClick dispatches by view
        // id, so a view added here also needs a matching branch there.
        val views = arrayOf(
            b.back,
            b.avartaLl,
            b.unLl,
            b.submitBtn,
            b.privacyAgreementLl,
            b.userAgreementLl
        )
        views.forEach {
            BtnUtils.setClickTypeAlpha(it)
            it.setOnClickListener(this)
        }
        // Submit starts disabled and is enabled only by a successful upload or a confirmed name
        // edit.
        changeSubmitType(false)
        initUserData()
    }

    override fun setStatusBarLightMode(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }

            R.id.avarta_ll -> {
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCompressEngine(CompressFileEngine(GlideEngine::defLuban))
                    .setPermissionsInterceptListener(MyPermissionUtils.defOnPermissionsInterceptListener)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDirectReturnSingle(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        // Selection is single with direct return, so only the first item is used;
                        // an empty list or an empty realPath shows the error toast and nothing is
                        // uploaded.
                        override fun onResult(result: ArrayList<LocalMedia?>) {
                            val media = result.firstOrNull()
                            if (media != null && media.realPath.isNotEmpty()) {
                                uploadImg(media.realPath)
                            } else {
                                MyToastUtil.showL("选择图片出错！")
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }

            R.id.un_ll -> {
                val userInfo = UserUtils.userInfo
                InputDialog("修改真实姓名", "", "确定", "取消", userInfo?.realname)
                    .setInputHintText("请输入真实姓名")
                    .setCancelable(false)
                    .setOkButton { baseDialog, v, inputStr ->
                        editedRealname = inputStr
                        // The new name is only shown and kept locally; nothing reaches the server
                        // until submit. An empty input is stored too, but submit then falls back
                        // to the stored name.
                        b.unTv.text = inputStr
                        changeSubmitType(true)
                        return@setOkButton false
                    }
                    .show()
            }

            R.id.submit_btn -> {
                submit()
            }

            R.id.privacy_agreement_ll -> {
                PrivacyActivity.start(this, "privacy")
            }

            R.id.user_agreement_ll ->{
                PrivacyActivity.start(this, "user")
            }
        }
    }


    /**
     * Redraws every field from UserUtils.userInfo; if that is null, the text views are set to
     * null. It runs once from initView and again after a successful submit.
     */
    private fun initUserData() {
        val userInfo = UserUtils.userInfo
        ImgUtils.loadCirImage(this, b.avartaIv, userInfo?.img)
        b.unTv.text = userInfo?.realname
        b.sexTv.text = userInfo?.getSexString()
        //机构名
        b.mdTv.text = userInfo?.tenant_info?.title

        b.pnTv.text = BaseUtils.hidePhoneNumber(userInfo?.mobile)
    }

    /**
     * Pending edits stay null until the user changes something; submit treats null or empty as
     * "keep the stored value".
     */
    private var uploadedImg: String? = null
    private var editedRealname: String? = null
    /**
     * The text colour follows the enabled state: pressed tab colour when enabled, normal tab
     * colour when disabled.
     */
    private fun changeSubmitType(enable: Boolean) {
        b.submitBtn.isEnabled = enable
        val color = if (enable) {
            R.color.main_tab_title_pressed
        } else {
            R.color.main_tab_title_normal
        }
        b.submitBtn.setTextColor(ColorUtils.getColor(color))
    }

    private fun uploadImg(imgFilePath: String) {
        // The local file is previewed before the upload finishes; on failure the preview goes back
        // to the stored avatar.
        ImgUtils.loadCirImage(b.avartaIv, imgFilePath, false)
        lifecycleScope.launch {
            WaitDialog.show("上传中..")
            val imgUrl = withContext(Dispatchers.IO) {
                UploadService.uploadImgN(imgFilePath, this@MyCenterActivity)
            }
            // On failure uploadedImg is kept, so an earlier successful upload still counts for
            // submit.
            if (imgUrl.isNullOrEmpty()) {
                WaitDialog.dismiss()
                MyToastUtil.showL("上传图片失败！")
                val userInfo = UserUtils.userInfo
                ImgUtils.loadCirImage(this@MyCenterActivity, b.avartaIv, userInfo?.img)
            } else {
                WaitDialog.dismiss()
                uploadedImg = imgUrl
                changeSubmitType(true)
            }
        }
    }

    private fun submit() {
        lifecycleScope.launch {
            val userInfo = UserUtils.userInfo
            // With no stored user info there is nothing to merge into, so the user is logged out
            // instead of sending a request.
            if (userInfo == null) {
                UserUtils.logout(this@MyCenterActivity)
                return@launch
            }
            // Pending value first, then stored value, then "": e.g. uploadedImg null and
            // userInfo.img "a.png" gives "a.png"; if both are empty, "" is sent, so the API always
            // gets a non-null string.
            val newImg = uploadedImg.run {
                if (isNullOrEmpty().not()) {
                    this
                } else {
                    userInfo.img
                }
            }.let { if (it.isNullOrEmpty()) "" else it }
            val newRealname = editedRealname.run {
                if (isNullOrEmpty().not()) {
                    this
                } else {
                    userInfo.realname
                }
            }.let { if (it.isNullOrEmpty()) "" else it }
            // The listener returns false for back presses, which keeps the wait dialog up while
            // the request runs.
            WaitDialog.show("")
                .setOnBackPressedListener(OnBackPressedListener<WaitDialog> { false })

            val result = withContext(Dispatchers.IO) {
                // Any thrown error is turned into a response by ApiException, so the code below
                // always has a code and msg to check.
                try {
                    RetrofitClient.API.userUpdateInfo(
                        newImg,
                        newRealname,
                    )
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
            // For example, msg "x" with code 411 shows "x(411)", then logs out, then returns
            // without saving anything locally.
            if (result.code != 200) {
                RetrofitClient.showError("${result.msg}(${result.code})")
            }
            if (result.code == 411) {
                UserUtils.logout(Utils.getApp())
            }
            if (result.code != 200) {
                //请求失败
                return@launch
            }
            // Only on 200 are the merged values copied into the shared user info, so other screens
            // reading UserUtils.userInfo see them. The pending fields and the button state are
            // left as they are.
            userInfo.img = newImg
            userInfo.realname = newRealname
            initUserData()
        }
    }

}
