/*
 * Declares the views and variables of a banner row. The generated subclass implements the setters,
 * and the banner and click callback they receive drive what the views show and what a click does.
 * The views come in through the constructor and stay fixed for the binding's lifetime.
 */
package com.melrivo.home.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.melrivo.home.domain.model.Action;
import com.melrivo.home.domain.model.Banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Binding of layout banner_list_item (data-binding generated form): a banner and its click callback. */
public abstract class BannerListItemBinding extends ViewDataBinding {
    public final ConstraintLayout containerDetails;
    public final ShapeableImageView image;
    public final AppCompatTextView textDescription;
    public final AppCompatTextView textTitle;
    public final ImageView titleLogo;

    protected Banner mBanner;
    /**
     * The callback takes an Action and a String; when it is written in Java it must return
     * Unit.INSTANCE.
     */
    protected Function2<Action, String, Unit> mClickListener;

    protected BannerListItemBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout containerDetails,
            ShapeableImageView image, AppCompatTextView textDescription, AppCompatTextView textTitle, ImageView titleLogo) {
        // The 0 means no observable fields, so the row changes only when a setter is called.
        super(bindingComponent, root, 0);
        this.containerDetails = containerDetails;
        this.image = image;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
        this.titleLogo = titleLogo;
    }

    /**
     * Implemented by the generated subclass, which stores the banner and schedules a rebind.
     */
    public abstract void setBanner(Banner banner);

    public abstract void setClickListener(Function2<Action, String, Unit> clickListener);
}
