package com.ralrario.yangche.databinding;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of layout/activity_main.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityMainBinding extends StaticBinding {
    public final BottomNavigationView tabBar;
    public final ViewPager2 vp;

    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView tabBar, ViewPager2 vp) {
        super(bindingComponent, root, localFieldCount);
        this.tabBar = tabBar;
        this.vp = vp;
    }
}
