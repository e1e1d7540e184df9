/*
 * Backs a ViewPager2 with the fragments passed to the constructor, one page each, in argument
 * order.
 */
package com.ralrario.yangche.index.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per given fragment, in the order given.
 */
class MainTabBarAdapter(activity: FragmentActivity, private vararg val fragments: Fragment) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Position 0 returns the first argument; no new fragment is built.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
