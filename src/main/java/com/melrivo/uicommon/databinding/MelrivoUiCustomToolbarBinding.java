/*
 * View binding for a custom Toolbar layout. When bound it checks that five required children exist
 * but keeps only the Toolbar root, and a missing child fails bind with an exception naming its
 * resource.
 */
package com.melrivo.uicommon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivo.android.chat.R;

public final class MelrivoUiCustomToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  /**
   * The constructor checks nothing, so only bind validates the children.
   */
  public MelrivoUiCustomToolbarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelrivoUiCustomToolbarBinding bind(@NonNull View rootView) {
    // The root itself must be a Toolbar, or this cast throws ClassCastException before any child
    // is looked up.
    Toolbar toolbar = (Toolbar) rootView;
    // id is reassigned before each lookup, so when one returns null it still holds the ID of that
    // missing child for the error below.
    int id = R.id.layoutIconLeft;
    ConstraintLayout layoutIconLeft = ViewBindings.findChildViewById(rootView, id);
    if (layoutIconLeft != null) {
      id = R.id.layoutIconRight;
      ConstraintLayout layoutIconRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconRight != null) {
        id = R.id.toolbar_left_button_icn;
        ImageView toolbarLeftButtonIcn = ViewBindings.findChildViewById(rootView, id);
        if (toolbarLeftButtonIcn != null) {
          id = R.id.toolbar_right_button_icn;
          ImageView toolbarRightButtonIcn = ViewBindings.findChildViewById(rootView, id);
          if (toolbarRightButtonIcn != null) {
            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle != null) {
              return new MelrivoUiCustomToolbarBinding(toolbar);
            }
          }
        }
      }
    }
    // Converts the numeric ID to its resource name, such as the package-qualified id/toolbarTitle,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
