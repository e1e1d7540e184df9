/*
 * Finds the login layout's four id'd views in one pass over the view tree, casts them to the field
 * types ActivityLoginBinding declares and passes them in, then stores the binding on the root
 * view.
 */
package com.ralrario.yangche.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.ralrario.yangche.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.account_et, 1);
        sViewsWithIds.put(R.id.pwd_et, 2);
        sViewsWithIds.put(R.id.login_btn, 3);
        sViewsWithIds.put(R.id.wx_btn, 4);
    }

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 5 is the root in slot 0 plus the four ids numbered 1 to 4 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1], (EditText) bindings[2], (View) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
