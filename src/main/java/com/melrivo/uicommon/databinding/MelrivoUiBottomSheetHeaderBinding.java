package com.melrivo.uicommon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout melrivo_ui_bottom_sheet_header (data-binding generated form): a sheet's title and close button. */
public abstract class MelrivoUiBottomSheetHeaderBinding extends ViewDataBinding {
    public final TextView melrivoUiTitle;

    protected String mTitle;

    protected MelrivoUiBottomSheetHeaderBinding(DataBindingComponent bindingComponent, View root, TextView melrivoUiTitle) {
        super(bindingComponent, root, 0);
        this.melrivoUiTitle = melrivoUiTitle;
    }
}
