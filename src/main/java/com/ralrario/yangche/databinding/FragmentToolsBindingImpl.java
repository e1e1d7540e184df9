/*
 * Binds fragment_tools' editMenu, SmartRefreshLayout and RecyclerView to slots 1 to 3, hands them
 * to FragmentToolsBinding and stores the binding on the root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrario.yangche.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentToolsBindingImpl extends FragmentToolsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edit_menu, 1);
        sViewsWithIds.put(R.id.swipe_layout, 2);
        sViewsWithIds.put(R.id.second_recycler_view, 3);
    }

    public FragmentToolsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids. The id table is static and filled once when the
        // class loads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow table order. A mismatch hands a view to the wrong field or throws
        // ClassCastException.
        super(bindingComponent, root, 0, (View) bindings[1], (SmartRefreshLayout) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
