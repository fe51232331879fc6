package com.melrivo.express_cart

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.room.withTransaction
import com.melrivo.express_cart.data.asEntity
import com.melrivo.express_cart.data.asShopModel
import com.melrivo.express_cart.ui.badge.CartBadge
import com.melrivo.express_common.database.MelrivoExpressDatabase
import com.melrivo.express_common.database.entities.EntityCartProduct
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import retrofit2.Retrofit

/**
 * The cart module; the last one built is INSTANCE, which the cart's providers read. It is the
 * other modules' cart (MelrivoExpressCartInteractor), kept in the express database: one shop and
 * its product lines. A cart holds one shop's products only.
 */
class MelrivoExpressCart(
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
    @JvmField val database: MelrivoExpressDatabase,
) : MelrivoExpressCartInteractor {
    private val shops = database.cartShopDao()
    private val products = database.cartProductDao()
    private val cartViewRequestsFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The dark store's requests to show the cart (showCartInDarkStore), for the cart sheet. */
    val cartViewRequests: SharedFlow<Unit> = cartViewRequestsFlow

    init {
        INSTANCE = this
    }

    override val productsIdsFlow: Flow<List<String>> = products.observeAll().map { lines -> lines.map { it.productId } }

    /** An empty cart has the shop id "". */
    override val cartShopIdFlow: Flow<String> = shops.observeId().map { it.orEmpty() }

    override val productsCountFlow: Flow<Int> = products.observeAll().map { lines -> lines.sumOf { it.count } }

    override fun getCartProductsCount(): Flow<Map<String, Int>> =
        products.observeAll().map { lines -> lines.groupBy { it.productId }.mapValues { e -> e.value.sumOf { it.count } } }

    /** Throws when the cart is empty (it has no shop then). */
    override suspend fun getShop(): MelrivoExpressCartInteractor.ShopModel =
        checkNotNull(shops.get()) { "The cart is empty" }.asShopModel()

    override suspend fun getProductType(productId: String): Any? = lines(productId).firstOrNull()?.type

    override suspend fun isProductHaveOffer(productId: String): Boolean = lines(productId).any { it.offer?.isActive == true }

    override suspend fun getProductCount(productId: String): Int = lines(productId).sumOf { it.count }

    override suspend fun getSimilarProductCount(product: MelrivoExpressCartInteractor.ProductModel): Int {
        val options = product.asEntity(product.id).options
        return lines(product.id).filter { it.options == options }.sumOf { it.count }
    }

    override suspend fun clearCart(): Boolean = database.withTransaction {
        products.deleteAll()
        shops.deleteAll()
        true
    }

    /** The cart's observers (its flows) see the cart emptied. */
    override suspend fun clearCartWithNotification(): Boolean = clearCart()

    /**
     * Adds the product's count to the cart under productId: to the line with the same options and
     * note, else as a new line. Refused (false) when the cart holds another shop's products, or
     * when the product's count in the cart would pass its maxQuantity (0: no limit).
     */
    override suspend fun addToCart(
        shop: MelrivoExpressCartInteractor.ShopModel,
        product: MelrivoExpressCartInteractor.ProductModel,
        productId: String,
    ): Boolean = database.withTransaction {
        val cartShopId = shops.getId()
        val lines = lines(productId)
        val count = lines.sumOf { it.count } + product.count
        if (cartShopId != null && cartShopId != shop.id || product.maxQuantity in 1 until count) {
            return@withTransaction false
        }
        shops.insert(shop.asEntity())
        val line = product.asEntity(productId)
        val same = lines.firstOrNull { it.options == line.options && it.note == line.note }
        if (same != null) products.updateCount(same.id, same.count + product.count) else products.insert(line)
        true
    }

    override suspend fun incToCart(
        shop: MelrivoExpressCartInteractor.ShopModel,
        product: MelrivoExpressCartInteractor.ProductModel,
        productId: String,
    ): Boolean = addToCart(shop, product.copy(count = 1), productId)

    override suspend fun decToCart(
        shop: MelrivoExpressCartInteractor.ShopModel,
        product: MelrivoExpressCartInteractor.ProductModel,
        productId: String,
    ): Boolean = database.withTransaction {
        val line = lines(productId).lastOrNull() ?: return@withTransaction false
        setCount(line, line.count - 1)
        true
    }

    override suspend fun deleteLast(): Boolean = database.withTransaction {
        val line = products.getAll().lastOrNull() ?: return@withTransaction false
        setCount(line, 0)
        true
    }

    /** Refused (false) when the cart is another shop's or does not hold the product. */
    override suspend fun deleteProductDarkstore(shopId: String, productId: String): Boolean =
        updateProductQuantityDarkstore(shopId, productId, 0)

    /**
     * Sets a grocery product's quantity (0 deletes it). Refused (false) when the cart is another
     * shop's, does not hold the product, or the quantity passes the product's maxQuantity.
     */
    override suspend fun updateProductQuantityDarkstore(shopId: String, productId: String, qty: Int): Boolean =
        database.withTransaction {
            val line = lines(productId).firstOrNull()
            if (shops.getId() != shopId || line == null || line.maxQuantity in 1 until qty) {
                return@withTransaction false
            }
            setCount(line, qty)
            true
        }

    override fun showCartInDarkStore() {
        cartViewRequestsFlow.tryEmit(Unit)
    }

    /**
     * The cart badge (count, total, minimum-cart and next-day notices) at [alignment] of the box,
     * [offset] above its bottom; a tap opens the cart sheet. From the sheet: [onItemClick] opens a
     * store (by id), [onBadgeClick] goes home, [onPrimaryClick] opens an order (by id).
     * [onCountChange] gets the badge's height (0 without a cart).
     */
    @Composable
    override fun showCartBadge(
        boxScope: BoxScope,
        onItemClick: (String) -> Unit,
        onBadgeClick: () -> Unit,
        onPrimaryClick: (String) -> Unit,
        onCountChange: (Int) -> Unit,
        alignment: Alignment,
        offset: Dp,
    ) {
        boxScope.CartBadge(
            openStoreDetails = onItemClick,
            navigateHome = onBadgeClick,
            navigateOrder = onPrimaryClick,
            onHeightChanged = onCountChange,
            alignment = alignment,
            bottomPadding = offset,
        )
    }

    /** The product id and count of the cart line at [position] (its row id); throws when there is none. */
    override suspend fun getCartPosition(position: Int): Serializable {
        val line = checkNotNull(products.getAll().firstOrNull { it.id == position }) { "No cart line $position" }
        return line.productId to line.count
    }

    /** Whether the cart is the shop's and holds co-brand products (sold with the shop's partner). */
    override suspend fun isCoBrand(shopId: String): Boolean =
        shops.getId() == shopId && products.getAll().any { it.type == COBRAND }

    /**
     * Adds one of the suggested product to the cart's shop; [visible] tells it was picked from the
     * suggestions shown (a cart recommendation). Nothing is added to an empty cart.
     */
    override suspend fun addSuggestion(visible: Boolean, cartSuggestionsItem: MelrivoExpressCartInteractor.SuggestionItemModel) {
        val shop = shops.get()?.asShopModel() ?: return
        addToCart(
            shop,
            MelrivoExpressCartInteractor.ProductModel(
                id = cartSuggestionsItem.productId, categories = cartSuggestionsItem.categories, count = 1,
                maxQuantity = 0, title = cartSuggestionsItem.name, description = "", note = "",
                price = cartSuggestionsItem.price, currency = shop.currency, options = null, offer = null,
                offeredProducts = emptyList(), type = "", image = cartSuggestionsItem.image, availability = true,
                gallery = null, quantityPerUnit = null, hasOffer = false, offerPercent = 0, unit = null,
                isCartRecommended = visible, isGroceryRecommended = null,
            ),
            cartSuggestionsItem.productId,
        )
    }

    /** Takes the line out of the cart (the shop too with the last line). */
    internal suspend fun removeLine(line: EntityCartProduct) = database.withTransaction { setCount(line, 0) }

    private suspend fun lines(productId: String): List<EntityCartProduct> =
        products.getAll().filter { it.productId == productId }

    /** Sets a line's count; at 0 the line goes, and the shop with the last line. */
    private suspend fun setCount(line: EntityCartProduct, count: Int) {
        if (count > 0) {
            products.updateCount(line.id, count)
            return
        }
        products.delete(line.id)
        if (products.getAll().isEmpty()) shops.deleteAll()
    }

    companion object {
        /** The type of a co-brand product line. */
        const val COBRAND = "COBRAND"

        @JvmField
        var INSTANCE: MelrivoExpressCart? = null
    }
}
