/*
 * Sets up app-wide services once when the process starts: log output, crash reporting, DialogX
 * dialogs and the default header and footer of every SmartRefreshLayout. Logging and crash
 * reporting are gated on Conf.env in opposite ways. Logs print only when env is not 0, and crashes
 * are reported only when env is 0 and Conf.isShowGuide is false.
 */
package com.ralrario.yangche

import android.app.Application
import android.content.Context
import com.ralrario.yangche.global.Conf
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.MaterialStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.tencent.bugly.crashreport.CrashReport

class App : Application() {


    override fun onCreate() {
        super.onCreate()
        initLogUtils()
        initCrash(this)
        initDialog()


        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.white)//全局设置主题颜色
            ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate) //指定为经典Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate) //指定为经典Footer
        }
    }

    private fun initLogUtils() {

        LogUtils.getConfig()
            .setBorderSwitch(false)
            .setLogSwitch(Conf.env != 0)

    }

    private fun initDialog() {
        DialogX.init(this)
        //dialogx样式
       DialogX.globalStyle = MaterialStyle.style()

        //设置对话框主题
        DialogX.globalTheme = DialogX.THEME.LIGHT;

        DialogX.autoRunOnUIThread = true

    }


    companion object {
        /**
         * 初始化崩溃日志报告
         */
        fun initCrash(cxt: Context) {
            if (Conf.isShowGuide || Conf.env != 0) return
            val currentProcessName = ProcessUtils.getCurrentProcessName()
            val strategy = CrashReport.UserStrategy(cxt)
            // Reports are uploaded only from the main process, recognised by its name equalling
            // the package name, or when the process name can't be read.
            strategy.isUploadProcess = currentProcessName == null || currentProcessName == AppUtils.getAppPackageName()
            CrashReport.initCrashReport(cxt, "YOUR_BUGLY_APP_ID", false, strategy) //初始化bugly
        }
    }

}
