/*
 * Shows the personal-center screen. On every resume it fills the header from the user info cached
 * in UserUtils, then fetches the menu list on a coroutine tied to the fragment's lifecycle. The
 * response code decides the outcome: 200 with data fills the adapter, 200 with null data clears it
 * and shows a no-data notice, and any other code shows an error, with 411 also logging the user
 * out. Header buttons open the center screen or ask to confirm logout, and menu rows open a web
 * page from the row's jump_text.
 */
package com.ralrario.yangche.user

import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseFragment
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.databinding.FragmentMyBinding
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.ResponseResult
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.user.adapter.UserMenuItemAdapter
import com.ralrario.yangche.user.bean.MyPersonalCenterMenuItem
import com.ralrario.yangche.user.utils.UserUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View

class MyFragment : BaseFragment<FragmentMyBinding>(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_my
    }

    private var userMenuItemAdapter: UserMenuItemAdapter? = null

    override fun setStatusBarLightMode(): Boolean {
        return false
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // All four views share this fragment as their click listener, and onClick tells them apart
        // by view id.
        listOf<View>(
            b.btnAvarta,
            b.btnUser,
            b.btnSetting,
            b.logoutBtn,
        ).forEach { view ->
            BtnUtils.setClickTypeAlpha(view)
            view.setOnClickListener(this)
        }

        //初始化列表
        userMenuItemAdapter = UserMenuItemAdapter(R.layout.user_menu_item).apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as? MyPersonalCenterMenuItem
                itemClick(item)
            }
        }
        b.ywList.adapter = userMenuItemAdapter
    }

    override fun onResume() {
        super.onResume()
        // Set here rather than in initView, so the color is applied again each time the fragment
        // returns to the front.
        BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.main_color));
        //获取个人信息
        initUserData()
    }

    override fun onClick(v: View?) {
        // Clicks are ignored once activity is null, and inside apply this refers to the host
        // activity.
        activity?.apply {
            when (v?.id) {
                R.id.btn_avarta,
                R.id.btn_user,
                R.id.btn_setting
                -> {
                    MyCenterActivity.start(this)
                }

                R.id.logout_btn -> {
                    MessageDialog.show("退出登录", "是否确定退出登录？", "确定", "取消")
                        .setOkButtonClickListener { baseDialog, v ->
                            //调用登出
                            UserUtils.logout(this)
                            true
                        }
                }
            }
        }
    }

    private fun itemClick(item: MyPersonalCenterMenuItem?) {
        WebViewActivity.startH5(activity, item?.jump_text)
    }


    /**
     * 初始化个人信息
     */
    private fun initUserData() {
        // 显示个人信息 数据从 UserUtils 直接取出
        UserUtils.userInfo.apply {
            // With no cached user, this is null and every field is set to null.
            ImgUtils.loadCirImage(activity, b.btnAvarta, this?.img)
            b.nameTv.text = this?.realname
            b.otherTv.text = this?.tenant_info?.title
            b.uInfoTv.text = this?.role_id
        }
        // 请求数据刷新列表

        reqData()
    }

    private fun reqData() {
        lifecycleScope.launch {
            // 请求期间显示加载框
            WaitDialog.show("").setOnBackPressedListener { false }
            val result: ResponseResult<List<MyPersonalCenterMenuItem>> = withContext(Dispatchers.IO) {
                // Any throwable, including network failures, becomes a ResponseResult through
                // ApiException, so the code below reacts to failures only through result.code.
                try {
                    RetrofitClient.API.myPersonalCenter()
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            // Runs on the main thread after withContext returns, for success and failure alike.
            WaitDialog.dismiss()
            // For example, code 411 first shows "msg(411)" here, then triggers the logout below,
            // and the return after that skips the list update.
            if (result.code != 200) {
                RetrofitClient.showError("${result.msg}(${result.code})")
            }
            // 返回 411 时退出登录
            if (result.code == 411) {
                // Uses the application context, so logout does not need the fragment's activity.
                UserUtils.logout(Utils.getApp())
            }

            // 不为200直接返回
            if (result.code != 200) {
                return@launch
            }

            // Only null data counts as no data, and an empty list goes to refData and just shows
            // no rows.
            result.data?.apply {
                refData(this)

                return@launch
            }

            refNoData()
        }
    }

    private fun refData(dataList: List<MyPersonalCenterMenuItem>) {
        userMenuItemAdapter?.setNewData(dataList)
        userMenuItemAdapter?.notifyDataSetChanged()
    }

    private fun refNoData() {
        // Passing null clears the rows shown before.
        userMenuItemAdapter?.setNewData(null)
        userMenuItemAdapter?.notifyDataSetChanged()
        RetrofitClient.showNoDataErr()
    }
}
