/*
 * Collects the FrameLayout and ProgressBar of the web-view layout into slots 1 and 2 for
 * ActivityWebViewBinding and stores the binding on the root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.ralrario.yangche.R;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.webview_fl, 1);
        sViewsWithIds.put(R.id.pb, 2);
    }

    public ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, webview_fl at 1 and pb at 2, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ProgressBar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
