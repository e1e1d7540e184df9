/*
 * Checks the tools and my tabs of MainActivity. Tools shows sections whose items carry badges and
 * open web pages or the vehicle scanner, and the list reloads when the activity resumes. The my
 * page shows the user's details, a menu whose second entry has no page, buttons that open
 * MyCenterActivity, and a logout that needs confirmation.
 */
package com.ralrario.yangche

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.tools.ScanCodeActivity
import com.ralrario.yangche.tools.ToolsFragment
import com.ralrario.yangche.user.LoginActivity
import com.ralrario.yangche.user.MyCenterActivity
import com.ralrario.yangche.user.MyFragment
import com.ralrario.yangche.user.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ToolsAndMyPageTest : AppTestBase() {

    /** Opens the tab and waits for its page's list to hold count rows. */
    private inline fun <reified T : Fragment> tab(main: MainActivity, tabId: Int, listId: Int, count: Int): T {
        main.b.tabBar.selectedItemId = tabId
        // Waits on the fragment's list size, since the fragment and its data appear only after the
        // tab switch and the load. firstOrNull and the safe calls keep the condition from throwing
        // before the fragment exists.
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view?.findViewById<RecyclerView>(listId)?.adapter?.itemCount == count }
        return main.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun toolsShowSectionsAndReloadOnResume() {
        val main = openMain()
        val list = tab<ToolsFragment>(main, R.id.tab_2, R.id.second_recycler_view, 2).find<RecyclerView>(R.id.second_recycler_view)
        assertEquals("门店管理", row(list, 0).textOf(R.id.title_tv))
        val items = row(list, 0).child<RecyclerView>(R.id.list_rv)
        assertEquals(listOf("员工管理", "库存"), (0..1).map { row(items, it).textOf(R.id.title) })
        assertEquals(View.GONE, row(items, 0).child<View>(R.id.num_tv).visibility)
        assertEquals("5", row(items, 1).textOf(R.id.num_tv))

        row(items, 0).performClick()
        assertEquals(h5("store/staff"), awaitH5())
        row(row(list, 1).child(R.id.list_rv), 0).performClick()
        awaitStarted(ScanCodeActivity::class.java)

        // The second section is removed from the seed, then the launched activity is paused and
        // resumed; the list showing a single section proves that it reloads on resume.
        backend!!.seed.getAsJsonObject("tools").getAsJsonArray("lists").remove(1)
        launched.pause().resume()
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun myPageShowsTheUserMenuAndLogsOut() {
        val main = openMain()
        val my = tab<MyFragment>(main, R.id.tab_3, R.id.yw_list, 2)
        assertEquals(listOf("张三", "朝阳店", "店长"), listOf(R.id.name_tv, R.id.other_tv, R.id.u_info_tv).map { my.requireView().textOf(it) })
        val menu = my.find<RecyclerView>(R.id.yw_list)
        row(menu, 0).performClick()
        assertEquals(h5("my/performance"), awaitH5())
        row(menu, 1).performClick()
        // A menu entry with no page configured shows a message dialog instead of navigating.
        assertEquals("未配置指定页面", messageDialog()?.message?.toString())

        // The avatar, name and settings buttons each open MyCenterActivity.
        for (id in listOf(R.id.btn_avarta, R.id.btn_user, R.id.btn_setting)) {
            my.find<View>(id).performClick()
            awaitStarted(MyCenterActivity::class.java)
        }

        my.find<View>(R.id.logout_btn).performClick()
        val ask = messageDialog()!!
        assertEquals("是否确定退出登录？", ask.message.toString())
        // Confirming the dialog clears the saved token and the login state, and opens
        // LoginActivity.
        ask.okButtonClickListener.onClick(ask, null)
        awaitStarted(LoginActivity::class.java)
        assertEquals("", SPUtils.getInstance().getString("TokenKey"))
        assertFalse(UserUtils.isLogin())
    }
}
