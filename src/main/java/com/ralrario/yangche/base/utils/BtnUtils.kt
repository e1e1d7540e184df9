/*
 * Button helpers built on one shared object. A time-window check filters rapid repeat clicks using
 * timestamps kept across the whole process, and touch listeners dim or shrink a view while it is
 * pressed. Other helpers centre a floating bar over another view after layout and build a
 * ready-styled RadioButton. Each visual helper replaces the view's touch listener, so only one of
 * alpha or scale feedback is active at a time, and removeClickType clears it.
 */
package com.ralrario.yangche.base.utils

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import kotlin.math.roundToInt

object BtnUtils {

    private const val SPACE_TIME = 600
    private var lastClickTime: Long = 0
    private var lastClickTime2: Long = 0

    val isDoubleClick: Boolean
        get() = isDoubleClickTime(SPACE_TIME)

    /**
     * Every call moves lastClickTime, so the window restarts on each click; with st 600, calls at
     * t, t+500 and t+1000 ms return false, true, true.
     */
    fun isDoubleClickTime(st: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        val isClickTime = currentTime - lastClickTime <= st
        lastClickTime = currentTime
        return isClickTime
    }


    fun isDoubleClickTime2(st: Int): Boolean {
        var isClickTime = false
        val currentTime = System.currentTimeMillis()
        // The timestamp stays put while calls fall within the window, so the window is measured
        // from the last accepted click; with st 600, calls at t, t+500 and t+1000 ms give false,
        // true, false.
        if (currentTime - lastClickTime2 <= st) {
            isClickTime = true
        }
        if (!isClickTime || lastClickTime2 == 0L) {
            lastClickTime2 = currentTime
        }
        return isClickTime
    }

    fun resetDoubleClick() {
        lastClickTime = 0
    }


    fun setClickTypeAlpha(btn: View) {
        btn.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null && v.isEnabled) {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    v.alpha = 0.7f
                } else if (event?.action == MotionEvent.ACTION_UP //松开
                    || event?.action == MotionEvent.ACTION_CANCEL //取消
                    || event?.action == MotionEvent.ACTION_OUTSIDE //移出
                ) {
                    v.alpha = 1f
                }
            }
            // Returning false lets the view still receive the event and run its own click
            // handling.
            return@OnTouchListener false
        })
    }


    fun setClickTypeScale(btn: View) {
        btn.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null && v.isEnabled) {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    // Duration 0 makes the scale jump straight to 0.9 with no visible animation.
                    ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.9f).setDuration(0).start()
                    ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.9f).setDuration(0).start()
                } else if (event?.action == MotionEvent.ACTION_UP //松开
                    || event?.action == MotionEvent.ACTION_CANCEL //取消
                    || event?.action == MotionEvent.ACTION_OUTSIDE //移出
                ) {
                    ObjectAnimator.ofFloat(v, "scaleX", 0.9f, 1.0f).setDuration(0).start()
                    ObjectAnimator.ofFloat(v, "scaleY", 0.9f, 1.0f).setDuration(0).start()
                }
            }
            return@OnTouchListener false
        })
    }

    fun removeClickType(btn: View) {
        btn.setOnTouchListener(null)
    }

    /**
     * 根据 控件位置计算 浮动条按钮 中心位置
     *
     * @param floatBar 浮动条控件
     * @param posView  相对的控件，如：根View
     */
    fun floatBarBtnCalcPos(floatBar: ViewGroup, posView: View) {
        //控件添加 addOnGlobalLayoutListener监听
        val mObserver = floatBar.viewTreeObserver
        mObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first layout so the margin is set once. Assigning layoutParams
                // triggers another layout pass; with other params the bar is left unchanged.
                floatBar.viewTreeObserver.removeOnGlobalLayoutListener(this) //获取到浮动条占用宽度后，立即移除监听
                val fl = floatBar.layoutParams as? FrameLayout.LayoutParams
                // Centres the bar horizontally on posView; e.g. posView left 100 and width 300
                // with a bar 100 wide give a start margin of 100 + 100 = 200. Only FrameLayout
                // params are handled.
                fl?.marginStart = posView.left + ((posView.width - floatBar.width) * 0.5).roundToInt()
                if (fl != null) floatBar.layoutParams = fl
            }
        })
    }

    fun defRadioBtn(context: Context, title: String?, vId: Int): RadioButton {
        val rb = RadioButton(context)
        // The height of 80 and the padding of 10 are raw pixels, while the text size is in sp.
        val rp = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 80)
        rb.layoutParams = rp
        rb.text = title
        rb.gravity = Gravity.CENTER
        rb.setLines(1)
        rb.setTextColor(Color.WHITE)
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
        rb.setPadding(10, 10, 10, 10)
        rb.id = vId
        return rb
    }


}
