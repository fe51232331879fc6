/*
 * Shows a scrollable page that explains ordering for someone else and lists supported countries as
 * tappable pill rows. OrderForSomeoneElseScreen stacks an illustration and four text blocks, then
 * one CountryItem per SupportedCountry, passing each row's name and code. Every row gets the same
 * onCountrySelected lambda, which takes no arguments, so the row itself does not report which
 * country was tapped. All colours and type styles come from the Express theme locals.
 */
package com.melrivo.express_store_explore.ui.order_for_someone_else.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.blongho.country_data.World
import com.melrivo.express_common.service.models.SupportedCountry
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * Draws one country row: a 32dp round flag, an 8dp gap, then the name, on a fully rounded
 * tertiary-surface background.
 */
@Composable
fun CountryItem(
    name: String,
    code: String,
    onCountrySelected: () -> Unit
) {
    // The clip comes before the background so the fill takes the 32dp rounded shape. The click
    // modifier comes after the clip, and the inner padding is added later on the Box, so the
    // padded area is also clickable.
    val modifier = Modifier
        .clip(RoundedCornerShape(32.dp))
        .background(LocalExpressColors.current.surfaceNeutralTertiary)
        .clickableSingle(
            onClick = onCountrySelected
        )

    Box(
        modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The country-data library looks up the flag for this code, and Coil's painter loads
            // it asynchronously instead of through painterResource.
            val flagImage = World.getFlagOf(code)
            // Crop fills the 32dp square before the circle clip, so the flag shows as a full
            // circle with no empty bands.
            Image(
                painter = rememberAsyncImagePainter(flagImage),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = name,
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Body_SemiBold
            )
        }
    }
}

/**
 *
 * Embeds Order for someone else screen
 *
 * @param modifier: the composable modifier
 * @param supportedCountries: List of supported countries
 * @param onCountrySelected: Callback fun to handel country selection
 *
 */

@Composable
fun OrderForSomeoneElseScreen(
    modifier: Modifier = Modifier,
    supportedCountries: List<SupportedCountry>,
    onCountrySelected: () -> Unit,
) {

    // The background is applied before the horizontal padding, so the colour also covers the 16dp
    // margins. verticalScroll is the last modifier, so the header and the whole country list
    // scroll together.
    Column(
        modifier.background(ExpressTheme.colors.surfaceNeutralDefault).padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // contentDescription is null, so accessibility services skip the illustration.
        Image(
            painterResource(id = R.drawable.ic_order_for_someone_else),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )

        stringResource(id = R.string.orderForSomeoneElse_title).let {
            Text(
                text = it,
                color = ExpressTheme.colors.labelNeutralDefault,
                style = ExpressTheme.typography.Titles_Title3
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        stringResource(id = R.string.orderForSomeoneElse_subTitle).let {
            Text(
                text = it,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Body_Regular
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        stringResource(id = R.string.orderForSomeoneElse_question).let {
            Text(
                text = it,
                color = ExpressTheme.colors.labelNeutralDefault,
                style = ExpressTheme.typography.Subtitles_Bold
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        stringResource(id = R.string.orderForSomeoneElse_description).let {
            Text(
                text = it,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Body_Regular
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // A plain Column is used rather than a lazy list, because it sits inside a vertically
        // scrolled parent. Every row is composed at once.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With an empty supportedCountries list, only the header texts and image are shown.
            supportedCountries.forEach {
                CountryItem(
                    name = it.name,
                    code = it.code,
                    onCountrySelected = onCountrySelected
                )
                // The 12dp spacer follows every row, including the last one, so the list always
                // ends with trailing space.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
