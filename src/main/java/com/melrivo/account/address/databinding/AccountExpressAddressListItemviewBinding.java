/*
 * Binds the views of one address list row layout so callers can reach its children through fields
 * instead of repeated id lookups. `inflate` builds the row from the layout resource, looks up each
 * required child by id, and returns a binding that holds them. The root `ConstraintLayout` is
 * exposed twice, as `rootView` (returned by `getRoot`) and as `LAY`. If a required child is
 * absent, the lookup stops at the first missing id and throws a `NullPointerException` naming that
 * resource.
 */
package com.melrivo.account.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lantevex.yassirfoodclient.R;

public final class AccountExpressAddressListItemviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView AddressName;

  @NonNull
  public final ConstraintLayout LAY;

  @NonNull
  public final ShapeableImageView addressThumbnail;

  @NonNull
  public final TextView formattedAddress;

  @NonNull
  public final ImageView menuMore;

  public AccountExpressAddressListItemviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView AddressName, @NonNull ConstraintLayout LAY,
      @NonNull ShapeableImageView addressThumbnail, @NonNull TextView formattedAddress,
      @NonNull ImageView menuMore) {
    this.rootView = rootView;
    this.AddressName = AddressName;
    this.LAY = LAY;
    this.addressThumbnail = addressThumbnail;
    this.formattedAddress = formattedAddress;
    this.menuMore = menuMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountExpressAddressListItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false for attachToRoot means `parent` only supplies layout params, so the caller
    // must add the returned root to a parent itself.
    View rootView = inflater.inflate(R.layout.account_express_address_list_itemview, parent, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.AddressName;
      TextView AddressName = ViewBindings.findChildViewById(rootView, id);
      if (AddressName == null) {
        break missingId;
      }

      // `LAY` is the inflated root itself rather than a looked-up child, so it can never be
      // missing; the cast throws `ClassCastException` if the layout's root is not a
      // `ConstraintLayout`.
      ConstraintLayout LAY = (ConstraintLayout) rootView;

      id = R.id.addressThumbnail;
      ShapeableImageView addressThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (addressThumbnail == null) {
        break missingId;
      }

      id = R.id.formattedAddress;
      TextView formattedAddress = ViewBindings.findChildViewById(rootView, id);
      if (formattedAddress == null) {
        break missingId;
      }

      id = R.id.menuMore;
      ImageView menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      return new AccountExpressAddressListItemviewBinding((ConstraintLayout) rootView, AddressName,
          LAY, addressThumbnail, formattedAddress, menuMore);
    }
    // After a break, `id` still holds the id whose lookup failed. For example, a missing
    // `formattedAddress` leaves `id` equal to `R.id.formattedAddress`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
