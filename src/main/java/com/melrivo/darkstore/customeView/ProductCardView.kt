/*
 * Renders one product tile: an image, a name, a price, an optional discount and an availability
 * state. The constructor inflates the layout, requires eight children, and builds `binding`; each
 * setter then writes to those views independently. `setProductOffer` depends on the price view
 * already being laid out, so it measures inside a posted runnable. That runnable chooses between
 * the inline old-price line and the second old-price line.
 */
package com.melrivo.darkstore.customeView

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.melrivo.darkstore.databinding.GseModuleViewProductCardBinding
import com.lantevex.yassirfoodclient.R

class ProductCardView : ConstraintLayout {

    val binding: GseModuleViewProductCardBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.gse_module_view_product_card, this, false)
        addView(view)
        // The first required child that is missing aborts construction
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // This lookup only checks that the view is present; the background frame is not stored in
        // the binding.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.img_background)
            ?: missingView(R.id.img_background)
        val imgProduct = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_product)
            ?: missingView(R.id.img_product)
        // This root layout is passed to the binding twice, once as the root and once as another
        // field.
        val layout = view as ConstraintLayout
        val tvName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_name)
            ?: missingView(R.id.tv_name)
        val tvNotAvailable = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_not_available)
            ?: missingView(R.id.tv_not_available)
        val tvOldPrice = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_old_price)
            ?: missingView(R.id.tv_old_price)
        val tvPercentage = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_percentage)
            ?: missingView(R.id.tv_percentage)
        val tvPrice = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_price)
            ?: missingView(R.id.tv_price)
        val tvSecondOldPrice = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_second_old_price)
            ?: missingView(R.id.tv_second_old_price)
        binding = GseModuleViewProductCardBinding(
            layout,
            imgProduct,
            layout,
            tvName,
            tvNotAvailable,
            tvOldPrice,
            tvPercentage,
            tvPrice,
            tvSecondOldPrice
        )
    }

    /**
     * Glide loads `image` into the product image using this view's context. The same placeholder
     * drawable is shown while loading and if the load fails.
     */
    fun setProductImage(image: String) {
        Glide.with(context)
            .load(image)
            .placeholder(R.drawable.ic_product_place_holder)
            .error(R.drawable.ic_product_place_holder)
            .into(binding.imgProduct)
    }

    fun setProductName(name: String) {
        binding.tvName.text = name
    }

    /**
     * The price string resource is used as a format pattern that receives the price and then the
     * currency. When `showPrice` is false, the view is hidden and its text is left unchanged.
     */
    fun setProductPrice(price: String, currency: String, showPrice: Boolean) {
        if (showPrice) {
            binding.tvPrice.visibility = View.VISIBLE
            binding.tvPrice.text =
                binding.tvPrice.context.getString(R.string.darkStore_gse_price).format(
                    price,
                    currency
                )
        } else {
            binding.tvPrice.visibility = View.GONE
        }
    }

    /**
     * The discount is shown only when both flags are true; otherwise the percentage and both
     * old-price lines are hidden.
     */
    fun setProductOffer(
        oldPrice: String,
        currency: String,
        percentage: String,
        hasDiscount: Boolean,
        showPrice: Boolean
    ) {
        if (hasDiscount && showPrice) {
            binding.tvPercentage.visibility = View.VISIBLE
            binding.tvOldPrice.apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = this@ProductCardView.context.getString(R.string.darkStore_gse_price).format(
                    oldPrice,
                    currency
                )
            }
            binding.tvSecondOldPrice.apply {
                // This builds on the old-price view's flags, which already include strike-through
                // from the line above, so both old-price lines are struck through.
                paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = this@ProductCardView.context.getString(R.string.darkStore_gse_price).format(
                    oldPrice,
                    currency
                )
            }
            // Example: if the offer pattern yields "-20" and the symbol resource is "%", the label
            // reads "-20%".
            binding.tvPercentage.text =
                context.getString(R.string.darkStore_offer_percent).format(percentage) +
                        context.getString(R.string.darkStore_percent_symbol)
            // Fall back to the second old-price line when price and old price don't fit side by side
            binding.item.post(Runnable {
                // Widths are only known after layout, which is why this runs in `post`. Example: a
                // price width of 120, old-price text of 80 and paddings of 8 and 8 give 216.
                // Against an item width of 200, that moves the old price to the second line.
                val combinedWidth = binding.tvPrice.width +
                        binding.tvOldPrice.paint.measureText(binding.tvOldPrice.text.toString()).toInt() +
                        binding.tvOldPrice.compoundPaddingLeft + binding.tvOldPrice.compoundPaddingRight
                if (combinedWidth >= binding.item.width) {
                    binding.tvOldPrice.visibility = View.GONE
                    binding.tvSecondOldPrice.visibility = View.VISIBLE
                } else {
                    binding.tvOldPrice.visibility = View.VISIBLE
                    binding.tvSecondOldPrice.visibility = View.GONE
                }
            })
        } else {
            binding.tvPercentage.visibility = View.GONE
            binding.tvOldPrice.visibility = View.GONE
            binding.tvSecondOldPrice.visibility = View.GONE
        }
    }

    fun setProductAvailability(isAvailable: Boolean) {
        // An unavailable product's image is dimmed to 40% opacity, and the not-available label is
        // shown.
        binding.imgProduct.alpha = if (isAvailable) 1.0f else 0.4f
        binding.tvNotAvailable.visibility = if (isAvailable) View.GONE else View.VISIBLE
    }
}
