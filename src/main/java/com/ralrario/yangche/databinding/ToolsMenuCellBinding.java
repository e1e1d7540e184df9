package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout/tools_menu_cell.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ToolsMenuCellBinding extends StaticBinding {
    public final TextView titleTv;
    public final RecyclerView listRv;

    protected ToolsMenuCellBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTv, RecyclerView listRv) {
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
        this.listRv = listRv;
    }
}
