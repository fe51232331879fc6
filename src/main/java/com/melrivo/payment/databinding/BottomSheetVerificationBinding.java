/*
 * Binds the verification bottom sheet, whose root is a NestedScrollView holding a title, a message
 * and a progress bar. inflate creates the layout without attaching it to the parent, then finds
 * each required child in order. On the first missing child it throws NullPointerException naming
 * that id's resource. The progress bar must be present but is not exposed as a field.
 */
package com.melrivo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassirfoodclient.R;

public final class BottomSheetVerificationBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Refers to the same object as rootView, because inflate uses the root itself for this view.
   */
  @NonNull
  public final NestedScrollView VerificationNestScroll;

  @NonNull
  public final TextView verificationBSMessage;

  @NonNull
  public final TextView verificationBSTitle;

  public BottomSheetVerificationBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView VerificationNestScroll, @NonNull TextView verificationBSMessage,
      @NonNull TextView verificationBSTitle) {
    this.rootView = rootView;
    this.VerificationNestScroll = VerificationNestScroll;
    this.verificationBSMessage = verificationBSMessage;
    this.verificationBSTitle = verificationBSTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.bottom_sheet_verification, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Taken from the root with no lookup, so it has no missing-view case; a root of another type
      // fails here with ClassCastException.
      NestedScrollView VerificationNestScroll = (NestedScrollView) rootView;

      // id is set before every lookup, so the message below names whichever view was absent.
      id = R.id.verificationBSMessage;
      TextView verificationBSMessage = ViewBindings.findChildViewById(rootView, id);
      if (verificationBSMessage == null) {
        break missingId;
      }

      id = R.id.verificationBSProgressBar;
      // Checked for presence only and not passed to the constructor.
      ProgressBar verificationBSProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (verificationBSProgressBar == null) {
        break missingId;
      }

      id = R.id.verificationBSTitle;
      TextView verificationBSTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationBSTitle == null) {
        break missingId;
      }

      return new BottomSheetVerificationBinding((NestedScrollView) rootView,
          VerificationNestScroll, verificationBSMessage, verificationBSTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
