package com.melrivo.payment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the payment sheet's included add-card button (btn_add_card); the sheet's binding
 * checks its children.
 */
public final class BtnAddCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BtnAddCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
