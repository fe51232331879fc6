/*
 * Wraps CartViewModel.decOffer as a suspend callback that takes a product and one of its offer
 * products.
 */
package com.melrivo.express_cart.ui.cart

import com.melrivo.express_cart.domain.models.OfferProductModel
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.ui.CartViewModel

/**
 * Each invocation passes both arguments straight to model.decOffer.
 */
fun decOfferAction(
    model: CartViewModel
): suspend (
    product: ProductModel,
    offerProductModel: OfferProductModel
) -> Unit = { product: ProductModel, offerProductModel: OfferProductModel ->
    model.decOffer(product, offerProductModel)
}
