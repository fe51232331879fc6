/*
 * Binds HomeFragment's filter_btn view into filterBtnView and routes its clicks, through a
 * debouncing listener, to onFilterClicked. unbind undoes both and may run only once per binding.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevex.yassirfoodclient.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after that field is
   * nulled.
   */
  private View view_filter_btn;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;
    // Throws if the layout lacks filter_btn; the message names both the field and the method that
    // depend on it.
    target.filterBtnView = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtnView' and method 'onFilterClicked'");
    view_filter_btn = target.filterBtnView;
    target.filterBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.filterBtnView = null;
    view_filter_btn.setOnClickListener(null);
    view_filter_btn = null;
  }
}
