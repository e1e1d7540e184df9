package com.ralrario.yangche.databinding;

import android.view.View;
import android.widget.EditText;

/** Binding of layout/activity_login.xml: one field per view id the code uses (what the data binding compiler writes). */
public abstract class ActivityLoginBinding extends StaticBinding {
    public final EditText accountEt;
    public final EditText pwdEt;
    public final View loginBtn;
    public final View wxBtn;

    protected ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount, EditText accountEt, EditText pwdEt, View loginBtn, View wxBtn) {
        super(bindingComponent, root, localFieldCount);
        this.accountEt = accountEt;
        this.pwdEt = pwdEt;
        this.loginBtn = loginBtn;
        this.wxBtn = wxBtn;
    }
}
