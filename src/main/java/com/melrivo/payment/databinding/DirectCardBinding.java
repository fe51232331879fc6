/*
 * Holds the root ConstraintLayout and the card entry form view of the direct-card layout; it is
 * built directly from the two views the caller passes, and getRoot returns the ConstraintLayout.
 */
package com.melrivo.payment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardFormView;

public final class DirectCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardFormView cardFormView;

  public DirectCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardFormView cardFormView) {
    this.rootView = rootView;
    this.cardFormView = cardFormView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
