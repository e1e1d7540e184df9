/*
 * Walks the my-center layout once to collect eleven id'd views into an array, casts each to its
 * field type and hands them to ActivityMyCenterBinding, then ties the binding to the root view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ralrario.yangche.R;

public class ActivityMyCenterBindingImpl extends ActivityMyCenterBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.avarta_ll, 2);
        sViewsWithIds.put(R.id.avarta_iv, 3);
        sViewsWithIds.put(R.id.un_ll, 4);
        sViewsWithIds.put(R.id.un_tv, 5);
        sViewsWithIds.put(R.id.sex_tv, 6);
        sViewsWithIds.put(R.id.md_tv, 7);
        sViewsWithIds.put(R.id.pn_tv, 8);
        sViewsWithIds.put(R.id.submit_btn, 9);
        sViewsWithIds.put(R.id.privacy_agreement_ll, 10);
        sViewsWithIds.put(R.id.user_agreement_ll, 11);
    }

    public ActivityMyCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots hold the root at 0 and the ids numbered 1 to 11. A smaller count leaves no room
        // for the last ids, and indexing past the end throws.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ActivityMyCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (ImageView) bindings[3], (View) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (View) bindings[10], (View) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Runs after the tag is cleared, so DataBindingUtil.getBinding on the root returns this
        // binding.
        setRootTag(root);
    }
}
