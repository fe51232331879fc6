/*
 * Declares the typed view references and the nullable view-model slot for the product details
 * layout, and leaves the binding logic to ProductDetailsBindingImpl. The constructor takes the
 * views array that ProductDetailsBindingImpl builds with mapBindings and casts slots 1 to 18 into
 * the fields. setVm is implemented in that subclass, and getVm reads the mVm it stores.
 */
package com.lantevex.yassirfoodclient.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails.ProductDetailsViewModel;

/** Data binding of layout dark_store_product_details_fragment (variable vm). */
public abstract class ProductDetailsBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final LinearLayout cartInfoAnchor;
    public final LinearLayout cartInfoLayout;
    public final LinearLayout cartNameLayout;
    public final ConstraintLayout cartSummaryLayout;
    public final LinearLayout discountZone;
    public final LinearLayout dotsContainer;
    public final ImageView heart;
    public final ViewPager imageViewPager;
    public final TextView originPrice;
    public final ConstraintLayout plusAction;
    public final Button addActionButton;
    public final LinearLayout quantityControls;
    public final TextView quantityTextView;
    public final TextView productMeasurements;
    public final TextView productName;
    public final TextView productPrice;
    public final TextView totalItems;

    /**
     * Stays null until setVm runs, or after setVm is given null; getVm then returns null.
     */
    @Nullable
    protected ProductDetailsViewModel mVm;

    /**
     * Slot numbers must match sViewsWithIds in ProductDetailsBindingImpl; for example, slot 1 is
     * add_action_button. A view of another type at a slot throws ClassCastException here, and slot
     * 0 is not read.
     */
    protected ProductDetailsBinding(Object component, View root, int localFieldCount, Object[] views) {
        super(component, root, localFieldCount);
        this.addActionButton = (Button) views[1];
        this.backButton = (ImageView) views[2];
        this.cartInfoAnchor = (LinearLayout) views[3];
        this.cartInfoLayout = (LinearLayout) views[4];
        this.cartNameLayout = (LinearLayout) views[5];
        this.cartSummaryLayout = (ConstraintLayout) views[6];
        this.discountZone = (LinearLayout) views[7];
        this.dotsContainer = (LinearLayout) views[8];
        this.heart = (ImageView) views[9];
        this.imageViewPager = (ViewPager) views[10];
        this.originPrice = (TextView) views[11];
        this.plusAction = (ConstraintLayout) views[12];
        this.quantityControls = (LinearLayout) views[13];
        this.quantityTextView = (TextView) views[14];
        this.productMeasurements = (TextView) views[15];
        this.productName = (TextView) views[16];
        this.productPrice = (TextView) views[17];
        this.totalItems = (TextView) views[18];
    }

    /**
     * The implementation stores the model in mVm, sets its dirty bit and requests a rebind.
     */
    public abstract void setVm(@Nullable ProductDetailsViewModel vm);

    @Nullable
    public ProductDetailsViewModel getVm() {
        return mVm;
    }
}
