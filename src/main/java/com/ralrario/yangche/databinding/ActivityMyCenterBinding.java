/*
 * Holds the eleven id'd views of activity_my_center as final fields, set once by the constructor
 * from the array ActivityMyCenterBindingImpl builds; the root view stays with ViewDataBinding.
 */
package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/activity_my_center.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityMyCenterBinding extends StaticBinding {
    public final View back;
    /**
     * Only a plain View is kept here, while avartaIv is typed ImageView so an image can be set on
     * it without a cast.
     */
    public final View avartaLl;
    public final ImageView avartaIv;
    public final View unLl;
    public final TextView unTv;
    public final TextView sexTv;
    public final TextView mdTv;
    public final TextView pnTv;
    /**
     * Typed TextView, so code can read or change its label. Like every field here, it is null if
     * the layout lacks its id.
     */
    public final TextView submitBtn;
    public final View privacyAgreementLl;
    public final View userAgreementLl;

    /**
     * Parameter order follows slots 1 to 11 of the Impl's id table.
     */
    protected ActivityMyCenterBinding(Object bindingComponent, View root, int localFieldCount, View back, View avartaLl, ImageView avartaIv, View unLl, TextView unTv, TextView sexTv, TextView mdTv, TextView pnTv, TextView submitBtn, View privacyAgreementLl, View userAgreementLl) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.avartaLl = avartaLl;
        this.avartaIv = avartaIv;
        this.unLl = unLl;
        this.unTv = unTv;
        this.sexTv = sexTv;
        this.mdTv = mdTv;
        this.pnTv = pnTv;
        this.submitBtn = submitBtn;
        this.privacyAgreementLl = privacyAgreementLl;
        this.userAgreementLl = userAgreementLl;
    }
}
