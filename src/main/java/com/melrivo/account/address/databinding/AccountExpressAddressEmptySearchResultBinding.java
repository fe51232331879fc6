/*
 * Wraps a ConstraintLayout as a ViewBinding: the constructor stores the given layout and getRoot
 * hands back that same object, with no child views held.
 */
package com.melrivo.account.address.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AccountExpressAddressEmptySearchResultBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public AccountExpressAddressEmptySearchResultBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
