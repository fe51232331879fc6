/*
 * Holds the close-button sheet's ConstraintLayout for callers; it declares no variables, and the 0
 * passed to super means no observable fields are tracked.
 */
package com.melrivo.uicommon.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout melrivo_ui_close_button_bottom_sheet (data-binding generated form). */
public abstract class MelrivoUiCloseButtonBottomSheetBinding extends ViewDataBinding {
    public final ConstraintLayout melrivoUiCloseBottomSheet;

    protected MelrivoUiCloseButtonBottomSheetBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout melrivoUiCloseBottomSheet) {
        super(bindingComponent, root, 0);
        this.melrivoUiCloseBottomSheet = melrivoUiCloseBottomSheet;
    }
}
