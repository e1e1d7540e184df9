/*
 * Drives the office dashboard in MainActivity against the seeded backend data. It covers the store
 * title, the header counters and their badges, today's figures and work orders, pull-to-refresh,
 * switching stores, an expired session, and the check-in flow that starts from a header row and
 * sends the scanned code. Tests change the backend's seed JSON in place and then refresh, so each
 * assertion after a refresh shows what the screen made of the new data.
 */
package com.ralrario.yangche

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonNull
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.office.OfficeFragment
import com.ralrario.yangche.scan.ScanActivity
import com.ralrario.yangche.user.LoginActivity
import com.blankj.utilcode.util.SPUtils
import com.ralrario.yangche.user.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class OfficeTest : AppTestBase() {

    /**
     * Takes the first OfficeFragment among MainActivity's fragments; first() throws
     * NoSuchElementException if none is attached yet.
     */
    private fun office(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<OfficeFragment>().first()

    private fun badge(rv: RecyclerView, i: Int) = row(rv, i).child<TextView>(R.id.num_tv)

    @Test
    fun dashboardShowsTheStoreAndRefreshes() {
        val office = office(openMain())
        assertEquals("朝阳店", office.find<TextView>(R.id.home_title).text.toString())
        val header = office.find<RecyclerView>(R.id.header_list)
        assertEquals(4, header.adapter!!.itemCount)
        assertEquals("预约单", row(header, 0).textOf(R.id.title))
        assertEquals("3", badge(header, 0).text.toString())
        assertEquals(3, office.find<RecyclerView>(R.id.today_data_list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, office.find<View>(R.id.by_cell).visibility)
        val today = office.find<RecyclerView>(R.id.today_list)
        assertEquals(3, today.adapter!!.itemCount)
        assertEquals("快保", row(row(today, 0).child(R.id.list_rv), 0).textOf(R.id.type_tv))

        // Edits the seed in place, so the next office call returns the first tenant's first header
        // row with num 7. The screen only sees the change after a refresh asks again.
        backend!!.seed.getAsJsonArray("tenants")[0].asJsonObject.getAsJsonObject("office")
            .getAsJsonArray("header")[0].asJsonObject.addProperty("num", 7)
        // autoRefresh(0) starts the refresh with no delay, so the lists reload without a swipe
        // gesture.
        office.find<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.swipe_layout).autoRefresh(0)
        // Waits on the badge text rather than a fixed delay, because the reload is answered
        // asynchronously.
        idleUntil { badge(header, 0).text.toString() == "7" }
        assertEquals("7", badge(header, 0).text.toString())

        row(office.find(R.id.today_data_list), 0).performClick()
        assertEquals(h5("report/revenue"), awaitH5())
    }

    @Test
    fun badgeText() {
        val header = office(openMain()).find<RecyclerView>(R.id.header_list)
        // A count too large for the badge is shown as 99+, while rows 2 and 3 hide their badge
        // entirely instead of showing a number.
        assertEquals("99+", badge(header, 1).text.toString())
        assertEquals(View.GONE, badge(header, 2).visibility)
        assertEquals(View.GONE, badge(header, 3).visibility)
    }

    @Test
    fun noDataClearsTheLists() {
        val office = office(openMain())
        // A JSON null in place of the store's office data makes the dashboard empty both lists and
        // put an error message in the wait dialog, rather than keep the old rows.
        backend!!.seed.getAsJsonArray("tenants")[0].asJsonObject.add("office", JsonNull.INSTANCE)
        office.find<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.swipe_layout).autoRefresh(0)
        idleUntil { office.find<RecyclerView>(R.id.header_list).adapter!!.itemCount == 0 }
        assertEquals(0, office.find<RecyclerView>(R.id.today_list).adapter!!.itemCount)
        assertEquals("数据读取异常！", WaitDialog.getMessage()?.toString())
    }

    @Test
    fun storeSwitchReloadsTheDashboard() {
        val office = office(openMain())
        // Tapping the title fetches the user's stores and shows them in a PopMenu, one entry per
        // store.
        office.find<View>(R.id.home_title_ll).performClick()
        idleUntil { dialogs().any { it is PopMenu } }
        val menu = dialogs().filterIsInstance<PopMenu>().last()
        assertEquals(listOf("朝阳店", "海淀店"), menu.menuList.map { it.toString() })
        // Invokes the menu's click listener directly with the second store and its index, as a tap
        // on that entry would.
        menu.onMenuItemClickListener.onClick(menu, "海淀店", 1)
        idleUntil { office.find<TextView>(R.id.home_title).text.toString() == "海淀店" }
        // The switch replaces the store held in UserUtils, and the dashboard reloads with that
        // store's data: two header rows and no by_cell.
        assertEquals(2, UserUtils.userInfo?.tenant_info?.id)
        idleUntil { office.find<RecyclerView>(R.id.header_list).adapter!!.itemCount == 2 }
        assertEquals(View.GONE, office.find<View>(R.id.by_cell).visibility)
    }

    @Test
    fun storeSwitchWithoutStores() {
        val office = office(openMain())
        // With an empty store list for the user, the title tap ends in a toast rather than a menu.
        backend!!.seed.getAsJsonArray("users")[0].asJsonObject.add("tenants", com.google.gson.JsonArray())
        office.find<View>(R.id.home_title_ll).performClick()
        idleUntil { toast() != null }
        assertEquals("无门店列表!", toast())
    }

    @Test
    fun expiredSessionEndsOnAnyCall() {
        val office = office(openMain())
        // reset() drops every session the backend holds, so the token the app keeps is refused
        // with code 411 on whatever call comes next.
        backend!!.reset()
        office.find<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.swipe_layout).autoRefresh(0)
        awaitStarted(LoginActivity::class.java)
        assertEquals("登录已失效，请重新登录(411)", WaitDialog.getMessage()?.toString())
        // The refusal both opens LoginActivity and clears the saved TokenKey, leaving an empty
        // string.
        assertEquals("", SPUtils.getInstance().getString("TokenKey"))
    }

    /**
     * Taps header row 2, which starts ScanActivity for a result, then hands MainActivity that
     * result as if the scanner had returned the text under the data extra. ShadowToast.reset()
     * first clears toasts from earlier scans, so each call's toast is checked on its own.
     */
    private fun scanResult(main: MainActivity, text: String) {
        val office = office(main)
        ShadowToast.reset()
        row(office.find(R.id.header_list), 2).performClick()
        awaitStarted(ScanActivity::class.java)
        val scan = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("data", text))
    }

    @Test
    fun scanCheckInOpensTheCheckInPage() {
        val main = openMain()
        // The code has the form millis_anything_scanId. A current timestamp is accepted, and the
        // last part, chk1001, is both recorded as store 1's check-in and passed to the check-in
        // page.
        scanResult(main, "${System.currentTimeMillis()}_x_chk1001")
        assertEquals(h5("staff/checkin?scanId=chk1001"), awaitH5())
        assertEquals(listOf("1:chk1001"), backend!!.checkIns)
    }

    @Test
    fun scanCheckInRules() {
        val main = openMain()
        // Going by the expected toasts, a code without the middle part and one whose first part is
        // not a number are both rejected as malformed. A timestamp 31 s old counts as expired
        // while 29 s still passes, so the limit lies between them. An id the store does not know
        // comes back from the server as 400, and nothing is recorded.
        scanResult(main, "123_chk1001")
        assertEquals("请扫描正确二维码！！！", toast())
        scanResult(main, "today_x_chk1001")
        assertEquals("请扫描正确二维码！！！", toast())
        scanResult(main, "${System.currentTimeMillis() - 31_000}_x_chk1001")
        assertEquals("二维码已过期", toast())
        scanResult(main, "${System.currentTimeMillis() - 29_000}_x_unknown")
        idleUntil { WaitDialog.getMessage()?.toString() == "无效的二维码(400)" }
        assertEquals("无效的二维码(400)", WaitDialog.getMessage()?.toString())
        assertTrue(backend!!.checkIns.isEmpty())
    }
}
