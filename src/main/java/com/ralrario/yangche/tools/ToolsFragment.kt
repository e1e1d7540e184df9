/*
 * Shows a menu of tool entries fetched from the storeManage endpoint and reloads it on every
 * resume and on every pull-to-refresh. reqData sends the request on the IO dispatcher inside
 * lifecycleScope while a wait dialog is shown. A thrown exception is turned into a response
 * through ApiException, so failures and server errors share one handling path. Success replaces
 * the adapter's data through refData, and null data clears it through refNoData. Tapping an entry
 * opens its jump_text in WebViewActivity.
 */
package com.ralrario.yangche.tools

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseFragment
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.databinding.FragmentToolsBinding
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.tools.adapter.ToolsMenuCellAdapter
import com.ralrario.yangche.tools.bean.StoreManageItem
import com.ralrario.yangche.tools.bean.StoreManageBean
import com.ralrario.yangche.user.utils.UserUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolsFragment : BaseFragment<FragmentToolsBinding>(), View.OnClickListener {

    override fun getContentLayoutId(): Int = R.layout.fragment_tools

    override fun initView(rootView: View) {
        super.initView(rootView)
        BtnUtils.setClickTypeAlpha(b.editMenu)
        b.editMenu.setOnClickListener(this)
        // Only pull-to-refresh is enabled. The content is disabled while a refresh runs, so the
        // list cannot be used during a reload.
        b.swipeLayout
            .setEnableRefresh(true)
            .setEnableLoadMore(false)
            .setEnableAutoLoadMore(false)
            .setDisableContentWhenLoading(true)
            .setDisableContentWhenRefresh(true)
            .setOnRefreshListener {
                reqData()
            }
        // Created in initView. refData and refNoData use safe calls, so before this point they do
        // nothing.
        toolsMenuCellAdapter = ToolsMenuCellAdapter(R.layout.tools_menu_cell).apply {
            inf = object : ToolsMenuCellAdapter.Interface {
                override fun onItemClick(item: StoreManageItem?) {
                    this@ToolsFragment.onToolsItemClick(item)
                }
            }
        }
        b.secondRecyclerView.adapter = toolsMenuCellAdapter
    }

    override fun setStatusBarLightMode(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.main_color))
        // Because of this call, the data is requested again every time the fragment resumes, not
        // only on the first display.
        reqData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_menu -> {
            }
        }
    }

    private fun onToolsItemClick(item: StoreManageItem?) {
        // Passes the item's jump_text, which is null for a null item, as the page address.
        WebViewActivity.startH5(activity, item?.jump_text)
    }

    private var toolsMenuCellAdapter: ToolsMenuCellAdapter? = null


    private fun reqData() {
        lifecycleScope.launch {
            // The back-press listener returns false, so the back key does not close the dialog
            // while the request runs.
            WaitDialog.show("").setOnBackPressedListener(OnBackPressedListener<WaitDialog> { false })
            val ret = withContext(Dispatchers.IO) {
                try {
                    // A thrown error becomes a response carrying an error code, so the code checks
                    // below also cover network failures.
                    RetrofitClient.API.storeManage()
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
            // Any non-200 code shows the message with the code appended. For example, msg "busy"
            // with code 500 shows "busy(500)". Code 411 also logs the user out after the message.
            if (ret.code != 200) {
                RetrofitClient.showError(ret.msg + "(${ret.code})")
            }
            if (ret.code == 411) {
                UserUtils.logout(Utils.getApp())
            }
            // The refresh is finished before the early returns, so the refresh indicator stops on
            // both success and failure.
            b.swipeLayout.finishRefresh(true)
            // On failure, the previously shown list is left unchanged.
            if (ret.code != 200) return@launch
            val list = ret.data
            if (list == null) {
                refNoData()
                return@launch
            }
            refData(list)
        }
    }

    private fun refData(d: StoreManageBean) {
        // Replaces the whole list with d.lists instead of appending to it.
        toolsMenuCellAdapter?.setNewData(d.lists)
        toolsMenuCellAdapter?.notifyDataSetChanged()
    }

    private fun refNoData() {
        toolsMenuCellAdapter?.setNewData(null)
        toolsMenuCellAdapter?.notifyDataSetChanged()
        // The list is cleared before the no-data message is shown, so stale entries are not left
        // on screen.
        RetrofitClient.showNoDataErr()
    }
}
