/*
 * Maps layout resource ids and view tags to data-binding objects for a module with one bound
 * layout, the map selector widget. getDataBinder turns the global layout id into a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds
 * WidgetMapSelectorBindingImpl. getLayoutId goes the other way, from tag string to layout id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads binding-variable names from
 * InnerBrLookup. collectDependencies adds the base adapters mapper so the framework also searches
 * its bindings.
 */
package com.melrivo.mobile_services;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrivo.mobile_services.databinding.WidgetMapSelectorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above zero, because getDataBinder reads 0 as "layout not handled here".
   */
  private static final int LAYOUT_WIDGETMAPSELECTOR = 1;

  /**
   * Maps a global layout resource id to a local constant; it is filled once in the static block
   * below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantevex.yassirfoodclient.R.layout.widget_map_selector, LAYOUT_WIDGETMAPSELECTOR);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout from another module yields 0 and
    // the method falls through to return null, leaving the framework to try other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag names the layout and its variant, and the switch below cannot pick a binding
        // class without it.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WIDGETMAPSELECTOR: {
          // Only the "_0" variant tag is accepted; any other tag on this layout is rejected rather
          // than bound to a mismatched class.
          if ("layout/widget_map_selector_0".equals(tag)) {
            return new WidgetMapSelectorBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for widget_map_selector is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout is handled on this multi-root path, so even with a valid tag the method ends by
    // returning null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag string that getDataBinder
      // checks.
      sKeys.put("layout/widget_map_selector_0", com.lantevex.yassirfoodclient.R.layout.widget_map_selector);
    }
  }
}
