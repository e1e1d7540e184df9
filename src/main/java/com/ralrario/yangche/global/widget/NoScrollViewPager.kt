/*
 * Provides a ViewPager whose swipe paging is off by default. While noScroll is true, both touch
 * handlers return false, so drags neither turn pages nor get intercepted from child views. Pages
 * then change only through setCurrentItem, and the two-argument form always jumps without
 * animation.
 */
package com.ralrario.yangche.global.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    private var noScroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean = if (noScroll) false else super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = if (noScroll) false else super.onInterceptTouchEvent(ev)

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) = super.setCurrentItem(item, false)

    /**
     * Passing false restores normal swiping and drag interception from the ViewPager.
     */
    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }
}
