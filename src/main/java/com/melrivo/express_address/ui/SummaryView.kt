/*
 * Builds the address-picking summary screen: a scrolling list that holds a hint banner, a search
 * entry, a map option, a current-location row and the registered and recent address sections, with
 * a fixed top bar and back button over it. SummaryView reads its list data from
 * SelectAddressViewModel state and sends every tap back to the view model through selectAddress,
 * resolveGpsIssue, goToState or cancelSelection, so the view keeps no address data of its own. The
 * top bar's measured height is kept in local state and reused as the list's top padding. The
 * private row helpers all draw through AddressRowItem.
 */
package com.melrivo.express_address.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R
import timber.log.Timber
import com.melrivo.express_common.ui.ext.bottomShadow
import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
internal fun SummaryView(
    model: SelectAddressViewModel,
    currentLocation: State<AddressModel>
) {
    // Both lists are read through property delegation, so any change the view model makes to the
    // Resource recomposes the LazyColumn builder below.
    val registeredLocations by model.registeredLocationsState
    val recentLocations by model.recentLocationsState
    // Starts at zero, so the first layout has no top padding until the bar's onSizeChanged writes
    // its size and triggers recomposition; for example, a 168 px bar at density 3 becomes 56.dp of
    // padding.
    var navBarSize by remember { mutableStateOf(IntSize.Zero) }

    // Box draws its children in order, so the Surface declared after the list sits on top of it
    // and rows scroll underneath the bar.
    Box(modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding(), contentAlignment = Alignment.TopStart) {
        // Keep the list content below the top bar, whose height is measured at runtime
        LazyColumn(contentPadding = PaddingValues(top = with(LocalDensity.current){
            navBarSize.height.toDp()
        })) {
            item {
                StaticItems(model)
            }
            // Exactly one of three rows is shown. A valid location wins even if gpsIssue is also
            // set, a GPS issue shows a row that asks the view model to resolve it, and otherwise a
            // shimmer placeholder shows while the location is pending.
            if(currentLocation.value.type.isValid) {
                item {
                    // The lambda reads currentLocation.value when tapped, not when composed, so it
                    // selects the latest location.
                    CurrentLocation(currentLocation.value.shortName, { model.selectAddress(it, currentLocation.value) }, true)
                }

            }else if(model.gpsIssue.value) {
                item {
                    CurrentLocation(stringResource(id = R.string.address_no_gps_message), { model.resolveGpsIssue(it) }, false)
                }
            }else{
               item {
                   InitShimmerPlaceholder()
               }
            }
            // On Success the section shows a header and one row per address, and only index 0 is
            // drawn without grey. On Loading it shows a header placeholder and ten row
            // placeholders. Any other Resource state leaves the section out entirely.
            if (registeredLocations is Resource.Success){
                item {
                    SectionHeader(R.string.checkout_address_registered)
                }
                // A delegated local property cannot be smart cast, so the Success type is cast
                // explicitly even though the branch already checked it.
                with((registeredLocations as Resource.Success).data){
                    itemsIndexed(items = this){
                            index, address -> RegisteredLocationsItem(address, model, index == 0)
                    }
                }
            }else if(registeredLocations is Resource.Loading){
                item {
                    SectionHeaderPlaceholder()
                }
                items(10){
                    AddressItemPlaceholder()
                }
            }
            // Unlike the registered section, recent addresses have no loading placeholder and
            // appear only once they are loaded.
            if (recentLocations is Resource.Success){
                item {
                    SectionHeader(R.string.checkout_address_recent)
                }
                with((recentLocations as Resource.Success).data){
                    itemsIndexed(items = this){
                            index, address -> RecentLocationsItem(address, model, index == 0)
                    }
                }
            }
        }


        Surface(color = LocalExpressColors.current.surfaceNeutralDefault, modifier = Modifier
            .bottomShadow(0.08f)
            .onSizeChanged { navBarSize = it }) {
            val context = LocalContext.current
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start){
                // The context is captured during composition so cancelSelection gets it when the
                // button is tapped.
                CircleButton(imageRes = com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = {
                    model.cancelSelection(context)
                })

                Spacer(modifier = Modifier.width(16.dp))

                Text(modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                    text = stringResource(id = R.string.checkout_address_delivery),
                    color = LocalExpressColors.current.labelNeutralDefault,
                    style = LocalExpressTypography.current.Titles_Title3)
            }
        }
    }
}


@Composable
private fun CurrentLocation(secondText : String, action: (Context) -> Unit, actual : Boolean){
    val context = LocalContext.current
    AddressRowItem(iconId = com.melrivo.android.chat.R.drawable.ic_focus,
        title = stringResource(id = if(actual) R.string.address_map_current_position else R.string.address_no_gps_title),
        secondLabel = secondText){
        action(context)
    }
}

@Composable
private fun RecentLocationsItem(address: AddressModel, model: SelectAddressViewModel, firstItem: Boolean){
    val context = LocalContext.current
    AddressRowItem(iconId = com.melrivo.android.chat.R.drawable.ic_history,
        title = address.categoryName(context),
        secondLabel = address.shortName,
        isGrey = !firstItem
    ){
        model.selectAddress(context, address)
    }
}

@Composable
private fun RegisteredLocationsItem(address: AddressModel, model: SelectAddressViewModel, firstItem: Boolean){
    val context = LocalContext.current
    // The category string must match "home" or "work" exactly. Any other value falls back to the
    // map pin icon.
    AddressRowItem(iconId = when (address.category) {
        "home" -> com.melrivo.android.chat.R.drawable.ic_home
        "work" -> com.melrivo.android.chat.R.drawable.ic_work
        else -> com.melrivo.android.chat.R.drawable.ic_map_pin_range
    }, title = address.title, secondLabel = address.shortName,
        isGrey = !firstItem
    ){
        model.selectAddress(context, address)
        // Selection happens first, then an analytics event is sent. The trailing lambda logs at
        // error level through Timber, and when it runs is up to the view model.
        model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_REGISTERED){
            Timber.e("Express Analytics", "DEL-1772")
        }
    }
}

@Composable
internal fun SectionHeader(title: Int){
    // The thick divider sets each section apart from the content above it. Here title is a string
    // resource id, not text.
    Divider(modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
        color = LocalExpressColors.current.surfaceNeutralAlternative,
        thickness = 4.dp)
    Text(modifier = Modifier.padding(top = 0.dp, bottom = 16.dp, start = 16.dp, end = 16.dp),
        text = stringResource(id = title),
        color = LocalExpressColors.current.labelNeutralDefault,
        style = LocalExpressTypography.current.Subtitles_Bold)
}

@Composable
internal fun SectionHeaderPlaceholder(){
    // Uses the same divider and paddings as SectionHeader, so swapping it for the real header does
    // not shift the rows below. It always uses the registered-section title as the text to shape.
    Divider(modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
        color = LocalExpressColors.current.surfaceNeutralAlternative,
        thickness = 4.dp)
    TextPlaceholder(text = stringResource(id = R.string.checkout_address_registered),
        style = LocalExpressTypography.current.Subtitles_Bold,
        modifier = Modifier.padding(top = 0.dp, bottom = 16.dp, start = 16.dp, end = 16.dp))
}

@Composable
private fun StaticItems(model: SelectAddressViewModel){
    // All of these composables sit in one lazy item, so they scroll together as a single block.
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(1.dp)
        .background(LocalExpressColors.current.surfaceNeutralAlternative))
    // The first padding acts as an outer margin, while the padding after clip and background
    // insets the text inside the tinted rounded banner.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp, 16.dp, 16.dp, 0.dp)
        .clip(RoundedCornerShape(4.dp))
        .background(LocalExpressColors.current.surfaceWarningContainer)
        .padding(12.dp, 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        Text(text = stringResource(id = R.string.checkout_address_orderForSomeElse_hint),
            color = LocalExpressColors.current.labelFunctionalWarning,
            style = LocalExpressTypography.current.Body_Regular)
    }

    Box(modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp), contentAlignment = Alignment.TopStart){
        // The field is only a visual target here, because the Spacer drawn after it covers it and
        // takes every tap.
        SearchTextField(stringResource(id = R.string.map_address_search), contentPadding = PaddingValues(12.dp))
        // The Spacer is sized to the Box and clipped to the field's rounding, and a tap switches
        // the screen to text search instead of editing in place.
        Spacer(modifier = Modifier
            .matchParentSize()
            .clip(RoundedCornerShape(8.dp))
            .clickableSingle { model.goToState(ScreenState.TEXT_SEARCH) })
    }

    // The map row is never greyed, and a tap switches the screen to map-based selection.
    AddressRowItem(iconId = com.melrivo.android.chat.R.drawable.ic_map,
        title = stringResource(id = R.string.checkout_address_mapSelect),
        isGrey = false
    ){ model.goToState(ScreenState.MAP_SEARCH) }
}
