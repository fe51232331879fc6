/*
 * Keeps the cart module's stored lines and the server's priced cart in step. Every public call
 * runs inside request, which turns thrown exceptions other than cancellation into Resource.Error.
 * Most replies pass through orFail, which unwraps the server cart or records the refusal in the
 * shared failure field that the block then returns. Each accepted reply is published into
 * _serverCart. Its id is the cart id that inc, dec, setOffered, the coupon, delivery-mode,
 * suggestion and checkout calls send, so until a sync succeeds they send an empty cart id.
 * localCart joins the stored lines with that flow.
 */
package com.melrivo.express_cart.repo

import com.melrivo.express_cart.MelrivoExpressCart
import com.melrivo.express_cart.data.asDomainModel
import com.melrivo.express_cart.data.remote.Api
import com.melrivo.express_cart.data.remote.models.CartAddRequest
import com.melrivo.express_cart.data.remote.models.CartApplyCouponRequest
import com.melrivo.express_cart.data.remote.models.CartDataResponse
import com.melrivo.express_cart.data.remote.models.CartDecItemDetailsRequest
import com.melrivo.express_cart.data.remote.models.CartDecRequest
import com.melrivo.express_cart.data.remote.models.CartDeleteItemDetailsRequest
import com.melrivo.express_cart.data.remote.models.CartDeleteRequest
import com.melrivo.express_cart.data.remote.models.CartIncItemDetailsRequest
import com.melrivo.express_cart.data.remote.models.CartIncRequest
import com.melrivo.express_cart.data.remote.models.CartItemDetailsRequest
import com.melrivo.express_cart.data.remote.models.CartOfferDetailsRequest
import com.melrivo.express_cart.data.remote.models.CartResponse
import com.melrivo.express_cart.data.remote.models.CartUpdateRequest
import com.melrivo.express_cart.data.remote.models.ChangeDeliveryModesRequest
import com.melrivo.express_cart.data.remote.models.CheckoutDeliveryAddressRequest
import com.melrivo.express_cart.data.remote.models.CheckoutDeliveryLocationRequest
import com.melrivo.express_cart.data.remote.models.CheckoutRequest
import com.melrivo.express_cart.di.NetworkModule
import com.melrivo.express_cart.di.NetworkModule_ProvideRetrofitFactory
import com.melrivo.express_cart.domain.models.BusinessModel
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.CartOrderModel
import com.melrivo.express_cart.domain.models.DeliveryModeModel
import com.melrivo.express_cart.domain.models.SuggestionItemModel
import com.melrivo.express_cart.domain.models.SuggestionOfferDetails
import com.melrivo.express_cart.domain.models.SuggestionOfferName
import com.melrivo.express_cart.domain.models.SuggestionOfferProduct
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.database.entities.EntityCartProduct
import com.melrivo.express_common.domain.models.UnitModel
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import com.melrivo.express_common.utils.asImageUrl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The user's express cart on both sides: the lines the other modules put in the cart module's
 * database (MelrivoExpressCart), and the cart server, which prices them (lines, offers, coupon,
 * delivery, drop-off option) and turns the cart into an order. [sync] brings the server's cart
 * in line with the stored one; the cart sheet's changes go to the server first and are stored
 * once it took them. A reply whose status is false is a Resource.Fail with the server's message;
 * a request that does not get through is a Resource.Error.
 */
@Singleton
class CartRepository @Inject constructor(
    val cart: MelrivoExpressCart,
    private val account: MelrivoExpressAccountInteractor,
    val location: LocationProvider,
    private val service: ExpressServiceRepository,
) {
    /**
     * Created on first use rather than at construction, from the network module's Retrofit
     * instance.
     */
    private val api: Api by lazy {
        NetworkModule_ProvideRetrofitFactory.provideRetrofit(NetworkModule()).create(Api::class.java)
    }
    /**
     * Both DAOs come from the cart module's database: shops is read as one shop or null, and
     * products holds the stored lines.
     */
    private val shops = cart.database.cartShopDao()
    private val products = cart.database.cartProductDao()

    /**
     * Written only after an accepted reply, or set to null when the stored cart has no shop and
     * after checkout. A refused or failed request leaves the previous value in place.
     */
    private val _serverCart = MutableStateFlow<CartDataResponse?>(null)

    /** The cart as the server last priced it (null before the first sync or once it is empty). */
    val serverCart: StateFlow<CartDataResponse?> = _serverCart

    /** The stored cart (null when empty) with the server's cart id once it holds the cart. */
    val localCart: Flow<CartModel?> =
        combine(products.observeAll(), _serverCart) { lines, server -> lines to server }.map { (lines, server) ->
            val shop = shops.get()?.asDomainModel() ?: return@map null
            // Re-emitted whenever the stored lines or the server cart change. A shop with no lines
            // still gives a CartModel, and lines without a shop give null. cartId is empty until a
            // server cart is known, and the business mirrors the shop's id and name.
            CartModel(
                cartId = server?.id.orEmpty(),
                shop = shop,
                business = BusinessModel(shop.id, shop.name),
                products = lines.map { it.asDomainModel() },
            )
        }

    /**
     * Makes the server's cart the stored one: a stored line the server does not hold is added
     * (NEW) and keeps the id the server gives it, a quantity that differs is updated
     * (UPDATE_FOOD), a server line no longer stored is deleted (DELETE). An empty cart syncs to
     * no server cart.
     */
    suspend fun sync(): Resource<CartDataResponse?> = request {
        // Without a stored shop, no request is sent at all; only the published server copy is
        // cleared.
        val shop = shops.get() ?: run {
            _serverCart.value = null
            return@request Resource.Success(null)
        }
        // A server cart whose storeId differs from the stored shop's id is treated as absent, so
        // each stored line then goes out as an add.
        var server = api.getCart(mapOf("user_id" to userId(), "lat" to lat().toString(), "lng" to lng().toString())).data
            ?.takeIf { it.storeId == shop.id }
        val lines = products.getAll()
        for (line in lines) {
            // Lines are matched to server items by the server item id stored on the line (cartId),
            // not by product id.
            val held = server?.cartDetails?.firstOrNull { it.cartItemId == line.cartId }
            if (held == null) {
                // The ids present before this add, so the item the add created can be told apart
                // from the ones already there.
                val known = server?.cartDetails.orEmpty().map { it.cartItemId }.toSet()
                val reply = api.addItem(
                    CartAddRequest(
                        userId = userId(), storeId = shop.id, lat = lat(), lng = lng(), item = line.asItemRequest(null),
                        forSomeoneElse = forSomeoneElse(), paymentMethod = "",
                    )
                ).orFail() ?: return@request failure
                // The reply replaces server, so later lines and the delete pass compare against
                // the cart as it now stands.
                server = reply
                // The new item is the last one whose id was not there before. If no new id
                // appears, the stored line keeps its old id and the loop moves on.
                val added = reply.cartDetails.lastOrNull { it.cartItemId !in known } ?: continue
                // Storing the server's id is what lets the next sync find this line instead of
                // adding it again.
                products.update(line.copy(cartId = added.cartItemId))
            } else if (held.quantity != line.count) {
                // held being non-null means server is non-null here, which the !! relies on. The
                // whole line is sent with its stored count, so the server quantity becomes the
                // stored one.
                server = api.updateItem(
                    CartUpdateRequest(
                        userId = userId(), cartId = server!!.id, storeId = shop.id, lat = lat(), lng = lng(),
                        item = line.asItemRequest(line.cartId), forSomeoneElse = forSomeoneElse(),
                    )
                ).orFail() ?: return@request failure
            }
        }
        // Re-read because the adds just wrote new server ids to the database; the earlier lines
        // list still holds the old ids and would mark the new items as stale.
        val stored = products.getAll().map { it.cartId }.toSet()
        // The filter runs once on the cart as it stood before the deletes. Each delete reply
        // replaces server, whose id the next delete sends.
        server?.cartDetails.orEmpty().filter { it.cartItemId !in stored }.forEach { stale ->
            server = api.deleteItem(
                CartDeleteRequest(
                    userId = userId(), cartId = server!!.id, storeId = shop.id, lat = lat(), lng = lng(),
                    item = CartDeleteItemDetailsRequest(stale.cartItemId, stale.productId, stale.type.orEmpty()),
                    forSomeoneElse = forSomeoneElse(),
                )
            ).orFail() ?: return@request failure
        }
        // Reached only when every request went through. Any refusal or error returns early and
        // leaves _serverCart unchanged, although earlier requests in this pass may already have
        // changed the server cart.
        _serverCart.value = server
        Resource.Success(server)
    }

    /** One more of the line (ADD), stored once the server took it. */
    suspend fun inc(line: com.melrivo.express_cart.domain.models.ProductModel): Resource<CartDataResponse?> =
        change(line) { cartId, shopId, itemId ->
            api.incItem(
                CartIncRequest(
                    userId = userId(), cartId = cartId, storeId = shopId, lat = lat(), lng = lng(),
                    item = CartIncItemDetailsRequest(itemId, line.id, line.type), forSomeoneElse = forSomeoneElse(),
                )
            )
        }

    /** One less of the line (SUBTRACT); the last one removes the line. */
    suspend fun dec(line: com.melrivo.express_cart.domain.models.ProductModel): Resource<CartDataResponse?> =
        change(line) { cartId, shopId, itemId ->
            api.decItem(
                CartDecRequest(
                    userId = userId(), cartId = cartId, storeId = shopId, lat = lat(), lng = lng(),
                    item = CartDecItemDetailsRequest(itemId, line.id, line.type), forSomeoneElse = forSomeoneElse(),
                )
            )
        }

    /** Sets how many of an offered product the line takes (UPDATE_FOOD with its offer items). */
    suspend fun setOffered(
        line: com.melrivo.express_cart.domain.models.ProductModel,
        offeredId: String,
        count: Int,
    ): Resource<CartDataResponse?> = request {
        // The stored line is found by matching the domain line's positionId with the entity id. A
        // missing line, or an offered product that is not in the line's offer, gives Fail with no
        // message and sends no request.
        val entity = products.getAll().firstOrNull { it.id == line.positionId } ?: return@request Resource.Fail(null)
        val offer = line.offer?.products.orEmpty().firstOrNull { it.id == offeredId } ?: return@request Resource.Fail(null)
        // Any earlier entry for this offered product is dropped first, so it appears at most once.
        val others = entity.offeredProducts.filter { it.id != offeredId }
        // A count of zero or less removes the entry; otherwise it is stored with the new count,
        // and the original price falls back to the current price when absent. E.g. count 2 for a
        // product already at 1 gives the others plus one entry with count 2.
        val changed = entity.copy(
            offeredProducts = if (count <= 0) others else others + com.melrivo.express_common.database.entities.EntityCartOfferedProduct(
                offer.id, count, offer.title, offer.description, offer.currentPrice, offer.originalPrice ?: offer.currentPrice,
                entity.currency,
            )
        )
        // Needs a stored shop id for storeId. The cart id is the last published server cart's, and
        // it is empty before any sync.
        val shopId = shops.getId() ?: return@request Resource.Fail(null)
        // The whole changed line is sent with its stored server item id, offer items included.
        val server = api.updateItem(
            CartUpdateRequest(
                userId = userId(), cartId = _serverCart.value?.id.orEmpty(), storeId = shopId, lat = lat(), lng = lng(),
                item = changed.asItemRequest(changed.cartId), forSomeoneElse = forSomeoneElse(),
            )
        ).orFail() ?: return@request failure
        // The database is written only after the server accepted the change, so a refusal leaves
        // the stored offer counts as they were.
        products.update(changed)
        _serverCart.value = server
        Resource.Success(server)
    }

    /**
     * The code is sent as given. A refusal's message reaches the caller through failure, and the
     * published server cart stays as it was.
     */
    suspend fun applyCoupon(code: String): Resource<CartDataResponse?> = request {
        val server = api.applyCoupon(CartApplyCouponRequest(userId(), _serverCart.value?.id.orEmpty(), code, lat(), lng()))
            .orFail() ?: return@request failure
        _serverCart.value = server
        Resource.Success(server)
    }

    /**
     * On acceptance, the published cart becomes the one priced for the chosen drop-off option; a
     * refusal leaves it unchanged.
     */
    suspend fun changeDeliveryMode(deliveryModeId: String): Resource<CartDataResponse?> = request {
        val server = api.changeDeliveryMode(
            ChangeDeliveryModesRequest(_serverCart.value?.id.orEmpty(), userId(), lng(), lat(), deliveryModeId)
        ).orFail() ?: return@request failure
        _serverCart.value = server
        Resource.Success(server)
    }

    /** The drop-off options of the cart's store. */
    suspend fun deliveryModes(): Resource<List<DeliveryModeModel>> = request {
        // This reply does not go through orFail: a false status gives Fail with no message, and
        // each mode is copied field by field into a domain model.
        val reply = api.getDeliveryModes(mapOf("user_id" to userId(), "cart_id" to _serverCart.value?.id.orEmpty()))
        if (!reply.status) return@request Resource.Fail(null)
        Resource.Success(reply.deliveryModes.map {
            DeliveryModeModel(it.id, it.name, it.additionalFees, it.addressDetailsRequired, it.comment, it.isDefault)
        })
    }

    /** The products the server suggests for the cart. */
    suspend fun suggestions(): Resource<List<SuggestionItemModel>> = request {
        // Like deliveryModes, a false status gives Fail without the server's message.
        val reply = api.getRecommendations(mapOf("user_id" to userId(), "cart_id" to _serverCart.value?.id.orEmpty()))
        if (!reply.status) return@request Resource.Fail(null)
        // Image paths in the reply are resolved with asImageUrl against the cart module's
        // imagesBaseUrl, both for the main image and for each gallery entry.
        val images = cart.imagesBaseUrl
        // Missing fields get defaults. productId falls back to id when foodId is null. price
        // parses to 0 when absent or not a number (e.g. "12.5" gives 12.5f, "abc" gives 0f).
        // availability defaults to true, and maxQuantity and offerPercent default to 0. The unit
        // map keeps only the languages that have a name.
        Resource.Success(reply.recommendations.map { item ->
            SuggestionItemModel(
                productId = item.foodId ?: item.id,
                categoryId = item.categoryId,
                categories = listOfNotNull(item.categoryId),
                image = item.image.asImageUrl(images),
                name = item.foodName.orEmpty(),
                description = item.description,
                price = item.price?.toFloatOrNull() ?: 0f,
                maxQuantity = item.maxQuantity ?: 0,
                hasConfiguration = item.hasConfiguration,
                availability = item.availability ?: true,
                gallery = item.galleryFood?.mapNotNull { it.image?.asImageUrl(images) },
                quantityPerUnit = item.quantityPerUnit,
                offer = item.offer,
                offerPercent = item.offerPercent ?: 0,
                unit = item.unit?.let { unit ->
                    listOf("en" to unit.en, "fr" to unit.fr, "ar" to unit.ar)
                        .mapNotNull { (language, name) -> name?.let { language to UnitModel(unit.code.orEmpty(), it) } }.toMap()
                },
                suggestionOfferDetails = item.offerDetails?.let { offer ->
                    SuggestionOfferDetails(
                        offer.id,
                        offer.displayName?.let { SuggestionOfferName(it["en"], it["ar"], it["fr"], it["name"]) },
                        offer.offerType, offer.nbrItemsPurchased, offer.nbrItemsOffer, offer.cumulatif,
                        offer.products?.map { p ->
                            p?.let {
                                // Null entries of the offer's product list stay null in the mapped
                                // list, keeping its size and order.
                                SuggestionOfferProduct(it.productId, it.foodName, it.description, it.discountPercent, it.image, it.price, it.orginalPrice)
                            }
                        },
                    )
                },
            )
        })
    }

    /**
     * Places the cart as an order (paymentMethod null: cash) delivered to [address], then empties
     * the stored cart.
     */
    suspend fun checkout(
        paymentMethod: String?,
        address: AddressModel,
        deliveryModeId: String?,
        deliveryNote: String,
        recipientName: String,
        recipientPhone: String,
    ): Resource<CartOrderModel> = request {
        // The location follows GeoJSON's Point, so the coordinates go longitude first, then
        // latitude. street and fullAddress both take the address's shortName.
        val reply = api.checkout(
            CheckoutRequest(
                userId = userId(), cartId = _serverCart.value?.id.orEmpty(), paymentMethod = paymentMethod,
                deliveryAddress = CheckoutDeliveryAddressRequest(
                    location = CheckoutDeliveryLocationRequest("Point", listOf(address.longitude, address.latitude)),
                    street = address.shortName, landmark = address.title, type = address.category,
                    fullAddress = address.shortName, building = address.details.building,
                    floor = address.details.floor, door = address.details.door,
                ),
                deliveryModeId = deliveryModeId, deliveryNote = deliveryNote, forSomeoneElse = forSomeoneElse(),
                recipientName = recipientName, recipientPhone = recipientPhone,
            )
        )
        val orderId = reply.orderId
        // A reply without an order id counts as refused even when status is true. Fail carries the
        // server's error message, if any, and the stored cart is kept.
        if (!reply.status || orderId == null) return@request Resource.Fail(reply.errors?.message)
        // Read before the cart is cleared, so the order model still gets the store name.
        val storeName = shops.get()?.name.orEmpty()
        cart.clearCart()
        // serverCart goes back to null, so the next sync starts without a cart id.
        _serverCart.value = null
        // scheduled is nullable; only true marks the order as scheduled.
        Resource.Success(CartOrderModel(orderId, storeName, reply.scheduled == true))
    }

    /**
     * Sets the stored line's count to the server's once it took the change (sent for the line's
     * server id as stored); a line the server no longer holds is removed.
     */
    private suspend fun change(
        line: com.melrivo.express_cart.domain.models.ProductModel,
        send: suspend (cartId: String, shopId: String, itemId: String) -> CartResponse,
    ): Resource<CartDataResponse?> = request {
        // Fails with no message and no request when there is no stored shop or the line is no
        // longer stored.
        val shopId = shops.getId() ?: return@request Resource.Fail(null)
        val entity = products.getAll().firstOrNull { it.id == line.positionId } ?: return@request Resource.Fail(null)
        // send receives the published cart id (empty before any sync), the shop id and the line's
        // stored server item id, and each caller builds its own request from them.
        val server = send(_serverCart.value?.id.orEmpty(), shopId, entity.cartId).orFail() ?: return@request failure
        // The new count is the server's quantity for the same item id, or 0 when that item is
        // gone. E.g. dec on a count of 1 returns a cart without the item, so count is 0 and the
        // line is removed through the cart module.
        val count = server.cartDetails.firstOrNull { it.cartItemId == entity.cartId }?.quantity ?: 0
        // updateCount changes only the count, so the stored options and offers stay as they were.
        if (count > 0) products.updateCount(entity.id, count) else cart.removeLine(entity)
        _serverCart.value = server
        Resource.Success(server)
    }

    /**
     * A null cartItemId asks the server for a new item. Only the first type pack is sent, as an
     * empty id when there is none. Base packs, addons and offered products go by id, and quantity
     * is the stored count.
     */
    private fun EntityCartProduct.asItemRequest(cartItemId: String?) = CartItemDetailsRequest(
        cartItemId = cartItemId,
        productId = productId,
        note = note,
        quantity = count,
        typePack = options.typePacks.firstOrNull()?.id.orEmpty(),
        basePacks = options.basePacks.map { it.id },
        addons = options.addons.map { it.id },
        offerId = offer?.id,
        offerItems = offeredProducts.map { CartOfferDetailsRequest(it.id, it.count) },
        foodType = type,
    )

    private suspend fun userId() = account.getUserId()
    /**
     * Read at each request, so a newly selected address or a change of someone-else mode applies
     * from the next request on, even in the middle of a sync.
     */
    private fun lat() = location.selectedAddress.value.latitude
    private fun lng() = location.selectedAddress.value.longitude
    private fun forSomeoneElse() = service.isInOrderForSomeoneElseMode().value

    /** The last refusal's message, for the request that ends on it. */
    private var failure: Resource<Nothing> = Resource.Fail(null)

    /** The reply's cart, or null (and [failure] set) when the server refused the change. */
    private fun CartResponse.orFail(): CartDataResponse? {
        // Acceptance needs both a true status and a cart body; a true status without data also
        // counts as refused.
        if (status && data != null) return data
        // The caller returns this field at once through its own return of failure.
        failure = Resource.Fail(errors?.message)
        return null
    }

    /**
     * The cast lets blocks return Fail or failure, typed as Resource<Nothing>, alongside
     * Success<T>. The type argument is erased, so the cast itself never fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> request(block: suspend () -> Resource<out T>): Resource<T> = try {
        block() as Resource<T>
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of being reported as
        // Resource.Error.
        throw e
    } catch (e: Exception) {
        // Any other exception, such as a network failure or a failed !!, becomes Resource.Error
        // carrying that exception.
        Resource.Error(e)
    }
}
