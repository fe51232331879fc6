/*
 * Holds typed references to the views of activity_re_captcha, so the reCAPTCHA screen can reach
 * them without looking them up by id. The inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child and throws if any is absent, and the constructor only
 * stores what bind found.
 */
package com.melrivo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassirfoodclient.R;

/**
 * Binding for activity_re_captcha: the terms check box, the reCAPTCHA box and the continue button.
 */
public final class ActivityReCaptchaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkboxCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtConditions;

  @NonNull
  public final TextView txtConditionsRecaptcha;

  @NonNull
  public final TextView txtConfidentialityRecaptcha;

  public ActivityReCaptchaBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull CheckBox checkBox, @NonNull LinearLayout checkboxCard,
      @NonNull ProgressBar progressBar, @NonNull TextView txtConditions,
      @NonNull TextView txtConditionsRecaptcha, @NonNull TextView txtConfidentialityRecaptcha) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkBox = checkBox;
    this.checkboxCard = checkboxCard;
    this.progressBar = progressBar;
    this.txtConditions = txtConditions;
    this.txtConditionsRecaptcha = txtConditionsRecaptcha;
    this.txtConfidentialityRecaptcha = txtConfidentialityRecaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it. Attaching is
    // done by hand below, so root stays the inflated layout instead of the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_re_captcha, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReCaptchaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried,
    // so the code after the block knows which view was missing. Only a complete set of views
    // returns from inside the block.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkboxCard;
      LinearLayout checkboxCard = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtConditions;
      TextView txtConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtConditions == null) {
        break missingId;
      }

      id = R.id.txtConditionsRecaptcha;
      TextView txtConditionsRecaptcha = ViewBindings.findChildViewById(rootView, id);
      if (txtConditionsRecaptcha == null) {
        break missingId;
      }

      id = R.id.txtConfidentialityRecaptcha;
      TextView txtConfidentialityRecaptcha = ViewBindings.findChildViewById(rootView, id);
      if (txtConfidentialityRecaptcha == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ActivityReCaptchaBinding((LinearLayout) rootView, btnContinue, checkBox,
          checkboxCard, progressBar, txtConditions, txtConditionsRecaptcha,
          txtConfidentialityRecaptcha);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing check box yields a name ending in id/checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
