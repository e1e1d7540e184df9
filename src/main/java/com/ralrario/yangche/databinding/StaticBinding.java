package com.ralrario.yangche.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** What every binding here shares: the layouts bind no variables or expressions, so there is nothing to execute. */
public abstract class StaticBinding extends ViewDataBinding {
    protected StaticBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
