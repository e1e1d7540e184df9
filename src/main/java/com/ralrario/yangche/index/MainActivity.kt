/*
 * Hosts the main screen: a pager with swiping disabled shows three fragments, and the bottom tab
 * bar switches pages or, for the scan tab, opens ScanCodeActivity instead. After the view is set
 * up, getVersion fetches the server's version record on Dispatchers.IO. When that record's Android
 * version number is greater than the installed version code, it shows VersionDialog, whose OK
 * action downloads the APK from the record's URL. officeFragment is held in a lazy field, so the
 * instance given to the adapter is the same one that receives forwarded results for request code
 * 10086.
 */
package com.ralrario.yangche.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.databinding.ActivityMainBinding
import com.ralrario.yangche.index.adapter.MainTabBarAdapter
import com.ralrario.yangche.index.dialog.DownloadApk
import com.ralrario.yangche.index.dialog.VersionDialog
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.ResponseResult
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.office.OfficeFragment
import com.ralrario.yangche.office.bean.VersionData
import com.ralrario.yangche.tools.ScanCodeActivity
import com.ralrario.yangche.tools.ToolsFragment
import com.ralrario.yangche.user.MyFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        /**
         * The two flags remove every activity already in the task, so Back from here leaves the
         * app instead of returning to the screen that called start.
         */
        fun start(cxt: Context) {
            cxt.startActivity(Intent(cxt, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    private val officeFragment: OfficeFragment by lazy {
        OfficeFragment()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_main

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request 10086 are forwarded, and they go to the lazy
        // instance shown in the pager.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            officeFragment.onActivityResults(requestCode, resultCode, data)
        }
    }

    override fun initView() {
        super.initView()
        // Setting the tint list to null keeps each icon's own colours instead of tinting them with
        // the bar's colour.
        b.tabBar.itemIconTintList = null
        b.vp.isUserInputEnabled = false
        b.vp.adapter = MainTabBarAdapter(
            this,
            officeFragment,
            ToolsFragment(),
            MyFragment()
        )

        b.vp.setCurrentItem(0, false)

        b.tabBar.setOnItemSelectedListener { menuItem ->
            if (menuItem.itemId == R.id.tab_scan) {
                ScanCodeActivity.start(this)
                // Returning false leaves the previous tab selected, because scanning opens a
                // separate screen instead of a page.
                false
            } else {
                // With the adapter order office, tools, my: tab_2 maps to index 1, tab_3 to index
                // 2, and any other id to index 0.
                b.vp.setCurrentItem(menuId2FragmentIndex(menuItem.itemId), false)
                true
            }
        }

        getVersion()
    }

    private fun getVersion() {

        lifecycleScope.launch {
            val result: ResponseResult<VersionData> = withContext(Dispatchers.IO) {
                try {
                    RetrofitClient.API.getVersion()
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }

            // Any failure, including an exception turned into a result, silently skips the update
            // check.
            if (result.code != 200) return@launch

            LogUtils.e(GsonUtils.toJson(result.data))

            result.data?.let {
                val code = AppUtils.getAppVersionCode()
                // For example, version_android "12" against an installed code of 11 shows the
                // dialog, while 11 or lower does nothing.
                if (it.version_android.toInt() > code) {
                    showUpdateDialog(it)
                }
            }

        }

    }

    private fun showUpdateDialog(bean: VersionData) {

        VersionDialog.showDialog(this, bean.content, bean.is_force, object : VersionDialog.Interface {
            override fun onOk() {
                DownloadApk().downLoadApk(this@MainActivity, bean.url)
            }

            override fun onCancel() {
            }
        })

    }

    private fun menuId2FragmentIndex(id: Int): Int =
        when (id) {
            R.id.tab_2 -> 1
            R.id.tab_3 -> 2
            else -> 0
        }


    override fun setStatusBarLightMode(): Boolean  = false

}
