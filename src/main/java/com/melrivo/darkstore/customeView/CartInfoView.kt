/*
 * Builds a cart summary panel by inflating its layout and holding typed references to that
 * layout's views. The init block inflates the layout, nests it inside this ConstraintLayout, and
 * then checks that six required children exist. Four of those text views, plus the inflated root,
 * go into `binding`, which callers use to fill in the cart figures. The icon and the view-cart
 * label are only checked for presence and are not stored. Construction fails with a
 * NullPointerException as soon as one required child is missing.
 */
package com.melrivo.darkstore.customeView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.melrivo.darkstore.databinding.GseModuleCartInfoViewBinding
import com.lantevex.yassirfoodclient.R

/**
 * Passes a default style attribute of 0, so only the theme and the attributes given in `attrs`
 * style this view.
 */
class CartInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val binding: GseModuleCartInfoViewBinding

    init {
        // The layout is inflated with attachToRoot set to false and then added explicitly, so its
        // own root becomes a single child nested inside this view.
        val view = LayoutInflater.from(context).inflate(R.layout.gse_module_cart_info_view, this, false)
        addView(view)
        // The first required child that is missing aborts construction
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // This lookup exists only to check that the view is present; its result is discarded.
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_icon)
            ?: missingView(R.id.img_icon)
        val tvCartCount = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_cart_count)
            ?: missingView(R.id.tv_cart_count)
        val tvCartDelivery = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_cart_delivery)
            ?: missingView(R.id.tv_cart_delivery)
        val tvCartMinimum = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_cart_minimum)
            ?: missingView(R.id.tv_cart_minimum)
        val tvCartTotal = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_cart_total)
            ?: missingView(R.id.tv_cart_total)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_view_cart)
            ?: missingView(R.id.tv_view_cart)
        // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
        // with a ClassCastException.
        binding = GseModuleCartInfoViewBinding(
            view as ConstraintLayout,
            tvCartCount,
            tvCartDelivery,
            tvCartMinimum,
            tvCartTotal
        )
    }

}
