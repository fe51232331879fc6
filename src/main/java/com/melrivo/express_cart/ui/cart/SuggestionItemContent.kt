/*
 * Opens product details for a suggested item. It builds a ProductModel from the suggestion and
 * passes it to the opener taken from a composition local. Cart state decides the dark-store flag
 * and the currency state supplies the currency. Offer details, when present, are mapped into an
 * offer model that uses zero, false or empty defaults for missing fields.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.SuggestionItemModel
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.OfferProductModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductOfferModel
import com.melrivo.express_common.ui.common.LocalOpenProductDetails

class SuggestionItemContent(
    private val item: SuggestionItemModel,
    private val cart: State<CartModel?>,
    private val isCobrand: Boolean,
    private val currency: State<CurrencyModel>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val value = cart.value
        val shop = value?.shop
        // True only for a dark-store shop when not cobrand. It is null when there is no cart or
        // shop, so the model gets null rather than false.
        val darkstoreNotCobrand: Boolean? =
            if (value != null && shop != null) {
                val darkstore = shop.isDarkstore()
                !isCobrand && darkstore
            } else {
                null
            }
        // Cart and currency are read as state here, so a change to either recomposes and calls the
        // opener again with a fresh model.
        LocalOpenProductDetails.current(
            ProductModel(
                item.productId,
                item.categories,
                false,
                0,
                item.maxQuantity,
                item.name,
                item.description ?: "",
                "",
                item.price,
                currency.value,
                null,
              item.suggestionOfferDetails?.run {
                  // Built only when the suggestion has offer details; otherwise the offer argument
                  // is null.
                  ProductOfferModel(
                      id,
                      false,
                      // first non-empty of en, ar, fr mapped to the display name
                      mapOf(
                          when {
                              // If en is empty and ar is set, the key is the ar text. If all three
                              // are empty the key is the empty string. The value is the display
                              // name, or empty.
                              !displayName?.en.isNullOrEmpty() -> displayName?.en!!
                              !displayName?.ar.isNullOrEmpty() -> displayName?.ar!!
                              !displayName?.fr.isNullOrEmpty() -> displayName?.fr!!
                              else -> ""
                          } to (displayName?.name ?: ""),
                      ),
                      offerType ?: 0,
                      nbrItemsPurchased ?: 0,
                      nbrItemsOffer ?: 0,
                      cumulatif ?: false,
                      suggestionOfferProductsList?.map {
                          // A null list entry still yields an offer product with every field
                          // defaulted, and prices are converted to Float.
                          OfferProductModel(
                              it?.productId ?: "",
                              it?.foodName ?: "",
                              it?.description ?: "",
                              it?.discountPercent ?: 0,
                              it?.image ?: "",
                              it?.price?.toFloat() ?: 0f,
                              it?.orginalPrice?.toFloat() ?: 0f,
                          )
                      },
                  )
              },
                emptyList(),
                "",
                null,
                item.image,
                item.availability,
                item.gallery,
                item.quantityPerUnit,
                item.offer.equals("yes", ignoreCase = true),
                item.offerPercent,
                item.unit,
                darkstoreNotCobrand,
                false,
            ),
        )
    }
}
