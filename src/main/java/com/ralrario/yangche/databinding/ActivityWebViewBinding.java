package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Binding of layout/activity_web_view.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityWebViewBinding extends StaticBinding {
    public final FrameLayout webviewFl;
    public final ProgressBar pb;

    protected ActivityWebViewBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout webviewFl, ProgressBar pb) {
        super(bindingComponent, root, localFieldCount);
        this.webviewFl = webviewFl;
        this.pb = pb;
    }
}
