/*
 * Holds the same row views as ItemSelectListBinding: an image, a check-mark image, a progress bar
 * and three text views. Here, though, they sit under a MaterialCardView root. The two classes
 * share no type but ViewBinding, so code that fills rows must handle each separately or reach the
 * views by field name.
 */
package com.melrivo.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemSelectListWithElevationBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ProgressBar progressBarRow;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  public ItemSelectListWithElevationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView, @NonNull ImageView imgCheck,
      @NonNull ProgressBar progressBarRow, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle1, @NonNull TextView txtTitle2) {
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
