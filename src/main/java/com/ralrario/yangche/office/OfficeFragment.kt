/*
 * Drives an office dashboard screen: it loads one area payload from the server into four lists,
 * lets the user switch the active store through a popup menu, and turns scanned QR results into a
 * server call followed by a web page. initView wires the adapters and triggers the first load, and
 * pull-to-refresh reloads the same data. Tapping the title runs reqStaffUserTenant, then
 * showUserTenant, then setStaffUserTenant, which updates the stored tenant before retitling and
 * reloading. A header entry with jump_type 7 opens the scanner and keeps its URL in
 * currentJumpUrl; the host must forward the scan result to onActivityResults so checkStatus can
 * use that URL.
 */
package com.ralrario.yangche.office

import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseFragment
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.databinding.FragmentOfficeBinding
import com.ralrario.yangche.global.page.WebViewActivity
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.net.ApiException
import com.ralrario.yangche.net.RetrofitClient
import com.ralrario.yangche.office.adapter.OfficeDataItemAdapter
import com.ralrario.yangche.office.adapter.OfficeMenuItemAdapter
import com.ralrario.yangche.office.adapter.OfficeMonthItemAdapter
import com.ralrario.yangche.office.adapter.OfficeTodayCellAdapter
import com.ralrario.yangche.office.bean.OfficeAreaData
import com.ralrario.yangche.office.bean.OfficeAreaHeaderItem
import com.ralrario.yangche.office.bean.OfficeAreaMonthDataItem
import com.ralrario.yangche.office.bean.OfficeAreaTodayCell
import com.ralrario.yangche.office.bean.OfficeAreaTodayDataItem
import com.ralrario.yangche.office.bean.OfficeTenantBean
import com.ralrario.yangche.scan.ScanActivity
import com.ralrario.yangche.user.utils.UserUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.dialogs.WaitDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfficeFragment :
    BaseFragment<FragmentOfficeBinding>(), View.OnClickListener {
    private var headerAdapter: OfficeMenuItemAdapter? = null
    /**
     * Written only by headerItemClick for scan entries and read by checkStatus after a successful
     * scan, so it holds the URL of the last scan entry tapped.
     */
    var currentJumpUrl: String? = ""
    private var todayDataItemAdapter: OfficeDataItemAdapter? = null
    private var monthItemAdapter: OfficeMonthItemAdapter? = null
    private var todayCellAdapter: OfficeTodayCellAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_office
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ImgUtils.loadCirImageId(activity, b.ivAvarta, R.mipmap.ic_launcher)
        for (view in listOf(
            b.tomessage,
            b.homeTitleLl,
        )) {
            BtnUtils.setClickTypeAlpha(view)
            view.setOnClickListener(this)
        }

        // Only pull-to-refresh is enabled, content is blocked while refreshing, and every pull
        // reruns reqData, which also ends the refresh animation.
        b.swipeLayout.setEnableRefresh(true).setEnableLoadMore(false).setEnableAutoLoadMore(false)
            .setDisableContentWhenLoading(true)
            .setDisableContentWhenRefresh(true)
            .setOnRefreshListener { refreshLayout: RefreshLayout? -> reqData() }
        headerAdapter = OfficeMenuItemAdapter(R.layout.tools_menu_corner_item).apply {
            // The safe cast hands null to headerItemClick if an item has another type, which then
            // falls through to the web view with a null URL.
            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
                headerItemClick(adapter.data[position] as? OfficeAreaHeaderItem)
            }
        }
        b.headerList.adapter = headerAdapter
        todayDataItemAdapter = OfficeDataItemAdapter(R.layout.office_data_item)
        b.todayDataList.adapter = todayDataItemAdapter
        monthItemAdapter = OfficeMonthItemAdapter(R.layout.office_data_item)
        b.byList.adapter = monthItemAdapter
        todayCellAdapter = OfficeTodayCellAdapter(R.layout.office_today_cell).apply {
            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
                todayCellClick(adapter.data[position] as? OfficeAreaTodayCell)
            }
        }
        b.todayList.adapter = todayCellAdapter

        // The title is set from the stored user info first, so the current store name shows before
        // the network data arrives.
        changeTitle()
        reqData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar colour is restored after returning from the
        // scanner or the web view.
        BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.main_color))
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tomessage -> {
            }

            R.id.home_title_ll -> {
                reqStaffUserTenant()
            }
        }
    }


    /**
     * 获取所有门店列表数据
     */
    private fun reqStaffUserTenant() {
        // The request pattern shared by every call in this class: show a wait dialog, call the API
        // on the IO dispatcher, and turn any thrown error into a response object so the code below
        // handles a single shape.
        lifecycleScope.launch {
            WaitDialog.show("").setOnBackPressedListener { false }
            val responseResult = withContext(Dispatchers.IO) {
                return@withContext try {
                    RetrofitClient.API.getStaffUserTenant()
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
            // Any non-200 code shows its message and code; 411 additionally logs the user out, and
            // the third check stops processing, so a 411 both shows the error and logs out.
            if (responseResult.code != 200) RetrofitClient.showError("${responseResult.msg}(${responseResult.code})")
            if (responseResult.code == 411) UserUtils.logout(Utils.getApp())
            if (responseResult.code != 200) return@launch
            val result = responseResult.data
            val tenant_lists = result?.tenant_lists
            // A missing list and an empty list get different messages; showUserTenant runs only
            // with at least one store.
            if (tenant_lists == null) {
                RetrofitClient.showNoDataErr()
                return@launch
            }
            if (tenant_lists.size <= 0) {
                ToastUtils.showLong("无门店列表!")
                return@launch
            }
            showUserTenant(tenant_lists)
        }
    }

    private fun showUserTenant(tenant_lists: List<OfficeTenantBean>) {
        // Null titles become empty strings so menu positions stay aligned with tenant_lists, which
        // the click handler indexes directly.
        PopMenu.show(b.cxtFl, tenant_lists.map { it.title ?: "" })
            .setOverlayBaseView(true).setOnMenuItemClickListener { dialog, text, index ->
                setStaffUserTenant(tenant_lists[index].id)
                return@setOnMenuItemClickListener false
            }
    }

    private fun setStaffUserTenant(id: Int?) {
        // A store without an id is rejected before any request is made.
        if (id == null) {
            RetrofitClient.showError("id不能为空！")
            return
        }
        lifecycleScope.launch {
            WaitDialog.show("").setOnBackPressedListener { false }
            val responseResult = withContext(Dispatchers.IO) {
                return@withContext try {
                    RetrofitClient.API.setStaffUserTenant(id)
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
            if (responseResult.code != 200) RetrofitClient.showError("${responseResult.msg}(${responseResult.code})")
            if (responseResult.code == 411) UserUtils.logout(Utils.getApp())
            if (responseResult.code != 200) return@launch
            val result = responseResult.data
            if (result == null) {
                RetrofitClient.showNoDataErr()
                return@launch
            }
            // The tenant must be stored before changeTitle, because the title is read back from
            // UserUtils.userInfo, and the reload then fetches data for the new store.
            UserUtils.changeTenant(result)
            changeTitle()
            reqData()
        }
    }

    private fun reqData() {
        lifecycleScope.launch {
            WaitDialog.show("").setOnBackPressedListener { false }
            val responseResult = withContext(Dispatchers.IO) {
                return@withContext try {
                    RetrofitClient.API.officeArea()
                } catch (e: Throwable) {
                    LogUtils.e("request error $e")
                    ApiException.build(e).toResponse()
                }
            }
            WaitDialog.dismiss()
            if (responseResult.code != 200) RetrofitClient.showError("${responseResult.msg}(${responseResult.code})")
            if (responseResult.code == 411) UserUtils.logout(Utils.getApp())
            // The refresh indicator is finished before the early return, so it stops on failure as
            // well as success.
            b.swipeLayout.finishRefresh(true)
            if (responseResult.code != 200) return@launch
            // The payload sits two levels deep; a missing inner object clears all lists through
            // refNoData.
            val result = responseResult.data?.data
            if (result == null) {
                refNoData()
                return@launch
            }
            refData(result)
        }
    }

    /**
     * Fills each section from the payload; a today-data or month-data section with no items is
     * hidden, while the header and today lists are always shown.
     */
    private fun refData(d: OfficeAreaData) {
        headerAdapter?.setNewData(d.header)

        val todayDataValue: List<OfficeAreaTodayDataItem>? = d.todayData?.value
        // Span count equals the item count so all items share one row, except a single item, which
        // gets three spans and takes a third of the width; for example, four items give four
        // columns.
        if (d.todayData != null && !todayDataValue.isNullOrEmpty()) {
            b.todayDataCell.visibility = View.VISIBLE
            b.title1Tv.text = d.todayData?.title
            b.todayDataList.layoutManager =
                StaggeredGridLayoutManager(if (todayDataValue.size == 1) 3 else todayDataValue.size, StaggeredGridLayoutManager.VERTICAL)
        } else {
            b.todayDataCell.visibility = View.GONE
        }
        // Applied even when the section is hidden, so a null or empty value clears old items.
        todayDataItemAdapter?.setNewData(todayDataValue)
        // The listener looks up the item at click time, so it follows whatever data the adapter
        // currently holds.
        todayDataItemAdapter?.setOnItemClickListener { adapter, view, position ->
            jumpWebViewAct(todayDataItemAdapter!!.getItem(position)?.url)
        }

        val monthDataValue: List<OfficeAreaMonthDataItem>? = d.monthData?.value
        if (d.monthData != null && !monthDataValue.isNullOrEmpty()) {
            b.byCell.visibility = View.VISIBLE
            b.titleByTv.text = d.monthData?.title
            b.byList.layoutManager =
                StaggeredGridLayoutManager(
                    if (monthDataValue.size == 1) 3 else monthDataValue.size,
                    StaggeredGridLayoutManager.VERTICAL
                )
            // Unlike the today data, the month adapter is only updated when there are items to
            // show.
            monthItemAdapter?.setNewData(monthDataValue)
            monthItemAdapter?.setOnItemClickListener { adapter, view, position ->
                jumpWebViewAct(monthItemAdapter!!.getItem(position)?.url)
            }
        } else {
            b.byCell.visibility = View.GONE
        }

        // The today section has no visibility check; a null today object clears its title and
        // list.
        b.title2Tv.text = d.today?.title
        todayCellAdapter?.setNewData(d.today?.value)
    }

    private fun refNoData() {
        // Clears all four adapters so no data from the previous store or load remains on screen.
        headerAdapter?.setNewData(null)
        todayDataItemAdapter?.setNewData(null)
        monthItemAdapter?.setNewData(null)
        todayCellAdapter?.setNewData(null)
        RetrofitClient.showNoDataErr()
    }

    private fun headerItemClick(item: OfficeAreaHeaderItem?) {
        // Only jump_type 7 opens the scanner; any other type, or a null item, goes straight to the
        // web view with jump_text.
        if (item!=null && item.jump_type == 7) {
            //跳转二维码
            ScanActivity.start(requireActivity())
            currentJumpUrl = item.jump_text
            return
        }
        jumpWebViewAct(item?.jump_text)
    }

    /**
     * 跳转结果
     */
    fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the "data" extra is used; requestCode and resultCode are not checked, and a missing
        // or empty value ends here.
        data?.extras?.getString("data", "")?.let {
            if (it.isEmpty()) return
            checkStatus(it)
        }

    }

    private fun checkStatus(data: String) {
        // The scanned text must have at least three underscore-separated parts: the first is a
        // timestamp in milliseconds, and the third is the scan id sent to the server.
        val result = data.split("_")
        if (result.size < 3) {
            ToastUtils.showShort("请扫描正确二维码！！！")
            return
        }
        val scanTime = result[0].toLongOrNull()
        if (scanTime == null) {
            ToastUtils.showShort("请扫描正确二维码！！！")
            return
        }
        // Integer division truncates, so an age of 30999 ms gives 30 and is accepted, while 31000
        // ms gives 31 and is reported as expired.
        val time = (System.currentTimeMillis() - scanTime) / 1000
        if (time > 30) {
            ToastUtils.showShort("二维码已过期")
            return
        }
        // Without a current tenant id, nothing is sent and no message is shown.
        UserUtils.userInfo?.tenant_info?.id?.let { tenant ->
            lifecycleScope.launch {
                WaitDialog.show("").setOnBackPressedListener { false }
                val responseResult = withContext(Dispatchers.IO) {
                    return@withContext try {
                        RetrofitClient.API.scanCode(result[2], tenant)
                    } catch (e: Throwable) {
                        LogUtils.e("request error $e")
                        ApiException.build(e).toResponse()
                    }
                }
                WaitDialog.dismiss()
                if (responseResult.code != 200) RetrofitClient.showError("${responseResult.msg}(${responseResult.code})")
                if (responseResult.code == 411) UserUtils.logout(Utils.getApp())
                // The response is logged whatever its code, after the error handling above.
                LogUtils.e(responseResult)
                if (responseResult.code != 200) return@launch
                // The scan id is appended as a query parameter to the URL saved when the scan
                // entry was tapped.
                jumpWebViewAct("${currentJumpUrl}?scanId=${result[2]}")
            }
        }
    }

    /**
     * Today cells open their own url, which may be null.
     */
    private fun todayCellClick(item: OfficeAreaTodayCell?) {
        jumpWebViewAct(item?.url)
    }

    private fun jumpWebViewAct(url: String?) {
        // Every navigation in this class goes through here, so all targets open as H5 pages in
        // WebViewActivity.
        WebViewActivity.startH5(activity, url)
    }

    private fun changeTitle() {
        // Reads the tenant title from stored user info, so it reflects the latest changeTenant
        // call.
        b.homeTitle.text = UserUtils.userInfo?.tenant_info?.title
    }

    /**
     * Returns false for light status-bar mode, to go with the main_color status bar set in
     * onResume.
     */
    override fun setStatusBarLightMode(): Boolean {
        return false
    }

}
