package com.ralrario.yangche.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/** Binding of layout/activity_privacy.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityPrivacyBinding extends StaticBinding {
    public final View backBtn;
    public final TextView titleTv;
    public final WebView webView;

    protected ActivityPrivacyBinding(Object bindingComponent, View root, int localFieldCount, View backBtn, TextView titleTv, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.backBtn = backBtn;
        this.titleTv = titleTv;
        this.webView = webView;
    }
}
