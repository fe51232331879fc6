/*
 * Shows a checkout confirmation panel: a centered title, a subtitle picked by the shop's kind,
 * then a confirm and a cancel button stacked in one column. The composable passes a screen-view
 * analytics event, with the shop id as a parameter, to trackAnalyticViewEvent. Taps go straight to
 * onConfirm or onCancel, so the caller owns what confirming or cancelling does. A null shop is
 * allowed and yields the default message.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrivo.express_cart.domain.models.ShopModel
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.trackAnalyticViewEvent
import com.melrivo.express_common.utils.optionalMutableMapOf
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
fun CartCheckoutConfirm(
    shop : ShopModel?,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
){
    trackAnalyticViewEvent(
        event = MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_ORDER_REQUESTED
    ) {
        // When shop is null the id value is null too, and the pair is still handed to
        // optionalMutableMapOf.
        optionalMutableMapOf(
            "Melrivo_StoreId" to shop?.id,
        )
    }

    val containerModifier = Modifier.fillMaxWidth().padding(16.dp)
    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = stringResource(R.string.checkout_confirm_title)
        Text(
            text = title,
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Titles_Title3,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(height = 8.dp))
        // Branches are tried in order and the first match wins: a restaurant gets the general
        // message even if its type is also "store", and a store that is also a dark store gets the
        // store message. A null shop fails every check, since null == true and null == "store" are
        // false, and falls to else.
        val subtitle = when{
            shop?.isRestaraunt() == true ->{
                stringResource(R.string.checkout_confirm_message)
            }
            shop?.type == "store" ->{
                stringResource(R.string.checkout_confirm_store_message)
            }
            shop?.isDarkstore() == true ->
                stringResource(R.string.checkout_confirm_darkStore_message)
            else ->{
                stringResource(R.string.checkout_confirm_message)

            }
        }

        Text(
            text = subtitle,
            color = ExpressTheme.colors.labelNeutralAlternative,
            style = ExpressTheme.typography.Subtitles_Regular,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(height = 32.dp))
        val buttonText = stringResource(R.string.checkout_confirm_positive_button)
        // A Text styled as the primary button: clip comes before background so the fill gets the
        // rounded corners, and the click modifier sits outside the 14dp padding so the padded area
        // is tappable.
        Text(
            text = buttonText,
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(8.dp))
                .background(color = ExpressTheme.colors.surfacePrimaryDefault)
                .clickableSingle(onClick = { onConfirm() })
                .padding(14.dp),
            color = ExpressTheme.colors.labelNeutralInverted,
            style = ExpressTheme.typography.Subtitles_Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(height = 16.dp))
        val cancelText = stringResource(R.string.checkout_confirm_cancel_button)
        // Same modifier chain as the confirm button, with a neutral fill and regular weight to
        // mark it as secondary.
        Text(
            text = cancelText,
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(8.dp))
                .background(color = ExpressTheme.colors.surfaceNeutralAlternative)
                .clickableSingle(onClick = { onCancel() })
                .padding(14.dp),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Subtitles_Regular,
            textAlign = TextAlign.Center
        )
    }
}
