package com.ralrario.yangche.databinding;

import android.view.View;

/** Binding of layout/activity_index.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityIndexBinding extends StaticBinding {

    protected ActivityIndexBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
