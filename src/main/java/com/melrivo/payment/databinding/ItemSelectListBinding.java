/*
 * Holds typed references to the views of a selectable list row under a ConstraintLayout root: a
 * leading image, a check-mark image, a row progress bar and three text views. The caller supplies
 * every view to the constructor, and getRoot returns the root.
 */
package com.melrivo.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgCheck;

  /**
   * The progress bar shown inside the row itself, separate from any list-level indicator.
   */
  @NonNull
  public final ProgressBar progressBarRow;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  public ItemSelectListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imgCheck, @NonNull ProgressBar progressBarRow,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle1, @NonNull TextView txtTitle2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imgCheck = imgCheck;
    this.progressBarRow = progressBarRow;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
