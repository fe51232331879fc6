/*
 * Draws a centred prompt built from an image, a one-line title, a body text and two full-width
 * buttons stacked in a padded column. It keeps no state of its own. PermitButton forwards its
 * click to onPermit and LaterButton forwards its click to onCancel, so the caller decides what
 * each choice does. Both buttons use an 8 dp corner radius and 16 by 14 dp content padding, so
 * they line up as a matched pair.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

/**
 * Both lambdas are handed straight to the buttons, so each tap calls the matching callback
 * directly.
 */
@Composable
fun ActivatingNotification(
    onPermit: () -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so screen readers skip the image and the title below carries
        // the meaning.
        Image(
            painter = painterResource(id = R.drawable.ic_express_activating_notification),
            contentDescription = null,
            modifier = Modifier.size(200.dp)
        )
        // maxLines = 1 with Ellipsis shortens a long title with an ellipsis instead of wrapping
        // it. fillMaxWidth lets TextAlign.Center centre the text across the whole column rather
        // than only within the text's own width.
        Text(
            text = stringResource(id = R.string.activate_notifications_title),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            color = LocalExpressColors.current.labelNeutralDefault,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalExpressTypography.current.Titles_Title3
        )
        // The body has no line limit, so it wraps to as many lines as the string needs and pushes
        // the buttons further down.
        Text(
            text = stringResource(id = R.string.activate_notifications_body),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            color = LocalExpressColors.current.labelNeutralAlternative,
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Subtitles_Regular
        )
        // The 32 dp top gap separates the actions from the text, and this button is placed first
        // so it sits above the outlined one.
        PermitButton(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            onClick = onPermit
        )
        LaterButton(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            onClick = onCancel
        )
    }

}

@Composable
fun LaterButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The 2 dp border over a surface-coloured background gives this button a secondary look next
    // to the filled PermitButton.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(2.dp, LocalExpressColors.current.outlineLowAlternative),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = LocalExpressColors.current.surfaceNeutralDefault
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // The explicit colour replaces the content colour that OutlinedButton would otherwise
        // apply to its text.
        Text(
            text = stringResource(R.string.previously),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Subtitles_Bold
        )
    }

}

@Composable
fun PermitButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Setting elevation to null removes the shadow, so this filled button sits flat and level with
    // the outlined one.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = null,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalExpressColors.current.surfacePrimaryDefault
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // The label colour is set here rather than taken from the button colours, which only
        // change the background.
        Text(
            text = stringResource(id = R.string.enable_notifications),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Subtitles_Bold
        )
    }
}
