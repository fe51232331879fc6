package com.lantevex.yassirfoodclient.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.lantevex.yassirfoodclient.R;

import l.b.c;

public class ServicesSectionsFragment_ViewBinding implements Unbinder {
  /**
   * Fills locationImage, locationProgress and recyclerSeparator on target from views in source,
   * each looked up by resource id.
   */
  public ServicesSectionsFragment_ViewBinding(ServicesSectionsFragment target, View source) {
    target.locationImage = c.a(source, R.id.location_image, "field 'locationImage'");
    target.locationProgress = c.a(source, R.id.location_progress, "field 'locationProgress'");
    target.recyclerSeparator = c.a(source, R.id.recycler_separator, "field 'recyclerSeparator'");
  }

  
}
