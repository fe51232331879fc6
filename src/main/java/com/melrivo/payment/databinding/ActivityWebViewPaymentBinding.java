/*
 * Gives the web payment screen a typed reference to the WebView of activity_web_view_payment.
 * inflate builds the tree, and bind checks that the one required child exists before wrapping it.
 */
package com.melrivo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassirfoodclient.R;

/**
 * Binding for activity_web_view_payment: the toolbar and the payment page's WebView.
 */
public final class ActivityWebViewPaymentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView myWebView;

  public ActivityWebViewPaymentBinding(@NonNull LinearLayout rootView, @NonNull WebView myWebView) {
    this.rootView = rootView;
    this.myWebView = myWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the returned root is the layout itself. Attaching on request
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewPaymentBinding bind(@NonNull View rootView) {
    // Only one child is required, so a single lookup does the check. If the WebView is absent, its
    // resource name goes into the NullPointerException message.
    int id = R.id.myWebView;
    WebView myWebView = ViewBindings.findChildViewById(rootView, id);
    if (myWebView != null) {
      return new ActivityWebViewPaymentBinding((LinearLayout) rootView, myWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
