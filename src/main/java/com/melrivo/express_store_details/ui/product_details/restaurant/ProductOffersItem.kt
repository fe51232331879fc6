/*
 * Renders the offers part of a lazy list. After loading, and only when the offered products state
 * holds a Resource.Success, it shows ProductOffers with the loaded offer data, 16 dp of padding
 * below and 16 dp on each side. In every other case the part stays empty.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.data.Resource
import com.melrivo.express_store_details.domain.models.ProductDetailsOfferModel

internal class ProductOffersItem(
    private val isLoading: Boolean,
    private val model: ProductDetailsViewModel,
    private val offeredProducts: State<Resource<ProductDetailsOfferModel>>,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // The body is skipped only when changed masked by 0x51 equals 0x10 and the composer is
        // skipping; e.g. changed 0x50 gives 0x50 and recomposes.
        if (changed and 0x51 xor 0x10 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (!isLoading) {
                val productOffers = offeredProducts.value
                if (productOffers is Resource.Success) {
                    ProductOffers(
                        modifier = Modifier.padding(bottom = 16.dp)
                            .padding(horizontal = 16.dp),
                        viewModel = model,
                        productOffer = productOffers.data,
                        `$composer` = composer, `$changed` = 0x246
                    )
                }
            }
        }
    }
}
