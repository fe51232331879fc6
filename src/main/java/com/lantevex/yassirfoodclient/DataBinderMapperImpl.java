/*
 * Maps layouts to their binding classes, and only dark_store_product_details_fragment is known. It
 * is matched by its resource id in getDataBinder and by its root tag in getLayoutId, which gives 0
 * for any other tag.
 */
package com.lantevex.yassirfoodclient;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantevex.yassirfoodclient.databinding.ProductDetailsBindingImpl;

/** The app's data-binding layouts and their binding classes; null for any other layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.dark_store_product_details_fragment) {
            return new ProductDetailsBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The form that takes several root views returns null for every layout, so only
        // single-root binding works here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/dark_store_product_details_fragment_0".equals(tag) ? R.layout.dark_store_product_details_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the data-binding id that stands for all properties, hence the name "_all".
        return localId == ProductDetailsBindingImpl.BR_VM ? "vm" : localId == 0 ? "_all" : null;
    }
}
