/*
 * Finds the eight id'd views of fragment_my in one traversal, casts them to ImageView, View,
 * TextView or RecyclerView as FragmentMyBinding declares, and stores the binding on the root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrario.yangche.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_avarta, 1);
        sViewsWithIds.put(R.id.btn_user, 2);
        sViewsWithIds.put(R.id.btn_setting, 3);
        sViewsWithIds.put(R.id.logout_btn, 4);
        sViewsWithIds.put(R.id.name_tv, 5);
        sViewsWithIds.put(R.id.other_tv, 6);
        sViewsWithIds.put(R.id.u_info_tv, 7);
        sViewsWithIds.put(R.id.yw_list, 8);
    }

    public FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus ids 1 to 8 from the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose class differs from the cast, for example a plain View under yw_list, throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (RecyclerView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
