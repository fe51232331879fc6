/*
 * Draws a fixed loading skeleton for the checkout order summary: a real title followed by six
 * label and value rows for subtotal, discount, delivery, drop-off options, service fee and total.
 * Every row has the same shape, a label and an amount passed to TextPlaceholder with matching
 * typography, separated by a weighted spacer. The function takes no parameters and reads no state,
 * so it renders identical content every time. Amounts are always a formatted zero, never real cart
 * values.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.utils.formatRegardlessOfLocale

import com.lantevex.yassirfoodclient.R

/**
 * Composable with no inputs, so it can be shown before any order data exists.
 */
@Composable
fun CartCheckoutOrderDetailsPlaceholders() {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // The heading uses a plain Text rather than a placeholder, so the section title stays
        // readable while the rows below are skeletons; fillMaxWidth also makes the Column span its
        // full available width.
        Text(
            text = stringResource(R.string.checkout_orderSummary),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Titles_Title2
        )
        // A 16dp gap separates the title from the first row, while each row after that is
        // separated by only 8dp.
        Spacer(modifier = Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.Top) {
            TextPlaceholder(
                stringResource(R.string.cart_subTotal),
                ExpressTheme.typography.Body_SemiBold,
                Modifier
            )
            // The weighted spacer fills whatever width the row has left, which pushes the amount
            // placeholder to the end edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            TextPlaceholder(
                text = "${formatRegardlessOfLocale("%.2f", 0f)}   ",
                style = ExpressTheme.typography.Body_SemiBold,
                modifier = Modifier
            )

        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Top) {

            // The discount row uses Body_Regular for both texts, unlike the SemiBold subtotal row
            // above it.
            TextPlaceholder(
                stringResource(R.string.cart_discount),
                ExpressTheme.typography.Body_Regular,
                Modifier
            )
            Spacer(modifier = Modifier.weight(1f))
            TextPlaceholder(
                text = "${formatRegardlessOfLocale("%.2f", 0f)}   ",
                style = ExpressTheme.typography.Body_Regular,
                modifier = Modifier
            )

        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Top) {
            TextPlaceholder(
                stringResource(R.string.checkout_deliveryDetail),
                ExpressTheme.typography.Body_Regular,
                Modifier
            )
            Spacer(modifier = Modifier.weight(1f))
            TextPlaceholder(
                text = "${formatRegardlessOfLocale("%.2f", 0f)}   ",
                style = ExpressTheme.typography.Body_Regular,
                modifier = Modifier
            )

        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Top) {
            TextPlaceholder(
                stringResource(R.string.checkout_dropOffOptions),
                ExpressTheme.typography.Body_Regular,
                Modifier
            )
            Spacer(modifier = Modifier.weight(1f))
            TextPlaceholder(
                text = "${formatRegardlessOfLocale("%.2f", 0f)}   ",
                style = ExpressTheme.typography.Body_Regular,
                modifier = Modifier
            )

        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Top) {
            TextPlaceholder(
                stringResource(R.string.cart_serviceFee),
                ExpressTheme.typography.Body_Regular,
                Modifier
            )
            Spacer(modifier = Modifier.weight(1f))
            TextPlaceholder(
                text = "${formatRegardlessOfLocale("%.2f", 0f)}   ",
                style = ExpressTheme.typography.Body_Regular,
                modifier = Modifier
            )

        }

        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Top) {
            // The total row is set in Subtitles_Bold on both the label and the amount, making it
            // the heaviest row in the summary.
            TextPlaceholder(
                stringResource(R.string.cart_total),
                ExpressTheme.typography.Subtitles_Bold,
                Modifier
            )
            Spacer(modifier = Modifier.weight(1f))
            TextPlaceholder(
                text = "${formatRegardlessOfLocale("%.2f", 0f)}   ",
                style = ExpressTheme.typography.Subtitles_Bold,
                modifier = Modifier
            )
        }
        // A trailing 16dp spacer adds bottom space equal to the gap under the title.
        Spacer(modifier = Modifier.height(16.dp))

    }

}
