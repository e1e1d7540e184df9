/*
 * Base activity that inflates the subclass's data-binding layout into b and then calls initView,
 * so initView can rely on b. It reapplies the subclass's light or dark status bar choice on create
 * and on every start. It also pins the font scale to 1 and can hide the soft keyboard when a touch
 * lands outside the focused EditText.
 */
package com.ralrario.yangche.base

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralrario.yangche.base.utils.BaseUtils
import com.blankj.utilcode.util.BarUtils

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    lateinit var b: T
        protected set

    open fun initView() {}

    //点击空白隐藏键盘
    open val isClickBlankArea2HideSoftInput = false


    abstract fun setStatusBarLightMode(): Boolean//设置浅色状态栏模式


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        refreshStatusBar()
        b = DataBindingUtil.setContentView(this, getContentLayoutId())//数据绑定
        initView()

    }


    override fun onStart() {
        super.onStart()
        refreshStatusBar()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Forcing fontScale to 1 keeps text sizes fixed whatever font size the system settings ask
        // for.
        val conf = newBase?.resources?.configuration
        conf?.fontScale = 1f
        applyOverrideConfiguration(conf)
    }

    @Suppress("DEPRECATION")
    protected fun refreshStatusBar() {
        // 设置状态栏浅色模式
        BarUtils.setStatusBarLightMode(window, setStatusBarLightMode())
    }

    abstract fun getContentLayoutId(): Int

    /**
     * 点击EditText以外的空白处时隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isClickBlankArea2HideSoftInput) {
            // Only the down event is checked, and the event still goes to super, so the touch is
            // never consumed here.
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                BaseUtils.touchOutFocusViewHideKeyboard(currentFocus, ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


}
