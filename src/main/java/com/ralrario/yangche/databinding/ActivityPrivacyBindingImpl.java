/*
 * Binds the privacy layout's back button, title TextView and WebView to slots 1 to 3, passes them
 * to ActivityPrivacyBinding and stores the binding on the root.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ralrario.yangche.R;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }

    public ActivityPrivacyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids. The id table is static, built once when the class
        // loads and shared by every instance.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (WebView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
