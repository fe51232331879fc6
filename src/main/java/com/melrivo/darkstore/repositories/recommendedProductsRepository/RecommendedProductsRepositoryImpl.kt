/*
 * Fetches a store's recommended products and keeps each one by id, for later lookups and for
 * building cart rows. A cart change goes to the host through the adapter (notifyClient*), and the
 * matching update or insert writes it to the local cart. Inserting needs the product to have been
 * fetched first, because the new row is built from the copy kept here.
 */
package com.melrivo.darkstore.repositories.recommendedProductsRepository

import com.google.gson.Gson
import com.melrivo.darkstore.database.dao.ProductDao
import com.melrivo.darkstore.database.entities.EntityProduct
import com.melrivo.darkstore.di.containers.MelrivoDarkStoreContainer
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model.RecommendedProductDetailsBusinessModel
import com.melrivo.darkstore.repositories.communModels.ProductRepositoryDTO
import com.melrivo.darkstore.repositories.communModels.convertToRecommendedProductBusinessModel
import com.melrivo.darkstore.repositories.recommendedProductsRepository.model.RecommendedProductsRepoModel
import com.melrivo.darkstore.repositories.recommendedProductsRepository.remoteDataSource.RecommendedProductsApi
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class RecommendedProductsRepositoryImpl(
    private val remoteDataSource: RecommendedProductsApi,
    private val productsMapper: MelrivoDarkStoreAdapter,
    private val productDao: ProductDao,
) : RecommendedProductsRepository {
    /**
     * fetchProducts fills this map and nothing here clears it, so a product stays known across
     * later fetches.
     */
    private val products = ConcurrentHashMap<String, ProductRepositoryDTO>()

    /**
     * A network failure gives NetworkError, and coroutine cancellation is rethrown. Any other
     * failure, such as an HTTP error, gives ServerError.
     */
    override suspend fun fetchProducts(storeId: String): RecommendedProductsRepoModel = try {
        val fetched = remoteDataSource.fetchRecommendedProducts(storeId).products
        fetched.forEach { products[it.id] = it }
        RecommendedProductsRepoModel.Success(fetched.map { it.convertToRecommendedProductBusinessModel() })
    } catch (e: IOException) {
        RecommendedProductsRepoModel.NetworkError
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        RecommendedProductsRepoModel.ServerError
    }

    override fun getProductDetails(id: String): RecommendedProductDetailsBusinessModel? =
        products[id]?.convertToRecommendedProductBusinessModel()

    override suspend fun notifyClientUpdateQuantity(quantity: Int, productId: String): Boolean =
        productsMapper.onUpdatingArticleQty(quantity, productId)

    override suspend fun updateQuantity(quantity: Int, productId: String) {
        // The prices come from the fetched copy, or else from the product saved in the cart row.
        // With neither, nothing is written.
        val product = products[productId] ?: productDao.getProduct(productId)?.product ?: return
        // For example, 3 units at a display price of 2.5 and an original price of 4.0 store a
        // total of 7.5 and a grand total of 12.0.
        productDao.updateQuantity(productId, quantity, quantity * product.displayPrice, quantity * product.originalPrice)
    }

    /** Hands the host the new cart row (one unit) as its article JSON. */
    override suspend fun notifyClientInsertProduct(productId: String): Boolean {
        val row = newRow(productId) ?: return false
        val gson = MelrivoDarkStoreContainer.gson ?: Gson()
        return productsMapper.onAddingArticle(gson.toJson(row), productId, row.quantity)
    }

    override suspend fun insertProduct(productId: String) {
        newRow(productId)?.let { productDao.insert(it) }
    }

    /**
     * The row is one unit at the display and original prices, marked recommended, with no
     * discount. Its id of 0 lets the database assign one, and the row is null when the product was
     * never fetched.
     */
    private fun newRow(productId: String): EntityProduct? = products[productId]?.let {
        EntityProduct(0, it.id, 1, it.displayPrice, it.originalPrice, true, null, it)
    }
}
