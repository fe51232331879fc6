package com.lantevex.yassirfoodclient.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.lantevex.yassirfoodclient.R;

import l.b.b_2;
import l.b.c;

/**
 * Wires views from source into target fields and sets a click listener on the filter button.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    target.filterBtnView = c.a(source, R.id.filter_btn, "field 'filterBtnView' and method 'onFilterClicked'");
    target.filterBtnView.setOnClickListener(new b_2() {
		 	});
  }

  
}
