/*
 * Fragment counterpart of the base activity. It inflates the subclass's binding layout into b,
 * hands the root to initView and returns it as the fragment's view, and applies the status bar
 * mode to the host activity's window.
 */
package com.ralrario.yangche.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {
    protected lateinit var b: T

    open fun initView(rootView: View) {}

    open val isAdapt: Boolean = false

    abstract fun setStatusBarLightMode(): Boolean//设置浅色状态栏模式


    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refreshStatusBar()

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        b = DataBindingUtil.inflate(inflater, getContentLayoutId(), container, false)
        initView(b.root)
        return b.root
    }


    override fun onStart() {
        super.onStart()
        refreshStatusBar()
    }


    @Suppress("DEPRECATION")
    protected fun refreshStatusBar() {
        // Does nothing while the fragment has no host activity.
        val act = this.activity ?: return
        BarUtils.setStatusBarLightMode(act.window, setStatusBarLightMode())
    }

    abstract fun getContentLayoutId(): Int
}
