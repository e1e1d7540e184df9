/*
 * Holds fifteen id'd views of fragment_office as final fields: a pull-to-refresh
 * SmartRefreshLayout, four RecyclerViews, several TextViews, containers typed only as View, and a
 * FrameLayout. FragmentOfficeBindingImpl finds and casts them and passes them in through the
 * constructor, and they never change after that.
 */
package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of layout/fragment_office.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class FragmentOfficeBinding extends StaticBinding {
    public final ImageView ivAvarta;
    public final View tomessage;
    public final View homeTitleLl;
    public final TextView homeTitle;
    /**
     * Typed as SmartRefreshLayout rather than View, so its refresh calls are reachable without a
     * cast.
     */
    public final SmartRefreshLayout swipeLayout;
    public final RecyclerView headerList;
    /**
     * todayDataCell and byCell are plain Views, so only View calls such as visibility changes
     * reach them.
     */
    public final View todayDataCell;
    public final TextView title1Tv;
    public final RecyclerView todayDataList;
    public final View byCell;
    public final TextView titleByTv;
    public final RecyclerView byList;
    public final TextView title2Tv;
    public final RecyclerView todayList;
    public final FrameLayout cxtFl;

    /**
     * Parameter order matches slots 1 to 15 of the Impl's id table.
     */
    protected FragmentOfficeBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivAvarta, View tomessage, View homeTitleLl, TextView homeTitle, SmartRefreshLayout swipeLayout, RecyclerView headerList, View todayDataCell, TextView title1Tv, RecyclerView todayDataList, View byCell, TextView titleByTv, RecyclerView byList, TextView title2Tv, RecyclerView todayList, FrameLayout cxtFl) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvarta = ivAvarta;
        this.tomessage = tomessage;
        this.homeTitleLl = homeTitleLl;
        this.homeTitle = homeTitle;
        this.swipeLayout = swipeLayout;
        this.headerList = headerList;
        this.todayDataCell = todayDataCell;
        this.title1Tv = title1Tv;
        this.todayDataList = todayDataList;
        this.byCell = byCell;
        this.titleByTv = titleByTv;
        this.byList = byList;
        this.title2Tv = title2Tv;
        this.todayList = todayList;
        this.cxtFl = cxtFl;
    }
}
