/*
 * Signs in, opens MainActivity and checks three things: the bottom bar drives a three-page pager
 * that ignores swipes, and the scan item opens ScanCodeActivity without becoming the selected tab
 * or moving the pager.
 */
package com.ralrario.yangche

import com.ralrario.yangche.index.MainActivity
import com.ralrario.yangche.tools.ScanCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MainTabsTest : AppTestBase() {

    @Test
    fun tabsSwitchPagesAndScanOpensScanner() {
        signIn()
        val main = launch(MainActivity::class.java)
        // The adapter can still be null right after launch, so the test waits for it before
        // reading the page count.
        idleUntil { main.b.vp.adapter != null }
        assertEquals(3, main.b.vp.adapter!!.itemCount)
        assertFalse(main.b.vp.isUserInputEnabled)
        main.b.tabBar.selectedItemId = R.id.tab_2
        idle()
        assertEquals(1, main.b.vp.currentItem)
        main.b.tabBar.selectedItemId = R.id.tab_3
        idle()
        assertEquals(2, main.b.vp.currentItem)
        main.b.tabBar.selectedItemId = R.id.tab_scan
        awaitStarted(ScanCodeActivity::class.java)
        assertEquals(R.id.tab_3, main.b.tabBar.selectedItemId)
        assertEquals(2, main.b.vp.currentItem)
    }
}
