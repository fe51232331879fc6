/*
 * Fetches order-again products for a store through the repository, gated by a feature flag on
 * MelrivoExpressStoreDetails.
 */
package com.melrivo.express_store_details.domain

import com.melrivo.express_store_details.MelrivoExpressStoreDetails
import com.melrivo.express_store_details.domain.models.GetOrderAgainProductsParam
import com.melrivo.express_store_details.domain.models.OrderAgainProductsData
import com.melrivo.express_store_details.repo.Repo
import com.melrivo.express_store_details.repo.RepoImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.asStateFlow

class GetOrderAgainProductsUseCase @Inject constructor(
    repo: RepoImpl,
    private val expressStoreDetailsModule: MelrivoExpressStoreDetails
) {

    private val repo: Repo = repo

    suspend operator fun invoke(
        param: GetOrderAgainProductsParam
    ): Result<OrderAgainProductsData?> {
        // When _isOrderAgainRestaurantSectionEnabled currently holds false, no request is made and
        // the result is a success carrying null. The flag is read once per call and is not
        // observed.
        return if (!expressStoreDetailsModule._isOrderAgainRestaurantSectionEnabled.asStateFlow().value) Result.success(null)
        else {
            // storeId is the param's first component, while globalDiscount is read by name.
            val (
                storeId
            ) = param
            // A failed request yields an empty success instead of the failure
            Result.success(
                repo.getOrderAgainCategoryProductList(
                    storeId, param.globalDiscount
                ).getOrNull()
            )
        }
    }
}
