/*
 * Data-binding adapters for the imageUrl and visible layout attributes, plus the number format
 * shared by amount texts.
 */
package com.melrivo.home.presentation.binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import java.text.NumberFormat

/** Amounts as the home shows them: grouped, two decimals. */
val numberFormat: NumberFormat = NumberFormat.getNumberInstance().apply {
    // Fixed at two decimals; grouping follows the default locale current when the format is first
    // used, e.g. 1234.5 shows as "1,234.50" in English.
    minimumFractionDigits = 2
    maximumFractionDigits = 2
}

@BindingAdapter("imageUrl")
fun loadImageUrl(view: ImageView, url: String?) {
    // Glide ties the request to the view, so loading into that view again replaces the earlier
    // request.
    Glide.with(view).load(url).into(view)
}

@BindingAdapter("visible")
fun bindVisibility(view: View, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
