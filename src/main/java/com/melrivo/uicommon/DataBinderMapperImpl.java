/*
 * Maps this module's three shared layouts to their binding classes within data binding's chain of
 * mappers. A global layout id is first turned into a local number from 1 to 3. An id not in that
 * table yields null so another mapper can answer, while a known layout whose root tag does not
 * match fails loudly. getLayoutId goes the other way, from root tag to layout id, and
 * collectDependencies adds the base adapters mapper so its ids resolve as well.
 */
package com.melrivo.uicommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantevex.yassirfoodclient.R;
import com.melrivo.uicommon.databinding.MelrivoUiBottomSheetHeaderBindingImpl;
import com.melrivo.uicommon.databinding.MelrivoUiCloseButtonBottomSheetBindingImpl;
import com.melrivo.uicommon.databinding.MelrivoUiTimePickerRowBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared UI pieces' layouts and their bindings (data-binding generated form), listed by the
 * home, payment, wallet, auth and account.address mappers. Its one variable is title (id 22, as the header's binding sets it).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
     * mean the layout is not one of these.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.melrivo_ui_bottom_sheet_header, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.melrivo_ui_close_button_bottom_sheet, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.melrivo_ui_time_picker_row, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId == 0) {
            return null;
        }
        // The root tag written into the layout is what ties the view to its layout file, so an
        // untagged view fails here instead of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localizedLayoutId == 1 && "layout/melrivo_ui_bottom_sheet_header_0".equals(tag)) {
            return new MelrivoUiBottomSheetHeaderBindingImpl(view, component);
        }
        if (localizedLayoutId == 2 && "layout/melrivo_ui_close_button_bottom_sheet_0".equals(tag)) {
            return new MelrivoUiCloseButtonBottomSheetBindingImpl(view, component);
        }
        if (localizedLayoutId == 3 && "layout/melrivo_ui_time_picker_row_0".equals(tag)) {
            return new MelrivoUiTimePickerRowBindingImpl(view, component);
        }
        // Reached when the layout id is known but the tag names another layout, for example the
        // header's id with the time picker row's tag.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This mapper answers no multi-view lookup and always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/melrivo_ui_bottom_sheet_header_0".equals(tag)) return R.layout.melrivo_ui_bottom_sheet_header;
        if ("layout/melrivo_ui_close_button_bottom_sheet_0".equals(tag)) return R.layout.melrivo_ui_close_button_bottom_sheet;
        if ("layout/melrivo_ui_time_picker_row_0".equals(tag)) return R.layout.melrivo_ui_time_picker_row;
        // 0 tells the caller the tag is not one of this module's layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : localId == 22 ? "title" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
