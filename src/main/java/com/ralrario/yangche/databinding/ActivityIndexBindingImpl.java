/*
 * Builds the binding for a layout whose code uses no view ids: only the root is mapped, its tag is
 * cleared and the binding is stored on it.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.ralrario.yangche.R;

public class ActivityIndexBindingImpl extends ActivityIndexBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public ActivityIndexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With an empty id table the array has one slot, which holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
