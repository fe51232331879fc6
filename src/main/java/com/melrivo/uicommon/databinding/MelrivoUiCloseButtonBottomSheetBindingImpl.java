/*
 * Data-binding class for the close-button layout, a single ConstraintLayout with no variables or
 * bound expressions. Its one dirty flag records only that a rebind was requested, and
 * executeBindings just clears it. The header binding nests this class and drives its passes.
 */
package com.melrivo.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class MelrivoUiCloseButtonBottomSheetBindingImpl extends MelrivoUiCloseButtonBottomSheetBinding  {

  public MelrivoUiCloseButtonBottomSheetBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // There is one bound view (the root) and no include or ID map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private MelrivoUiCloseButtonBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ConstraintLayout) bindings[0]
      );
    // The layout tag is only needed while mapBindings finds the view, so it is cleared once the
    // view is mapped.
    this.melrivoUiCloseBottomSheet.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There is only one flag, so both invalidateAll and the initial all-ones value just mean
        // that a rebind is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound, so a pass only resets the flag that hasPendingBindings reads.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
