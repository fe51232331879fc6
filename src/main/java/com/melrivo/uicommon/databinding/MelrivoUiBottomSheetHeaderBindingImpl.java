/*
 * Data-binding class for a bottom-sheet header: a root ConstraintLayout with a title TextView, a
 * split view and an included close-button layout whose binding is nested here. Setting the title
 * variable sets a dirty bit and requests a rebind. executeBindings then writes the text into the
 * title and lets the nested binding run its own pass.
 */
package com.melrivo.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.melrivo.android.chat.R;

public final class MelrivoUiBottomSheetHeaderBindingImpl extends MelrivoUiBottomSheetHeaderBinding {

  /**
   * Tells mapBindings that the root (slot 0) includes melrivo_ui_close_button_bottom_sheet and
   * that its binding goes in slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"melrivo_ui_close_button_bottom_sheet"},
            new int[] {2},
            new int[] {R.layout.melrivo_ui_close_button_bottom_sheet});
    sViewsWithIds = new SparseIntArray();
    // The split view has an ID but no expression, so it only gets slot 3 in the bindings array.
    sViewsWithIds.put(R.id.melrivo_ui_split_view, 3);
  }
  public final MelrivoUiCloseButtonBottomSheetBinding mboundView01;

  public MelrivoUiBottomSheetHeaderBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // The 4 is the size of the bindings array: root, title, include and split view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MelrivoUiBottomSheetHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds the title TextView, which the base class exposes as melrivoUiTitle.
    super(bindingComponent, root, (TextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView01 = (MelrivoUiCloseButtonBottomSheetBinding) bindings[2];
    // Registering the include as a contained binding lets lifecycle and rebind passes reach it
    // through this binding.
    setContainedBinding(this.mboundView01);
    this.melrivoUiTitle.setTag(null);
    View view3 = (View) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full refresh with no variable behind it, and executeBindings tests
        // it together with the title bit.
        mDirtyFlags = 0x2L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending rebind in the nested close-button binding also counts as pending here.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 22 is the only variable id this binding accepts; any other id leaves all state unchanged and
    // returns false.
    if (22 == variableId) {
        mTitle = (java.lang.String) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The flags are copied and cleared under the lock, so a setVariable that arrives during
        // the pass sets fresh bits for the next pass.
        mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    // Mask 0x3 covers both the title bit and the refresh bit, so the text is written after
    // setVariable(22, ...) and also after invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.melrivoUiTitle, title);
    }
    // Runs the nested close-button binding in the same pass.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): null
    flag mapping end*/
}
