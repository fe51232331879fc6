/*
 * Loads a store, its menu, its reorder and search products and a product's options from the Api,
 * and sets a store as a favourite. Each method wraps its work in runCatching, so network errors
 * and failed status checks come back as a failed Result instead of being thrown. The image base
 * URL from the constructor is written into MapperRTDHelper, a shared object, so one value holds
 * for the whole process and the last RepoImpl built sets it. Menu, reorder and search product
 * lists all pass through the private products() helper, which checks the status and maps each
 * product.
 */
package com.melrivo.express_store_details.repo

import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_store_details.data.MapperRTDHelper
import com.melrivo.express_store_details.data.asDomainModel
import com.melrivo.express_store_details.data.remote.Api
import com.melrivo.express_store_details.data.remote.models.ProductConfigurationOptionsResponse
import com.melrivo.express_store_details.data.remote.models.ProductOfferedProductsRequest
import com.melrivo.express_store_details.data.remote.models.StoreByIdRequest
import com.melrivo.express_store_details.data.remote.models.StoreCategoryListRequest
import com.melrivo.express_store_details.data.remote.models.StoreProductListResponse
import com.melrivo.express_store_details.domain.models.MenuCategoryModel
import com.melrivo.express_store_details.domain.models.OrderAgainProductsData
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.domain.models.StoreDiscountModel
import java.util.TimeZone
import javax.inject.Inject

/** Where the store-details screens get a store, its menu and its products' options. */
interface Repo {
    suspend fun getStore(storeId: String): Result<StoreDetailsModel>
    /**
     * Only whether globalDiscount is active reaches the product mapping.
     */
    suspend fun getMenu(storeId: String, globalDiscount: StoreDiscountModel?): Result<List<MenuCategoryModel>>
    suspend fun setFavourite(storeId: String, favourite: Boolean): Result<Unit>
    suspend fun getOrderAgainCategoryProductList(storeId: String, globalDiscount: StoreDiscountModel?): Result<OrderAgainProductsData>
    suspend fun searchProducts(storeId: String, keyWord: String, globalDiscount: StoreDiscountModel?): Result<List<ProductModel>>
    /**
     * Returns the raw response; ProductDetailsViewModel maps it into domain packs.
     */
    suspend fun getProductConfiguration(productId: String): Result<ProductConfigurationOptionsResponse>
}

/**
 * imagesBaseUrl is not kept as a field; it is only used once, in init.
 */
class RepoImpl @Inject constructor(
    private val api: Api,
    imagesBaseUrl: String,
    private val account: MelrivoExpressAccountInteractor,
    private val locationProvider: LocationProvider,
) : Repo {
    init {
        MapperRTDHelper.imagesBaseUrl = imagesBaseUrl
    }

    /**
     * Asks for the store as seen from the selected address's coordinates, which are narrowed to
     * Float, for the current user; the last request argument is always true here.
     */
    override suspend fun getStore(storeId: String): Result<StoreDetailsModel> = runCatching {
        // The address is read once, when the call is made; a later change of address needs another
        // call.
        val address = locationProvider.selectedAddress.value
        val response = api.getStore(
            StoreByIdRequest(account.getUserId(), storeId, address.latitude.toFloat(), address.longitude.toFloat(), true)
        )
        // A status other than "1" and a null restaurant both end in an IllegalStateException
        // naming the store, so the caller sees a single kind of failure.
        checkNotNull(response.restaurant.takeIf { response.status == "1" }) { "Store $storeId not found" }.asDomainModel()
    }

    /** The menu's categories in order, each with its products; with a global discount no product offer applies. */
    override suspend fun getMenu(storeId: String, globalDiscount: StoreDiscountModel?): Result<List<MenuCategoryModel>> = runCatching {
        val zone = TimeZone.getDefault()
        // The request carries the default time zone id and its current UTC offset in whole
        // minutes, daylight saving included: UTC+1 gives 3600000 / 60000 = "60".
        val request = StoreCategoryListRequest(storeId, zone.id, (zone.getOffset(System.currentTimeMillis()) / 60000).toString())
        val categories = api.getCategories(request)
        check(categories.requestStatus == 1) { "Menu of $storeId not found" }
        // Products are requested only after the category status check passes, and they use the
        // same request.
        val products = api.getProducts(request).products(globalDiscount)
        // Categories keep the server's order. A product appears under every category whose id is
        // in its categories list, and a product that matches no category is left out; a null menu
        // gives an empty list.
        categories.subcategoryList.orEmpty().map { category ->
            MenuCategoryModel(category.id, category.name, products.filter { category.id in it.categories })
        }
    }

    override suspend fun setFavourite(storeId: String, favourite: Boolean): Result<Unit> = runCatching {
        // The flag is sent as the string "true" or "false".
        val reply = api.setFavourite(mapOf("user_id" to account.getUserId(), "rest_id" to storeId, "favourite" to favourite.toString()))
        // The reply's status is compared in its string form, so a missing status or any value
        // other than "1" fails the Result.
        check(reply["status"]?.toString() == "1") { "Favourite refused" }
    }

    override suspend fun getOrderAgainCategoryProductList(storeId: String, globalDiscount: StoreDiscountModel?): Result<OrderAgainProductsData> =
        runCatching {
            val reply = api.getOrderAgainProducts(mapOf("user_id" to account.getUserId(), "rest_id" to storeId))
            // This is the only call that maps products with promoted = true.
            OrderAgainProductsData(reply.products(globalDiscount, promoted = true))
        }

    /**
     * Search sends no user id, and the key word goes out as given.
     */
    override suspend fun searchProducts(storeId: String, keyWord: String, globalDiscount: StoreDiscountModel?): Result<List<ProductModel>> =
        runCatching { api.searchProducts(mapOf("rest_id" to storeId, "key_word" to keyWord)).products(globalDiscount) }

    /**
     * No status check is made here; the response is returned as it arrives.
     */
    override suspend fun getProductConfiguration(productId: String): Result<ProductConfigurationOptionsResponse> =
        runCatching { api.getProductConfiguration(ProductOfferedProductsRequest(productId)) }

    private fun StoreProductListResponse.products(globalDiscount: StoreDiscountModel?, promoted: Boolean = false): List<ProductModel> {
        // Any status other than "1" throws, and the caller's runCatching turns that into a failed
        // Result.
        check(status == "1") { "Products refused" }
        // A null product list gives an empty list; the second mapping argument is always null
        // here.
        return products.orEmpty().map { it.asDomainModel(globalDiscount?.isActive == true, null, promoted) }
    }
}
