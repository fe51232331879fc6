/*
 * Checks that an already inflated empty-search-result view contains its message, thumbnail and
 * title children, then wraps only the root view. `bind` throws a `NullPointerException` naming the
 * first child id it cannot find.
 */
package com.melrivo.account.address.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassirfoodclient.R;

public final class AccountSuperAddressEmptySearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public AccountSuperAddressEmptySearchResultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSuperAddressEmptySearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptySearch_message;
      AppCompatTextView emptySearchMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchMessage == null) {
        break missingId;
      }

      id = R.id.emptySearch_thumbnail;
      ImageView emptySearchThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchThumbnail == null) {
        break missingId;
      }

      id = R.id.emptySearch_title;
      AppCompatTextView emptySearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchTitle == null) {
        break missingId;
      }

      // The three children are checked for presence but not stored, so callers can reach only the
      // root through this binding; the cast fails if the root is not a `ConstraintLayout`.
      return new AccountSuperAddressEmptySearchResultBinding((ConstraintLayout) rootView);
    }
    // `id` is the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
