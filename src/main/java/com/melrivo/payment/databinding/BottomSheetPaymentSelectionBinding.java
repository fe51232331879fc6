/*
 * Holds typed references to the views of the payment-selection bottom sheet and builds them in
 * inflate. inflate creates the layout without attaching it to the parent, then looks up each
 * required child by id inside a labeled block. A missing child breaks out of the block, and the id
 * last tried becomes the resource name in a NullPointerException. The included add-card layout is
 * checked the same way in a nested block and wrapped in its own BtnAddCardBinding. Two views, the
 * backdrop container and view8, must exist but are not kept as fields.
 */
package com.melrivo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivo.payment.ui.components.select_payment.SelectPaymentListView;
import com.lantevex.yassirfoodclient.R;

public final class BottomSheetPaymentSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backdropPaymentSelectionIcon;

  /**
   * A binding for the included add-card layout rather than a bare view, so its children are
   * reached through it.
   */
  @NonNull
  public final BtnAddCardBinding btnAddCard;

  @NonNull
  public final ImageView imageCards;

  @NonNull
  public final SelectPaymentListView listDirectPayment;

  @NonNull
  public final ProgressBar progressBarPaymentSelection;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewHideItems;

  public BottomSheetPaymentSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backdropPaymentSelectionIcon, @NonNull BtnAddCardBinding btnAddCard,
      @NonNull ImageView imageCards, @NonNull SelectPaymentListView listDirectPayment,
      @NonNull ProgressBar progressBarPaymentSelection, @NonNull TextView txtTitle,
      @NonNull View viewHideItems) {
    this.rootView = rootView;
    this.backdropPaymentSelectionIcon = backdropPaymentSelectionIcon;
    this.btnAddCard = btnAddCard;
    this.imageCards = imageCards;
    this.listDirectPayment = listDirectPayment;
    this.progressBarPaymentSelection = progressBarPaymentSelection;
    this.txtTitle = txtTitle;
    this.viewHideItems = viewHideItems;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false means the parent only supplies layout parameters; the caller must add
    // getRoot() to a container itself.
    View rootView = inflater.inflate(R.layout.bottom_sheet_payment_selection, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // id always holds the id being searched when a break happens, so the message names the exact
    // view that was absent; for example, a missing imageCards leaves id at R.id.imageCards and the
    // message ends in that resource's name.
    missingId: {
      id = R.id.backdropPaymentSelection;
      // Looked up only to prove it exists; it is not passed to the constructor.
      LinearLayout backdropPaymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (backdropPaymentSelection == null) {
        break missingId;
      }

      id = R.id.backdropPaymentSelectionIcon;
      ImageView backdropPaymentSelectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (backdropPaymentSelectionIcon == null) {
        break missingId;
      }

      id = R.id.btnAddCard;
      View btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      // The included add-card layout must contain its own required children.
      BtnAddCardBinding binding_btnAddCard = null;
      int childId;
      // A separate childId lets a failure inside the include report the child's name, resolved
      // through btnAddCard's own resources.
      missingChildId: {
        childId = R.id.addCardDescription;
        TextView addCardDescription = ViewBindings.findChildViewById(btnAddCard, childId);
        if (addCardDescription == null) {
          break missingChildId;
        }

        childId = R.id.imageView4;
        ImageView imageView4 = ViewBindings.findChildViewById(btnAddCard, childId);
        if (imageView4 == null) {
          break missingChildId;
        }

        childId = R.id.textVieweer;
        TextView textVieweer = ViewBindings.findChildViewById(btnAddCard, childId);
        if (textVieweer == null) {
          break missingChildId;
        }

        // Reached only when all three children were found; the cast throws ClassCastException if
        // the include's root is not a ConstraintLayout.
        binding_btnAddCard = new BtnAddCardBinding((ConstraintLayout) btnAddCard);
      }
      // Still null only when the nested block was left early, which makes this a distinct failure
      // from the outer missingId path.
      if (binding_btnAddCard == null) {
        String missingChild = btnAddCard.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingChild));
      }

      id = R.id.imageCards;
      ImageView imageCards = ViewBindings.findChildViewById(rootView, id);
      if (imageCards == null) {
        break missingId;
      }

      id = R.id.listDirectPayment;
      SelectPaymentListView listDirectPayment = ViewBindings.findChildViewById(rootView, id);
      if (listDirectPayment == null) {
        break missingId;
      }

      id = R.id.progressBarPaymentSelection;
      ProgressBar progressBarPaymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPaymentSelection == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view8;
      // Required to exist but not stored, like backdropPaymentSelection.
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.viewHideItems;
      View viewHideItems = ViewBindings.findChildViewById(rootView, id);
      if (viewHideItems == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so changing the layout's root type breaks this line
      // at runtime.
      return new BottomSheetPaymentSelectionBinding((ConstraintLayout) rootView,
          backdropPaymentSelectionIcon, binding_btnAddCard, imageCards, listDirectPayment,
          progressBarPaymentSelection, txtTitle, viewHideItems);
    }
    // Reached only by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
