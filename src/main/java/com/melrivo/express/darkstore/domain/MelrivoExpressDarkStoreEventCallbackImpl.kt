/*
 * Connects dark-store events to the express app's cart, analytics and location state. Article add,
 * update and delete calls each run under one mutex, change the cart, and then return the product's
 * count as the cart reports it afterwards. shopCart must be assigned before any of those three
 * calls, because each one reads its id or currency. Analytics events are matched to an enum by
 * name, and unknown names are only logged. A request to open the store is tracked on a global
 * coroutine, and only when the selected address is valid.
 */
package com.melrivo.express.darkstore.domain

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.melrivo.darkstore.interactor.ArticleItemInterface
import com.melrivo.darkstore.interactor.MelrivoExpressDarkStoreEventCallback
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.database.dao.CartShopDao
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsProvider
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import com.melrivo.express_common.ui.common.isDarkStoreOnHomePage
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import com.melrivo.express_common.utils.optionalMutableMapOf
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.math.min

internal class MelrivoExpressDarkStoreEventCallbackImpl(
    private val cart: MelrivoExpressCartInteractor,
    private val locationProvider: LocationProvider,
    private val account: MelrivoExpressAccountInteractor,
    private val analytics: MelrivoExpressAnalyticsInteractor,
    private val expressServiceRepository: ExpressServiceRepository,
    private val cartShopDao: CartShopDao
) : MelrivoExpressDarkStoreEventCallback {
    /**
     * This is the shop the dark store is showing. Reading a lateinit property before it is
     * assigned throws, so the three article handlers fail until this is set.
     */
    lateinit var shopCart: MelrivoExpressCartInteractor.ShopModel

    /**
     * Serializes the article handlers, so one handler's shop check, add and count read cannot
     * interleave with another update.
     */
    private val cartMutex = Mutex()
    /**
     * The reflection-based factory lets Moshi build DarkStoreArticle from JSON without generated
     * adapters.
     */
    private val moshi: Moshi =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    override fun trackEvent(eventName: String, properties: Map<String, String>) {
        // The name must equal an enum value exactly; if none matches, nothing is tracked.
        val event = MelrivoExpressAnalyticsEvent.values().firstOrNull { it.value == eventName }
        if (event != null) {
            analytics.trackAnalyticEvent(
                event,
                optionalMutableMapOf().apply {
                    properties.forEach {
                        // Spaces in keys become underscores, so "item name" is sent as
                        // "item_name". If two keys map to the same result, the later one in
                        // iteration order wins.
                        this[it.key.replace(' ', '_')] = it.value
                    }
                }
            )
        } else Timber.d("Undefined DS event: %s !!!", eventName)
    }

    override fun closeStore(isOnHome: Boolean) {
        Timber.e("isOnHomePage", isOnHome.toString())
        // This is a shared top-level property, not state of this instance.
        isDarkStoreOnHomePage = isOnHome
    }

    override suspend fun onAddingArticle(article: String): ArticleItemInterface {
        // If the JSON is null, fromJson returns null and every field below falls back to an empty
        // string, zero or null.
        val productDto = moshi.adapter(DarkStoreArticle::class.java).fromJson(article)
        var quantity = productDto?.product?.maxQuantity?.toInt() ?: 0
        var quantity2 = productDto?.product?.quantity?.toInt() ?: 0
        // Use the smaller of both limits when both are set, otherwise whichever is set
        quantity = when {
            // With maxQuantity 5 and quantity 3 the limit is 3. With 0 and 4 it is 4. With both 0
            // it stays 0.
            quantity > 0 && quantity2 > 0 -> min(quantity, quantity2)
            quantity2 > 0 -> quantity2
            else -> quantity
        }
        // The product always enters the cart with a count of 1 and takes its currency from
        // shopCart.
        val product = MelrivoExpressCartInteractor.ProductModel(
            id = productDto?.product?.id ?: "",
            categories = emptyList(),
            count = 1,
            maxQuantity = quantity,
            title = productDto?.product?.name ?: "",
            description = productDto?.product?.description ?: "",
            note = "",
            price = productDto?.product?.price ?: 0f,
            currency = shopCart.currency,
            options = MelrivoExpressCartInteractor.ProductOptionsModel(),
            offer = null,
            offeredProducts = emptyList(),
            type = "FOOD",
            darkStoreProduct = productDto?.product,
            image = "",
            availability = true,
            gallery = emptyList(),
            quantityPerUnit = null,
            hasOffer = false,
            offerPercent = 0,
            unit = null,
            isCartRecommended = null,
            isGroceryRecommended = productDto?.isRecommended
        )
        return cartMutex.withLock {
            // A cart belonging to another shop has to be cleared before adding
            val oldId = cartShopDao.getId()
            // A null stored id means no shop owns the cart yet, so the code goes straight to
            // adding.
            if (oldId != null && oldId != shopCart.id) {
                // If clearing reports false, nothing is added and the caller gets the article as
                // the cart holds it.
                if (!cart.clearCartWithNotification())
                    return@withLock article(product.id)
            }
            // The count is read back after the add rather than assumed to be 1.
            cart.addToCart(shopCart, product, product.id)
            article(product.id)
        }
    }

    /** The article as the cart now holds it. */
    private suspend fun article(articleId: String): ArticleItemInterface =
        ArticleItem(articleId, cart.getProductCount(articleId))

    /**
     * Carries the id and count handed back to the dark store.
     */
    private data class ArticleItem(override val productId: String, override val quantity: Int) : ArticleItemInterface

    override suspend fun onUpdatingArticleQty(qty: Int, articleId: String): ArticleItemInterface {
        return cartMutex.withLock {
            // qty is passed through unchanged; the returned count is whatever the cart reports
            // after the update.
            cart.updateProductQuantityDarkstore(shopCart.id, articleId, qty)
            article(articleId)
        }
    }

    override fun onRequestCartView() {
        cart.showCartInDarkStore()
    }

    override fun onRequestDarkStoreOpening() {
        // The caller returns at once, before the profile is fetched or the event is sent.
        GlobalScope.launch {
            val address = locationProvider.selectedAddress.value
            if(!address.type.isValid) return@launch
            val userProfile = account.getUserProfile()
            analytics.trackEvent(
                MelrivoExpressAnalyticsInteractor.AnalyticEvent(
                    provider = MelrivoExpressAnalyticsProvider.LEANPLUM,
                    event = MelrivoExpressAnalyticsEvent.DARKSTORE_REQUEST,
                    properties = mutableMapOf(
                        "userId" to userProfile.userId,
                        "userName" to userProfile.userName,
                        "userPhone" to "${userProfile.countryCode}${userProfile.phoneNumber}",
                        "userAltitude" to address.latitude,
                        "userLongitude" to address.longitude,
                        "userAddress" to address.shortName
                    )
                )
            )
        }
    }

    override suspend fun onDeletingArticle(articleId: String): ArticleItemInterface {
        return cartMutex.withLock {
            // The count is read after deletion, so the caller sees whatever the cart reports for
            // the id afterwards.
            cart.deleteProductDarkstore(shopCart.id, articleId)
            article(articleId)
        }
    }

}
