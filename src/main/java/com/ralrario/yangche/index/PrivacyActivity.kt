/*
 * Shows one of two agreement documents in a WebView, chosen by the "urlType" extra that start puts
 * on the intent. The values "user" and "privacy" each set a title and a URL, and the back button
 * closes the screen.
 */
package com.ralrario.yangche.index

import android.content.Context
import android.content.Intent
import android.view.View
import com.ralrario.yangche.R
import com.ralrario.yangche.base.BaseActivity
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.databinding.ActivityPrivacyBinding

class PrivacyActivity : BaseActivity<ActivityPrivacyBinding>(), View.OnClickListener {

    private var mUrlType: String? = null

    companion object {
        fun start(context: Context, urlType: String?) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra("urlType", urlType)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_privacy

    override fun initView() {
        super.initView()
        mUrlType = intent.getStringExtra("urlType")
        var title: String = ""
        // Any other or missing urlType leaves both the title and the URL at these empty defaults.
        var url: String = ""

        b.backBtn.apply {
            BtnUtils.setClickTypeAlpha(this)
            setOnClickListener(this@PrivacyActivity)
        }

        if (mUrlType == "user") {
            url = "https://agreements.example/docs/user_agreement.html"
            title = "用户协议"
        } else if (mUrlType == "privacy") {
            url = "https://agreements.example/docs/privacy_agreement.html"
            title = "隐私政策"
        }
        b.titleTv.text = title
        b.webView.loadUrl(url)
    }


    /**
     * The activity is itself the click listener; only the back button's id is handled, and clicks
     * from other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_btn -> finish()
        }
    }

    override fun setStatusBarLightMode(): Boolean  = true

}
