package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.TextView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** Binding of layout/activity_scan.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityScanBinding extends StaticBinding {
    public final ZXingView zxingview;
    public final TextView flBtn;
    public final View imgBtn;
    public final View finish;

    protected ActivityScanBinding(Object bindingComponent, View root, int localFieldCount, ZXingView zxingview, TextView flBtn, View imgBtn, View finish) {
        super(bindingComponent, root, localFieldCount);
        this.zxingview = zxingview;
        this.flBtn = flBtn;
        this.imgBtn = imgBtn;
        this.finish = finish;
    }
}
