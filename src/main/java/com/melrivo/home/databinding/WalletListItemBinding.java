/*
 * Declares the views and variables of the home's wallet card. Three ConstraintLayout groups each
 * switch the visibility of the views they reference together. The title, description and button
 * name come in through setters, and the view model is the source of the two observed values. The
 * generated subclass implements the setters and binds the views.
 */
package com.melrivo.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrivo.home.presentation.home.HomeContentViewModel;

/**
 * Binding of layout wallet_list_item (data-binding generated form): the home's wallet card. Its two
 * observed fields are the view model's balance visibility and wallet state.
 */
public abstract class WalletListItemBinding extends ViewDataBinding {
    /**
     * Shown or hidden as a unit; a Group sets the visibility of every view it references.
     */
    public final Group groupPositiveBalance;
    public final Group groupRegistered;
    public final Group groupUnregistered;
    public final ImageView registeredEye;
    public final ImageView registeredPositiveTopUp;
    public final TextView registeredPrice;
    public final ImageView registeredSend;
    public final TextView registeredTitle;
    /**
     * A container, unlike the positive-balance top-up icon, so it can hold more than one child.
     */
    public final LinearLayout registeredZeroTopUp;
    public final ImageView walletButton;
    public final TextView walletSubtitle;
    public final TextView walletTitle;

    protected String mButtonName;
    protected String mDescription;
    protected String mTitle;
    protected HomeContentViewModel mViewModel;

    protected WalletListItemBinding(DataBindingComponent bindingComponent, View root, Group groupPositiveBalance,
            Group groupRegistered, Group groupUnregistered, ImageView registeredEye, ImageView registeredPositiveTopUp,
            TextView registeredPrice, ImageView registeredSend, TextView registeredTitle, LinearLayout registeredZeroTopUp,
            ImageView walletButton, TextView walletSubtitle, TextView walletTitle) {
        // With two observed fields registered, a change in either schedules a rebind of the card.
        super(bindingComponent, root, 2);
        this.groupPositiveBalance = groupPositiveBalance;
        this.groupRegistered = groupRegistered;
        this.groupUnregistered = groupUnregistered;
        this.registeredEye = registeredEye;
        this.registeredPositiveTopUp = registeredPositiveTopUp;
        this.registeredPrice = registeredPrice;
        this.registeredSend = registeredSend;
        this.registeredTitle = registeredTitle;
        this.registeredZeroTopUp = registeredZeroTopUp;
        this.walletButton = walletButton;
        this.walletSubtitle = walletSubtitle;
        this.walletTitle = walletTitle;
    }

    public abstract void setButtonName(String buttonName);

    public abstract void setDescription(String description);

    public abstract void setTitle(String title);

    /**
     * Without a view model the card has no flows to observe.
     */
    public abstract void setViewModel(HomeContentViewModel viewModel);
}
