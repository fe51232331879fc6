/*
 * Renders the address-selection screen from the view model's state. A pending issue replaces all
 * other content; otherwise the screen state picks the summary, text search, map search or
 * map-bound text search view. Each view gets callbacks that change the model's screen state,
 * select an address or store a search location, so every navigation step goes through the model
 * and comes back as recomposition. The map view and its text search share the model's initial
 * search text and search location. The current location is observed with a SEARCH-type placeholder
 * until the model's LiveData emits, and it needs the context to resolve to an activity.
 */
package com.melrivo.express_address.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.melrivo.express_address.ui.map.MapSearchView
import com.melrivo.express_address.ui.text.TextSearchView
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.ext.getActivity

@Composable
internal fun MainContainer(model: SelectAddressViewModel) {
    val context = LocalContext.current

    // While this holds a value, the screen state is ignored and only the issue's own ui() is
    // drawn, centred.
    val showIssue = model.issue.observeAsState()
    // Asked again once a GPS problem is solved (the permission given, say).
    val currentLocation = remember(model.gpsIssue.value) { model.currentLocationState(context.getActivity()!!) }
        .observeAsState(AddressModel(AddressModel.Type.SEARCH))
    val keyboard = LocalSoftwareKeyboardController.current

    val screenState = model.screenState
    // Hide the keyboard whenever the screen changes.
    DisposableEffect(screenState.value) {
        // This runs on the old key's disposal, before the new screen's effects, and also when the
        // container leaves composition, so the keyboard is hidden then too.
        onDispose {
            keyboard?.hide()
        }

    }

    Box(
        Modifier
            .fillMaxSize()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
    ) {
        if (showIssue.value != null) {
            Box(Modifier.align(Alignment.Center)) {
                showIssue.value!!.ui()
            }
        } else {
            when (screenState.value) {
                ScreenState.SUMMARY -> {
                    SummaryView(model, currentLocation)
                    // Keyed on Unit, this fires once each time the branch enters composition, so
                    // returning to SUMMARY from another state fires it again.
                    LaunchedEffect(Unit){
                        model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS) {
                            Log.e("Express Analytics", "DEL-1259")
                        }
                    }
                }
                ScreenState.TEXT_SEARCH -> {
                    // Starts with no prefilled text, and back always leads to SUMMARY. A picked
                    // result is passed to selectAddress, and the keyword it comes with is not
                    // used.
                    TextSearchView(currentLocation,
                        "",
                        { model.goToState(ScreenState.SUMMARY) },
                        { _, address ->
                            model.selectAddress(context, address)
                            // The trailing block only writes an error log under the analytics tag;
                            // the event itself goes through the model.
                            model.trackAnalyticEventForSomeoneElse(
                                MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_SEARCH_SELECTED
                            ) {
                                Log.e("Express Analytics", "DEL-1263")
                            }
                        }
                    )
                    LaunchedEffect(Unit) {
                        model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_TEXT_SEARCH_CLICKED) {
                            Log.e("Express Analytics", "DEL-1262")
                        }
                    }
                }
                ScreenState.MAP_SEARCH -> {
                    MapSearchView(currentLocation,
                        { model.goToState(ScreenState.SUMMARY) },
                        model.searchLocation,
                        {
                            // The text typed on the map is stored before the state change, so the
                            // TEXT_FOR_MAP_SEARCH branch reads it as its starting text when it
                            // composes.
                            model.initialSearchText = it
                            model.goToState(ScreenState.TEXT_FOR_MAP_SEARCH)
                        },
                        { address ->
                            model.selectAddress(context,address)
                            model.trackAnalyticEventForSomeoneElse(
                                MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_MAP_SELECTED
                            ) {
                                Log.e("Express Analytics", "DEL-1265")
                            }
                        },
                        model.gpsIssue,
                        {
                            // When resolving changes gpsIssue, the remember key above changes and
                            // the location state is requested again.
                            model.resolveGpsIssue(it)
                        }
                    )
                    LaunchedEffect(Unit) {
                        model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_MAP_CLICKED) {
                            Log.e("Express Analytics", "DEL-1264")
                        }
                    }
                }
                // Unlike TEXT_SEARCH, back returns to the map, and a pick selects no address. The
                // result becomes the map's search location as a SAVED-type model, built from its
                // coordinates plus the keyword.
                ScreenState.TEXT_FOR_MAP_SEARCH -> {
                    TextSearchView(currentLocation,
                        model.initialSearchText,
                        { model.goToState(ScreenState.MAP_SEARCH) },
                        { keyword, result ->
                            model.searchLocation = AddressModel(
                                AddressModel.Type.SAVED,
                                result.latitude,
                                result.longitude,
                                keyword)
                            // searchLocation is set before the switch, so MapSearchView gets the
                            // new location as soon as it composes.
                            model.goToState(ScreenState.MAP_SEARCH)
                            model.trackAnalyticEventForSomeoneElse(
                                MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_SEARCH_SELECTED
                            ) {
                                Log.e("Express Analytics", "DEL-1263")
                            }
                        }
                    )
                    LaunchedEffect(Unit) {
                        model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_TEXT_SEARCH_CLICKED) {
                            Log.e("Express Analytics", "DEL-1262")
                        }
                    }
                }
            }
        }
    }
}
