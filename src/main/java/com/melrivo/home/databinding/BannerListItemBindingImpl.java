/*
 * Data binding for a banner list item. It shows the banner's image, title and description, hides
 * the details block when both texts are blank, and sends clicks on the inner layout to a listener
 * along with the banner's action and platform. The setters record which inputs changed as bits in
 * mDirtyFlags (1 for the banner, 2 for the listener, 4 for the full pass) and then request a
 * rebind. executeBindings later takes and clears those bits under a lock and pushes the values to
 * the views.
 */
package com.melrivo.home.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melrivo.android.chat.R;
import com.melrivo.home.domain.model.Action;
import com.melrivo.home.domain.model.Banner;
import com.melrivo.home.generated.callback.OnClickListener;
import com.melrivo.home.presentation.binding.BindingAdaptersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class BannerListItemBindingImpl extends BannerListItemBinding implements OnClickListener.Listener {
    public long mDirtyFlags;
    public final MaterialCardView mboundView0;
    public final ConstraintLayout mboundView1;
    public final OnClickListener mCallback4;

    public BannerListItemBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // mapBindings fills a seven-slot array with the layout's views. Slots 2 to 6 go to the
        // base-class fields, and slots 0 and 1 are kept here.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, null));
    }

    private BannerListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (ConstraintLayout) bindings[3], (ShapeableImageView) bindings[2], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[4], (ImageView) bindings[5]);
        this.mDirtyFlags = -1;
        this.containerDetails.setTag(null);
        this.image.setTag(null);
        MaterialCardView materialCardView = (MaterialCardView) bindings[0];
        this.mboundView0 = materialCardView;
        materialCardView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        this.mboundView1 = constraintLayout;
        constraintLayout.setTag(null);
        this.textDescription.setTag(null);
        this.textTitle.setTag(null);
        this.titleLogo.setTag(null);
        setRootTag(view);
        // Registers this binding as the click handler with id 1; that id reaches
        // _internalCallbackOnClick, which does not use it.
        this.mCallback4 = new OnClickListener(this, 1);
        // Sets flag 4, so the first executeBindings also attaches the click handler.
        invalidateAll();
    }

    @Override // com.melrivo.home.generated.callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int i) {
        Banner banner = this.mBanner;
        Function2<Action, String, Unit> clickListener = this.mClickListener;
        boolean hasListener = clickListener != null;
        boolean hasBanner = banner != null;
        if (hasListener && hasBanner) {
            Unit invoke = clickListener.invoke(banner.action, banner.platform);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a setter that runs during binding
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Banner banner = this.mBanner;
        // Mask 5 selects the banner bit (1) and the full-pass bit (4). A change to the listener
        // alone (2) updates no views, because the listener is read at click time.
        long bannerDirty = dirtyFlags & 5;
        int detailsVisibility = 0;
        String imageUrl = null;
        String title;
        String description;
        boolean addBrandedArrow;
        float paddingBottom;
        if (bannerDirty != 0) {
            boolean hasDetails = false;
            if (banner != null) {
                // Details are shown unless both the title and the description are blank
                hasDetails = !(StringsKt.isBlank(banner.title) && StringsKt.isBlank(banner.description));
                description = banner.description;
                title = banner.title;
                addBrandedArrow = banner.addBrandedArrow;
                imageUrl = banner.image;
            } else {
                // With no banner, hasDetails stays false, so the details block is hidden and the
                // larger spacing_8x bottom padding applies.
                addBrandedArrow = false;
                description = null;
                title = null;
            }
            if (bannerDirty != 0) {
                if (hasDetails) {
                    dirtyFlags = dirtyFlags | 16 | 64;
                } else {
                    dirtyFlags = dirtyFlags | 8 | 32;
                }
            }
            paddingBottom = this.mboundView0.getResources().getDimension(hasDetails ? R.dimen.spacing_2x : R.dimen.spacing_8x);
            if (!hasDetails) {
                // 8 is View.GONE, which hides the details block without keeping its space; the
                // default 0 is View.VISIBLE.
                detailsVisibility = 8;
            }
        } else {
            paddingBottom = 0.0f;
            addBrandedArrow = false;
            description = null;
            title = null;
        }
        if ((dirtyFlags & 5) != 0) {
            this.containerDetails.setVisibility(detailsVisibility);
            BindingAdaptersKt.loadImageUrl(this.image, imageUrl);
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, paddingBottom);
            TextViewBindingAdapter.setText(this.textDescription, description);
            TextViewBindingAdapter.setText(this.textTitle, title);
            BindingAdaptersKt.bindVisibility(this.titleLogo, addBrandedArrow);
        }
        // Only invalidateAll sets flag 4, so the click handler is attached on a full pass and not
        // on each banner change.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback4);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any change bit remains set, meaning executeBindings still has
            // work to do.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // com.melrivo.home.databinding.BannerListItemBinding
    public final void setBanner(Banner banner) {
        this.mBanner = banner;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 2 is the banner variable's id, the same id that setVariable matches.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // com.melrivo.home.databinding.BannerListItemBinding
    public final void setClickListener(Function2<Action, String, Unit> clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Routes a generic variable id to its typed setter: 2 goes to setBanner and 5 to
        // setClickListener. Any other id returns false, meaning the variable is not part of this
        // layout.
        if (2 == i) {
            setBanner((Banner) obj);
        } else if (5 != i) {
            return false;
        } else {
            setClickListener((Function2) obj);
        }
        return true;
    }
}
