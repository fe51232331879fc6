package com.melrivo.express_common.interactor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.DarkStoreProductModel
import com.melrivo.express_common.domain.models.UnitModel
import kotlinx.coroutines.flow.Flow
import java.io.Serializable

/**
 * Interactor for managing Melrivo Express cart operations.
 * Provides functionality to manage cart items, their quantities, and display cart UI.
 */
interface MelrivoExpressCartInteractor {

    /**
     * Data class representing a product in the cart
     */
    data class ProductModel(
        val id: String,
        val categories: List<String>,
        val isOrderAgainCategory: Boolean = false,
        val count: Int,
        val maxQuantity: Int,
        val title: String,
        val description: String,
        val note: String,
        val price: Float,
        val currency: CurrencyModel,
        val options: ProductOptionsModel?,
        val offer: ProductOfferModel?,
        val offeredProducts: List<OfferedProductModel>,
        val type: String,
        val darkStoreProduct: DarkStoreProductModel?=null,
        val image: String,
        val availability: Boolean,
        val gallery: List<String>?,
        val quantityPerUnit: Int?,
        val hasOffer: Boolean,
        val offerPercent: Int,
        val unit: Map<String, UnitModel>?,
        val isCartRecommended: Boolean?,
        val isGroceryRecommended: Boolean?,
    )

    /**
     * Data class representing a shop/restaurant
     */
    data class ShopModel(
        val id: String,
        val type: String,
        val name: String,
        val deliveryTime: String,
        val nextDayDelivery: Boolean,
        val country: String,
        val city: String?,
        val cuisineIDList: List<String>,
        val currency: CurrencyModel,
        val minimumCart: Double
    ) {
        /**
         * Secondary constructor for callers that have no cuisine ids. It fills cuisineIDList with
         * an empty list. Data class equality and hashCode still include that list, so a shop built
         * here never equals the same shop built with cuisines.
         */
        constructor(
            id: String,
            type: String,
            name: String,
            deliveryTime: String,
            nextDayDelivery: Boolean,
            country: String,
            city: String?,
            currency: CurrencyModel,
            minimumCart: Double
        ) : this(id, type, name, deliveryTime, nextDayDelivery, country, city, emptyList(), currency,minimumCart)

        /**
         * True for every shop type except the two store kinds checked below, so an empty or
         * unknown type also counts as a restaurant.
         */
        fun isRestaraunt(): Boolean {
            // The comparison is exact and case-sensitive, so a value such as "Store" or
            // "dark-store" is treated as a restaurant.
            return type != "store" && type != "dark_store"
        }
    }

    /**
     * Data class representing a product option
     */
    data class ProductOptionModel(
        val parentId: String?,
        val id: String,
        val name: String
    )

    /**
     * Data class representing product options
     */
    data class ProductOptionsModel(
        val addons: List<ProductOptionModel> = emptyList(),
        val basePacks: List<ProductOptionModel> = emptyList(),
        val typePacks: List<ProductOptionModel> = emptyList()
    )

    /**
     * Data class representing a product's offer
     */
    data class ProductOfferModel(
        val id: String,
        val isActive: Boolean,
        val displayName: Map<String, String>?,
        val type: Int,
        val purchasedNum: Int,
        val offeredNum: Int,
        val cumulative: Boolean,
        val products: List<OfferProductModel>?
    )

    /**
     * Data class representing an offered product
     */
    data class OfferedProductModel(
        val id: String,
        val count: Int,
        val title: String,
        val description: String,
        val price: Float,
        val originalPrice: Float,
        val currency: CurrencyModel
    )

    /**
     * Data class representing a product in an offer
     */
    data class OfferProductModel(
        val id: String,
        val title: String,
        val description: String,
        val discountPercent: Int,
        val image: String,
        val currentPrice: Float,
        val originalPrice: Float?,
    )

    /**
     * Data class representing a product suggestion item
     */
    data class SuggestionItemModel(
        val productId: String,
        val categoryId: String?,
        val categories: List<String>,
        val image: String,
        val name: String,
        val price: Float
    )

    /**
     * Display the cart badge UI. Make sure to call this API in Compose method.
     *
     * @param boxScope The scope for layout
     * @param onItemClick Callback for item click
     * @param onBadgeClick Callback for badge click
     * @param onPrimaryClick Callback for primary action click
     * @param onCountChange Callback for when the count changes
     * @param alignment The alignment of the badge
     * @param offset The offset of the badge
     */
    @Composable
    fun showCartBadge(
        boxScope: BoxScope,
        onItemClick: (String) -> Unit,
        onBadgeClick: () -> Unit,
        onPrimaryClick: (String) -> Unit,
        onCountChange: (Int) -> Unit,
        alignment: Alignment,
        offset: Dp
    )

    /**
     * Takes only a product id, unlike the cart mutators, which also take the shop and the full
     * product model.
     */
    suspend fun isProductHaveOffer(productId: String): Boolean

    /**
     * Neither suspending nor composable, unlike showCartBadge, so it can be called from plain
     * non-coroutine code.
     */
    fun showCartInDarkStore()

    /**
     * Get the cart entry at the specified position
     */
    suspend fun getCartPosition(position: Int): Serializable

    /**
     * Each of these three flows is declared separately, so nothing here ties their emissions
     * together. A collector that combines them may briefly see one updated before the others.
     */
    val productsIdsFlow: Flow<List<String>>
    /**
     * Exposes the cart's shop id as a plain String with no null case, so an empty cart must still
     * be represented by some String value.
     */
    val cartShopIdFlow: Flow<String>
    /**
     * Declared apart from getCartProductsCount, which gives per-product counts as a map. This flow
     * gives a single Int for the whole cart.
     */
    val productsCountFlow: Flow<Int>

    /**
     * Get the current cart shop
     */
    suspend fun getShop(): ShopModel

    /**
     * Check if a shop is a CO-brand shop
     */
    suspend fun isCoBrand(shopId: String): Boolean

    /**
     * Get the type of a product
     */
    suspend fun getProductType(productId: String): Any?

    /**
     * Delete the last item from the cart
     */
    suspend fun deleteLast(): Boolean

    /**
     * Clear all items from the cart
     */
    suspend fun clearCart(): Boolean

    /**
     * Clear all items from the cart and show a notification
     */
    suspend fun clearCartWithNotification(): Boolean

    /**
     * Add a product to the cart
     */
    suspend fun addToCart(
        shop: ShopModel,
        product: ProductModel,
        productId: String): Boolean

    /**
     * Increment the quantity of a product in the cart
     */
    suspend fun incToCart(
        shop: ShopModel,
        product: ProductModel,
        productId: String): Boolean

    /**
     * Decrement the quantity of a product in the cart
     */
    suspend fun decToCart(
        shop: ShopModel,
        product: ProductModel,
        productId: String): Boolean

    /**
     * Get the count of a specific product in the cart
     */
    suspend fun getProductCount(productId: String): Int

    /**
     * Get the count of similar products in the cart
     */
    suspend fun getSimilarProductCount(product:ProductModel): Int

    /**
     * Delete a product from a dark store
     */
    suspend fun deleteProductDarkstore(shopId: String, productId: String): Boolean

    /**
     * Add a suggestion to the cart
     */
    suspend fun addSuggestion(visible: Boolean, cartSuggestionsItem: SuggestionItemModel)

    /**
     * Update the quantity of a product in a dark store
     */
    suspend fun updateProductQuantityDarkstore(shopId: String, productId: String, qty: Int): Boolean

    /**
     * Get the cart product counts as a map
     */
    fun getCartProductsCount(): Flow<Map<String, Int>>
}
