/*
 * Binding of the time picker row with no views or variables of its own; the 0 passed up means no
 * observable fields are tracked.
 */
package com.melrivo.uicommon.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout melrivo_ui_time_picker_row (data-binding generated form). */
public abstract class MelrivoUiTimePickerRowBinding extends ViewDataBinding {
    protected MelrivoUiTimePickerRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
