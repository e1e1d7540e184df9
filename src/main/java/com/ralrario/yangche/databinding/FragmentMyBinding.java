/*
 * Keeps the eight id'd views of fragment_my as final fields, set once by the constructor.
 * FragmentMyBindingImpl calls it with views it has already found and cast.
 */
package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout/fragment_my.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class FragmentMyBinding extends StaticBinding {
    /**
     * The only ImageView here. btnUser, btnSetting and logoutBtn are plain Views, so only View
     * methods reach them without a cast.
     */
    public final ImageView btnAvarta;
    public final View btnUser;
    public final View btnSetting;
    public final View logoutBtn;
    public final TextView nameTv;
    public final TextView otherTv;
    public final TextView uInfoTv;
    public final RecyclerView ywList;

    /**
     * Argument order must match slots 1 to 8 in FragmentMyBindingImpl.
     */
    protected FragmentMyBinding(Object bindingComponent, View root, int localFieldCount, ImageView btnAvarta, View btnUser, View btnSetting, View logoutBtn, TextView nameTv, TextView otherTv, TextView uInfoTv, RecyclerView ywList) {
        super(bindingComponent, root, localFieldCount);
        this.btnAvarta = btnAvarta;
        this.btnUser = btnUser;
        this.btnSetting = btnSetting;
        this.logoutBtn = logoutBtn;
        this.nameTv = nameTv;
        this.otherTv = otherTv;
        this.uInfoTv = uInfoTv;
        this.ywList = ywList;
    }
}
