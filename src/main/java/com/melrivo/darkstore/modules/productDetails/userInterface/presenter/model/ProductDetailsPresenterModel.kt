/*
 * Holds the product details screen's display values, already formatted as text and spans. Its body
 * derives, once at construction, the image list and the description to show.
 */
package com.melrivo.darkstore.modules.productDetails.userInterface.presenter.model

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString

data class ProductDetailsPresenterModel
(
    val id: String,
    val price: String?,
    val originalPrice: String?,
    val currency: String,
    val maxQuantity: String,
    val localQuantity: String,
    val isProductExist: Boolean,
    val image: String,
    val gallery: List<String>,
    val isDotIndicatorVisible: Boolean,

    val description: Spanned,
    val shortDescription: Spanned,
    val hasOffer: Boolean,
    val offerPercent: String?,
    val name: String,
    val isAvailable: Boolean,
    val isAddToCartEnabled: Boolean,
    val isAgeRestrictedProduct: Boolean,
) {

    // A non-empty main image is added after the gallery, so gallery [a, b] with image c gives [a,
    // b, c]. With an empty image the gallery is used alone, or, if it is also empty, a list
    // holding only the empty image, so the list is never empty.
    val productImages: List<String> = if (image.isNotEmpty()) {
        gallery.plus(element = image)
    } else {
        if (gallery.isNotEmpty()) gallery else mutableListOf(image)
    }

    // Falls back to the short description, then to an empty text
    val productDescription: Spanned = if (description.isNotEmpty()) {
        description
    } else {
        if (shortDescription.isEmpty())
            SpannedString(SpannableStringBuilder())
        else
            shortDescription
    }

    // True only when both the description and the short description are empty.
    val isDescriptionEmpty: Boolean = productDescription.isEmpty()
}
