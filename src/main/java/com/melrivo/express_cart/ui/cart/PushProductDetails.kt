/*
 * Pushes a composable with the product's position details onto the bottom sheet content list.
 * ProductClickHandler calls this from its collapse callback.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.ext.push

fun PushProductDetails(
    sheetContent: SnapshotStateList<CommonBottomSheetDetails>,
    product: ProductModel
) {
    sheetContent.push { ProductPositionDetailsContent(product) }
}
