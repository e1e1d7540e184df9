/*
 * Maps fifteen id'd views of fragment_office into slots 1 to 15 in one pass over the view tree,
 * casts each to the type FragmentOfficeBinding declares and passes them all to its constructor,
 * then stores this binding on the root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrario.yangche.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentOfficeBindingImpl extends FragmentOfficeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avarta, 1);
        sViewsWithIds.put(R.id.tomessage, 2);
        sViewsWithIds.put(R.id.home_title_ll, 3);
        sViewsWithIds.put(R.id.home_title, 4);
        // FragmentToolsBindingImpl also maps swipe_layout. Ids are global in R, while each table
        // belongs to one binding.
        sViewsWithIds.put(R.id.swipe_layout, 5);
        sViewsWithIds.put(R.id.header_list, 6);
        sViewsWithIds.put(R.id.today_data_cell, 7);
        sViewsWithIds.put(R.id.title1_tv, 8);
        sViewsWithIds.put(R.id.today_data_list, 9);
        sViewsWithIds.put(R.id.by_cell, 10);
        sViewsWithIds.put(R.id.title_by_tv, 11);
        sViewsWithIds.put(R.id.by_list, 12);
        sViewsWithIds.put(R.id.title2_tv, 13);
        sViewsWithIds.put(R.id.today_list, 14);
        sViewsWithIds.put(R.id.cxt_fl, 15);
    }

    public FragmentOfficeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root at 0 plus ids 1 to 15. Adding an id means raising this count and
        // appending a cast at the same position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentOfficeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[2], (View) bindings[3], (TextView) bindings[4], (SmartRefreshLayout) bindings[5], (RecyclerView) bindings[6], (View) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[9], (View) bindings[10], (TextView) bindings[11], (RecyclerView) bindings[12], (TextView) bindings[13], (RecyclerView) bindings[14], (FrameLayout) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so DataBindingUtil.getBinding finds it later.
        setRootTag(root);
    }
}
