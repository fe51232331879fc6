/*
 * Renders an About screen with a header, a centred logo, body text, a list of social links and the
 * app version pinned to the bottom. The one-argument AboutScreen gets its view model from Hilt and
 * hands off to the model overload. That overload reads the version name once and collects the view
 * model's country info, then passes both to AboutContent. AboutContent shows the link rows only
 * when that info is a Resource.Success, and placeholder rows otherwise. Tapping a row parses its
 * URL and opens it through the Compose URI handler, and any failure is logged instead of thrown.
 */
package com.melrivo.express_account.ui.about

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.melrivo.express_account.domain.entity.CountryInfoModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState

import java.net.URL

import timber.log.Timber

import com.melrivo.express_common.ui.ext.clickableSingle
import com.lantevex.yassirfoodclient.R

/**
 * Entry point for navigation, which gets the view model from Hilt so callers only supply the back
 * action.
 */
@Composable
fun AboutScreen(
    onNavigateBack: () -> Unit,
) {
    AboutScreen(
        model = hiltViewModel(),
        onNavigateBack = onNavigateBack,
    )
}

@Composable
internal fun Item(
    text: String,
    @DrawableRes image: Int,
    url: String,
    modifier: Modifier = Modifier,
) {
    // Read here during composition because a CompositionLocal cannot be read inside the
    // non-composable click lambda below.
    val uriHandler = LocalUriHandler.current
    Row(
        modifier = modifier.clickableSingle {
            try {
                // Parsing with URL throws for strings it cannot parse, such as one with no scheme
                // like "example.org/page". Catching Throwable means a bad link or a failed open
                // only logs the error and does nothing on tap.
                val normalizedUrl = URL(url).toString()
                uriHandler.openUri(normalizedUrl)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }.padding(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
        verticalAlignment = Alignment.Top,
    ) {
        // The layout is a 16dp start padding, a 40dp badge and an 8dp spacer, giving 16 + 40 + 8 =
        // 64dp before the text. This matches the 64dp startIndent of the dividers, so they line up
        // under the text.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(LocalExpressColors.current.surfaceNeutralTertiary),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LocalExpressColors.current.labelNeutralDefault,
            )
        }
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = LocalExpressColors.current.labelNeutralDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalExpressTypography.current.Subtitles_Regular,
        )
    }
}

@Composable
internal fun Items(
    twitterUrl: String,
    instagramUrl: String,
    facebookUrl: String,
) {
    // The list is remembered without keys, so it is built once when Items enters composition.
    // Later changes to the URL arguments do not rebuild it. Blank URLs are skipped, so it holds
    // zero to three entries, and an empty list draws nothing.
    val data = remember {
        buildList {
            if (twitterUrl.isNotBlank()) {
                add(
                    Triple(
                        first = R.string.about_twitter,
                        second = R.drawable.ic_twitter,
                        third = twitterUrl,
                    )
                )
            }
            if (instagramUrl.isNotBlank()) {
                add(
                    Triple(
                        first = R.string.about_instagram,
                        second = R.drawable.ic_instagram,
                        third = instagramUrl,
                    )
                )
            }
            if (facebookUrl.isNotBlank()) {
                add(
                    Triple(
                        first = R.string.about_facebook,
                        second = R.drawable.ic_facebook_circle,
                        third = facebookUrl,
                    )
                )
            }
        }
    }
    data.forEachIndexed { index, triple ->
        Item(
            text = stringResource(triple.first),
            image = triple.second,
            url = triple.third,
            modifier = Modifier.fillMaxWidth(),
        )
        // Dividers go only between rows. With three entries, dividers follow index 0 and 1 but not
        // index 2.
        if (index != data.size - 1) {
            Divider(
                color = LocalExpressColors.current.surfaceNeutralAlternative,
                thickness = 1.dp,
                startIndent = 64.dp,
            )
        }
    }
}

@Composable
internal fun ItemsLoading() {
    // Three fixed placeholder rows stand in while the links load. The 16dp padding inside a 56dp
    // height leaves a 24dp-tall rounded bar in the placeholder colour.
    repeat(3) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(56.dp)
                .padding(16.dp)
                .background(
                    color = LocalPlaceholderColorState.current.value,
                    shape = RoundedCornerShape(8.dp),
                )
        )
        // Unlike Items, a divider follows every placeholder row, including the last.
        Divider(
            color = LocalExpressColors.current.surfaceNeutralAlternative,
            thickness = 1.dp,
            startIndent = 64.dp,
        )
    }
}

@Composable
private fun AboutContent(
    modifier: Modifier = Modifier,
    countryInfo: Resource<CountryInfoModel>,
    versionName: String,
) {
    Column(
        modifier = modifier.background(LocalExpressColors.current.surfaceNeutralDefault)
            .fillMaxSize()
            .padding(top = 48.dp, bottom = 32.dp)
            .navigationBarsPadding(),
    ) {
        AboutLogo(Modifier.align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.about_body),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalExpressColors.current.labelNeutralDefault,
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Body_Regular,
        )
        Spacer(Modifier.height(36.dp))
        // Every state other than Success, whether loading or failed, shows the placeholders. No
        // separate error view is drawn.
        if (countryInfo is Resource.Success) {
            Items(
                twitterUrl = countryInfo.data.twitterUrl,
                instagramUrl = countryInfo.data.instagramUrl,
                facebookUrl = countryInfo.data.facebookUrl,
            )
        } else {
            ItemsLoading()
        }
        // The Column fills the screen, so this weighted spacer takes all leftover height and
        // pushes the version text to the bottom edge.
        Spacer(Modifier.weight(1f, fill = true))
        Text(
            text = stringResource(R.string.about_version, versionName),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = LocalExpressColors.current.labelNeutralDisabled,
            style = LocalExpressTypography.current.Body_Regular,
        )
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AboutScreen(
    model: AboutViewModel,
    onNavigateBack: () -> Unit,
) {
    // Read once from this app's own package info, using flags 0, and kept for as long as this
    // composable stays in composition.
    val versionName = remember {
        model.context.run {
            packageManager.getPackageInfo(packageName, 0).versionName!!
        }
    }
    // countryInfo is collected as state, so AboutContent recomposes whenever a new Resource value
    // is emitted.
    val countryInfo by model.countryInfo.collectAsState()
    // The Scaffold's content padding parameter is not used. AboutContent's own 48dp top padding
    // provides the spacing below the header.
    Scaffold(
        topBar = {
            AboutHeader(
                onNavigateBack = onNavigateBack
            )
        }
    ) {
        AboutContent(
            modifier = Modifier,
            countryInfo = countryInfo,
            versionName = versionName,
        )
    }
}

@Composable
internal fun AboutLogo(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // The 156dp logo is centred inside its Box, and the caller's align modifier centres the
        // Box itself across the Column.
        Image(
            modifier = Modifier
                .size(156.dp)
                .align(Alignment.Center),
            painter = painterResource(id = R.drawable.ic_express_about_logo),
            contentDescription = null,
        )
    }
}
