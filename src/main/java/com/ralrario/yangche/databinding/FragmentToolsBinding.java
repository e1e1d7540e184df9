package com.ralrario.yangche.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of layout/fragment_tools.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class FragmentToolsBinding extends StaticBinding {
    public final View editMenu;
    public final SmartRefreshLayout swipeLayout;
    public final RecyclerView secondRecyclerView;

    protected FragmentToolsBinding(Object bindingComponent, View root, int localFieldCount, View editMenu, SmartRefreshLayout swipeLayout, RecyclerView secondRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.editMenu = editMenu;
        this.swipeLayout = swipeLayout;
        this.secondRecyclerView = secondRecyclerView;
    }
}
