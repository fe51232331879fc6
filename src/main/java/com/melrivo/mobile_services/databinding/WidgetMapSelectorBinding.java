package com.melrivo.mobile_services.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout widget_map_selector (data-binding generated form): the map selector's root. */
public abstract class WidgetMapSelectorBinding extends ViewDataBinding {
    protected WidgetMapSelectorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
