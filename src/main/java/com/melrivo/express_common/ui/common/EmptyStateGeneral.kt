/*
 * Draws an empty-list message as one centred column: a decorative picture, a bold title under it
 * and an optional lighter explanation, all taken from resources. Colours and text styles come from
 * the express theme locals, so the host screen has to provide them before this is composed.
 */
package com.melrivo.express_common.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/** An empty list: a picture, a title and, unless [contentDescription] is 0, an explanation. */
@Composable
fun EmptyStateGeneral(
    modifier: Modifier = Modifier,
    @DrawableRes backgroundImg: Int,
    @StringRes contentTitle: Int,
    @StringRes contentDescription: Int,
) {
    // The 32 dp side padding is added to the caller's modifier, so the texts wrap inside it and
    // each line is centred.
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null description marks the picture as decorative, so screen readers announce only the
        // texts.
        Image(painter = painterResource(backgroundImg), contentDescription = null)
        Text(
            text = stringResource(contentTitle),
            modifier = Modifier.padding(top = 24.dp),
            style = LocalExpressTypography.current.Subtitles_Bold,
            color = LocalExpressColors.current.labelNeutralDefault,
            textAlign = TextAlign.Center,
        )
        // Android never issues 0 as a resource id, so callers pass 0 to mean there is no
        // explanation; stringResource would throw on it.
        if (contentDescription != 0) {
            Text(
                text = stringResource(contentDescription),
                modifier = Modifier.padding(top = 8.dp),
                style = LocalExpressTypography.current.Body_Regular,
                color = LocalExpressColors.current.labelNeutralAlternative,
                textAlign = TextAlign.Center,
            )
        }
    }
}
