package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/user_menu_item.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class UserMenuItemBinding extends StaticBinding {
    public final View btnLl;
    public final ImageView img;
    public final TextView title;

    protected UserMenuItemBinding(Object bindingComponent, View root, int localFieldCount, View btnLl, ImageView img, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.btnLl = btnLl;
        this.img = img;
        this.title = title;
    }
}
