/*
 * Composable that asks the composition-local opener to show cart position details for the
 * product's position id.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.Composable
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_common.ui.common.LocalOpenCartPositionDetails

@Composable
fun ProductPositionDetailsContent(product: ProductModel) {
    val openCartPositionDetails = LocalOpenCartPositionDetails.current
    openCartPositionDetails(product.positionId)
}
