/*
 * Renders the top of a product sheet: a quantity stepper, the current price with an optional
 * per-unit suffix, the title and an optional HTML description. The quantity lives in the view
 * model. The minus and plus buttons write it through _productQty and then ask the model to
 * recalculate the price. The composable observes the quantity and animates the counter whenever it
 * changes. A quantity of zero hides the enclosing bottom sheet and sets the quantity back to one.
 * The buttons are enabled only when the store is in coverage, open and has the product in stock.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrivo.android.chat.R
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.HtmlText
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.ui.product_details.ProductButton
import com.melrivo.express_store_details.ui.product_details.SnackbarMessage

import com.melrivo.express_common.ui.ext.observeAsStateNotNull

@Composable
fun ProductHeader(
    modifier: Modifier = Modifier,
    model: ProductDetailsViewModel,
    product: ProductModel,
    isOutOfStock: Boolean,
    isStoreClosed: Boolean,
    isStoreInCoverage: Boolean,
) {
    val sheetState = LocalBottomSheetState.current
    // Until the LiveData emits, the counter shows 1 rather than an empty value.
    val productQty by model.productQty.observeAsStateNotNull(initial = 1)
    // Once the quantity drops to zero, close the sheet and reset the quantity
    LaunchedEffect(productQty) {
        if (productQty == 0) {
            sheetState.hide()
            // Writing 1 changes the key, so the effect runs again, but the zero check then does
            // nothing. The sheet therefore reopens with a quantity of 1.
            model._productQty.value = 1
        }
    }
    val currency by model.currency.observeAsStateNotNull(initial = CurrencyModel())
    // Keyed on the three store and stock flags too, so the buttons follow them once they arrive.
    val allowUserToClickButton = remember(model, isStoreInCoverage, isOutOfStock, isStoreClosed) {
        isStoreInCoverage && !isOutOfStock && !isStoreClosed
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProductButton(
                background = ExpressTheme.colors.surfaceNeutralAlternative,
                iconRes = R.drawable.ic_subtract,
                tint = ExpressTheme.colors.labelNeutralDefault,
                onClick = {
                    val quantity = model._productQty.value
                    if (quantity > 0) {
                        model._productQty.value = quantity - 1
                    }
                    model.recalculatePrice()
                },
                enabled = allowUserToClickButton
            )
            Spacer(modifier = Modifier.width(8.dp))
            // When the quantity rises, the new number slides in from below and the old one leaves
            // upward; when it falls, the directions reverse. clip = false lets digits draw outside
            // the box while its size animates, for example from 9 to 10.
            AnimatedContent(
                targetState = productQty,
                transitionSpec = {
                    if (targetState > initialState) {
                        (slideInVertically { height -> height } + fadeIn())
                            .togetherWith(slideOutVertically { height -> -height } + fadeOut())
                    } else {
                        (slideInVertically { height -> -height } + fadeIn())
                            .togetherWith(slideOutVertically { height -> height } + fadeOut())

                    }
                        .using(
                            SizeTransform(clip = false)
                        )
                }
            ) {
                // The minimum width of 24dp keeps single digits from shrinking the row. The 0.4
                // alpha dims the counter to match the disabled buttons.
                Text(
                    modifier = Modifier
                        .sizeIn(minWidth = 24.dp)
                        .graphicsLayer(
                            alpha = if (allowUserToClickButton) 1f else 0.4f
                        ),
                    text = it.toString(),
                    color = ExpressTheme.colors.labelNeutralDefault,
                    textAlign = TextAlign.Center,
                    style = ExpressTheme.typography.Titles_Title3
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            ProductButton(
                background = ExpressTheme.colors.surfacePrimaryDefault,
                iconRes = R.drawable.ic_add,
                tint = ExpressTheme.colors.labelNeutralInverted,
                onClick = {
                    val quantity = model._productQty.value
                    if (model.product.maxQuantity.takeIf { it > 0 } != null) {
                        if (quantity + 0 < model.product.maxQuantity) {
                            model._productQty.value = quantity + 1
                        } else {
                            model.snackbar.value = SnackbarMessage.MaxQuantity
                        }
                    } else {
                        model._productQty.value = quantity + 1
                    }
                    model.recalculatePrice()
                },
                enabled = allowUserToClickButton
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            val locale = LocalExpressLocale.current
            val unit = locale.getUnit(product.unit)

            // The price uses the observed currency, which is a default CurrencyModel until the
            // model emits one.
            Text(
                locale.formatMoney(
                    amount = product.currentPrice,
                    currency = currency,
                    2,
                ),
                color = ExpressTheme.colors.labelNeutralDefault,
                style = ExpressTheme.typography.Titles_Title3,
            )
            // The suffix needs both a positive quantityPerUnit and a unit that the locale can
            // resolve. If either is missing, only the price is shown. With a quantityPerUnit of
            // 500, the text is "/ 500" followed by the resolved unit.
            if (product.quantityPerUnit > 0 && unit != null) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    "/ ${product.quantityPerUnit} $unit",
                    color = ExpressTheme.colors.labelNeutralDefault,
                    style = ExpressTheme.typography.Titles_Title3,
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            product.title,
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Body_Regular
        )
        // A blank description skips both the spacer and the HtmlText, so no gap is left under the
        // title.
        if (product.description.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            HtmlText(product.description,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Caption_Regular)
        }
    }
}
