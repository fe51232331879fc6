/*
 * Shows a centered warning message about an offer, with two full-width text buttons underneath
 * that pass the user's choice back to the caller. The composable keeps no state of its own. The
 * caller decides what confirming or cancelling does.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * Each callback is called only from its own button's click handler. Nothing else in this
 * composable triggers them.
 */
@Composable
fun ProductDetailsPromoReminder(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Colors and typography come from composition locals, so the prompt follows whatever theme an
    // ancestor provides. They are read once here and shared by all three texts.
    val colors = LocalExpressColors.current
    val typography = LocalExpressTypography.current

    // The 16dp padding wraps everything, so the buttons fill only the width left inside it.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The column centers the text box itself, but wrapped lines would still start-align
        // without TextAlign.Center.
        Text(
            text = stringResource(R.string.product_offerWarn_message),
            color = colors.labelNeutralAlternative,
            textAlign = TextAlign.Center,
            style = typography.Subtitles_Regular
        )

        // In both buttons below, clip comes before background so the fill takes the rounded shape.
        // Padding comes after the click modifier, so the whole 14dp-padded area responds to taps.
        Spacer(modifier = Modifier.height(32.dp))

        // Confirm button: filled, rounded, single-click guarded
        Text(
            text = stringResource(R.string.product_offerWarn_positive_button),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.surfacePrimaryDefault)
                    .clickableSingle { onConfirm() }
                    .padding(14.dp),
            color = colors.labelNeutralInverted,
            textAlign = TextAlign.Center,
            style = typography.Subtitles_Bold
        )

        // This 8dp gap keeps the two buttons visually grouped, compared with the 32dp gap above
        // them.
        Spacer(modifier = Modifier.height(8.dp))

        // Cancel button: outlined, rounded, single-click guarded
        Text(
            text = stringResource(R.string.product_offerWarn_cancel_button),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .border(2.dp, colors.outlineLowAlternative)
                    .clickableSingle { onCancel() }
                    .padding(14.dp),
            color = colors.labelNeutralDefault,
            textAlign = TextAlign.Center,
            style = typography.Subtitles_Regular
        )
    }
}
