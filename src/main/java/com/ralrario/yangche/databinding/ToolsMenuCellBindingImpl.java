/*
 * Binds the title TextView and RecyclerView of tools_menu_cell to slots 1 and 2 for
 * ToolsMenuCellBinding and stores the binding on the cell's root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrario.yangche.R;

public class ToolsMenuCellBindingImpl extends ToolsMenuCellBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.list_rv, 2);
    }

    public ToolsMenuCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two ids. Each inflated cell gets its own array and binding,
        // while the id table is shared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolsMenuCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
