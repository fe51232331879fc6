/*
 * Looks up the GPS location image, the location-loading layout and the recycler separator in the
 * given view. It stores them in ServicesSectionsFragment's fields, and unbind nulls them again.
 * Each view is required, and unbind may run only once.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevex.yassirfoodclient.R;

public class ServicesSectionsFragment_ViewBinding implements Unbinder {
  private ServicesSectionsFragment target;

  public ServicesSectionsFragment_ViewBinding(ServicesSectionsFragment target, View source) {
    this.target = target;
    // findRequiredView throws, naming the field, when the id is absent from the inflated layout.
    target.locationImage = Utils.findRequiredView(source, R.id.activity_map_IMG_gps_location, "field 'locationImage'");
    target.locationProgress = Utils.findRequiredView(source, R.id.activity_map_LAY_loading_location, "field 'locationProgress'");
    target.recyclerSeparator = Utils.findRequiredView(source, R.id.activity_home_LAY_service_view0_recyclerView_separator, "field 'recyclerSeparator'");
  }

  @Override
  public void unbind() {
    ServicesSectionsFragment target = this.target;
    // The target is cleared before its fields, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.locationImage = null;
    target.locationProgress = null;
    target.recyclerSeparator = null;
  }
}
