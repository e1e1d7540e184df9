/*
 * Maps the two id'd views of the main layout, the bottom navigation bar and the ViewPager2, to
 * slots 1 and 2 and passes them to ActivityMainBinding, while the root stays in slot 0.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrario.yangche.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_bar, 1);
        sViewsWithIds.put(R.id.vp, 2);
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers in the table must match these indexes. A view of another type under that id
        // throws ClassCastException here.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[1], (ViewPager2) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
