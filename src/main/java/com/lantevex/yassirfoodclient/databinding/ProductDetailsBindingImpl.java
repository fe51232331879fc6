/*
 * Implements the product details binding by keeping dirty bits under a lock and rebinding in
 * executeBindings. setVm and invalidateAll set bits and request a rebind, and a change in the
 * observed LiveData sets its bit through onFieldChange. executeBindings takes and clears the bits,
 * re-registers the product LiveData of the current vm and writes the product name.
 */
package com.lantevex.yassirfoodclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct;
import com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails.ProductDetailsViewModel;

/**
 * Binds vm.product's name to product_name, following the LiveData. Dirty bits: 1 is vm.product's
 * value, 2 the vm variable and 4 a full rebind.
 */
public class ProductDetailsBindingImpl extends ProductDetailsBinding {
    /** Variable id of vm (BR.vm of this package's mapper). */
    public static final int BR_VM = 1;

    /**
     * Maps each layout id to its slot in the views array that ProductDetailsBinding's constructor
     * reads; mapBindings is given 19 slots so that index 18 fits.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.add_action_button, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.cart_info_anchor, 3);
        sViewsWithIds.put(R.id.cart_info_layout, 4);
        sViewsWithIds.put(R.id.cart_name_layout, 5);
        sViewsWithIds.put(R.id.cart_summary_layout, 6);
        sViewsWithIds.put(R.id.discount_zone, 7);
        sViewsWithIds.put(R.id.dots_container, 8);
        sViewsWithIds.put(R.id.heart, 9);
        sViewsWithIds.put(R.id.image_view_pager, 10);
        sViewsWithIds.put(R.id.origin_price, 11);
        sViewsWithIds.put(R.id.plus_action, 12);
        sViewsWithIds.put(R.id.quantity_controls, 13);
        sViewsWithIds.put(R.id.quantity_text_view, 14);
        sViewsWithIds.put(R.id.product_measurements, 15);
        sViewsWithIds.put(R.id.product_name, 16);
        sViewsWithIds.put(R.id.product_price, 17);
        sViewsWithIds.put(R.id.total_items, 18);
    }

    /**
     * Starts with every bit set, so a binding counts as pending from creation; the constructor's
     * invalidateAll then replaces the value with 4.
     */
    private long mDirtyFlags = -1;

    public ProductDetailsBindingImpl(@Nullable DataBindingComponent component, View root) {
        super(component, root, 1, mapBindings(component, root, 19, null, sViewsWithIds));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 4 alone is enough for a full rebind because executeBindings
            // tests against mask 7.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other variable id so the caller knows it was not handled; a value
        // of the wrong type fails the cast with ClassCastException.
        if (variableId != BR_VM) return false;
        setVm((ProductDetailsViewModel) variable);
        return true;
    }

    @Override
    public void setVm(@Nullable ProductDetailsViewModel vm) {
        mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR_VM);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings, and returning true marks the
        // binding dirty so it rebinds.
        if (localFieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared under the lock, so a change arriving during the rest
            // of the method sets fresh bits and is bound on the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 7) == 0) return;
        MutableLiveData<DarkStoreProduct> product = mVm != null ? mVm.getProduct() : null;
        // Moves the observation to the current vm's product LiveData; with a null vm it passes
        // null and nothing is observed. Example: setVm(a) sets bit 2, and this pass observes
        // a.getProduct(). A later value posted there reaches onFieldChange, sets bit 1, and the
        // name is written again.
        updateLiveDataRegistration(0, product);
        DarkStoreProduct value = product != null ? product.getValue() : null;
        // A null vm, LiveData or value clears the text instead of keeping the previous name.
        productName.setText(value != null ? value.name : null);
    }
}
