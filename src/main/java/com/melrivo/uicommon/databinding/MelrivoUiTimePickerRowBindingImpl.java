/*
 * Data-binding class for a time-picker row: a MaterialCardView root with a clock icon, a time
 * TextView and an arrow icon, none of them bound to an expression. Views are found by ID through
 * sViewsWithIds. The single dirty flag only tracks whether a rebind was requested, and
 * executeBindings clears it.
 */
package com.melrivo.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.melrivo.android.chat.R;

public final class MelrivoUiTimePickerRowBindingImpl extends MelrivoUiTimePickerRowBinding {

  /**
   * Maps each child ID to its slot in the bindings array; slot 0 is the card root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgTime, 1);
    sViewsWithIds.put(R.id.date_picker_time, 2);
    sViewsWithIds.put(R.id.imgArrow, 3);
  }

  public MelrivoUiTimePickerRowBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // Four slots: the root plus the three IDs above. There are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private MelrivoUiTimePickerRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    TextView datePickerTime = (TextView) bindings[2];
    ImageView imgArrow = (ImageView) bindings[3];
    ImageView imgTime = (ImageView) bindings[1];
    ((MaterialCardView) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit marks a rebind as pending, and the initial all-ones value has the same
        // effect.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true until executeBindings has run once after the last invalidateAll.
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
    // There are no expressions to evaluate, so the pass only clears the flag.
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
