/*
 * Maps the scan layout's ZXingView, flBtn, imgBtn and finish views to slots 1 to 4 and gives them
 * to ActivityScanBinding, then stores the binding on the root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.ralrario.yangche.R;

public class ActivityScanBindingImpl extends ActivityScanBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.zxingview, 1);
        sViewsWithIds.put(R.id.fl_btn, 2);
        sViewsWithIds.put(R.id.img_btn, 3);
        sViewsWithIds.put(R.id.finish, 4);
    }

    public ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four ids. An id missing from the layout leaves its slot null,
        // and so its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ZXingView) bindings[1], (TextView) bindings[2], (View) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
