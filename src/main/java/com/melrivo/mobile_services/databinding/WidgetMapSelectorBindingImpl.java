/*
 * Binds a layout that has no variables and no observed fields. Its only state is a dirty flag,
 * which invalidateAll sets and executeBindings clears, and hasPendingBindings reads it under the
 * same lock.
 */
package com.melrivo.mobile_services.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Implementation of WidgetMapSelectorBinding (data-binding generated form): no variables. */
public final class WidgetMapSelectorBindingImpl extends WidgetMapSelectorBinding {
    /**
     * The all-bits start value is replaced in the constructor by invalidateAll, which leaves 1, so
     * bindings stay pending until the first executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WidgetMapSelectorBindingImpl(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        // Sets the flag and asks for a rebind, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding, since there are no views to update.
            mDirtyFlags = 0;
        }
    }
}
