/*
 * Data binding mapper for this module. It lists the mappers of three other modules, turns BR ids
 * into names and layout names into ids. Its own lookup tables are empty or small, so it binds no
 * views itself.
 */
package com.melrivo.account.address;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Nothing is ever put in this table, and SparseIntArray.get returns 0 for a missing key, so
     * the > 0 checks below are false for every id.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    /**
     * The mappers of the base adapters, mobile_services and uicommon modules, in that order.
     */
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.melrivo.mobile_services.DataBinderMapperImpl());
        arrayList.add(new com.melrivo.uicommon.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * For example, 1 gives "title" and 0 gives "_all". Any other id gives null from
     * SparseArray.get.
     */
    public final String convertBrIdToString(int i) {
        return InnerBrLookup.sKeys.get(i);
    }

    /**
     * Never throws with the empty table above and always returns null.
     */
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public final int getLayoutId(String str) {
        Integer num;
        // Both a null name and an unknown name give 0. The map is empty, so every call returns 0.
        if (str == null || (num = InnerLayoutIdLookup.sKeys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty array is checked first, so viewArr[0] is read only when the array has an
        // element.
        if (!(viewArr == null || viewArr.length == 0) && INTERNAL_LAYOUT_ID_LOOKUP.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(2);
            sKeys = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "title");
        }
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(0);
    }
}
