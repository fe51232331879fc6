/*
 * Shows a full-screen map for picking an address by panning it under a fixed pin. MapSearchView
 * creates one map wrapper and one MapSearchViewModel, then stacks three layers in a Box. Map hosts
 * the map view and moves the camera to a starting point once the map is ready. Controls draws the
 * back, search, recenter and confirm buttons, and Pin draws the marker with the address text. Each
 * time the camera stops, the model's onMapIdle gets the map, and the model's locationDescription
 * state drives both the pin label and whether confirming is enabled.
 */
package com.melrivo.express_address.ui.map

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.CompoundText
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.mobile_services.MelrivoMap
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.getActivity
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.findFragmentAndRemove
import com.melrivo.express_common.ui.ext.getFragmentManager

@Composable
fun MapSearchView(
    currentLocation: State<AddressModel>,
    backHandler: () -> Unit,
    searchLocation: AddressModel? = null,
    onSearchHandler: (String) -> Unit = {},
    selectionHandler: (AddressModel) -> Unit,
    gpsIssueState: State<Boolean>,
    askPermissionHandler: (Context) -> Unit
) {
    val model: MapSearchViewModel = viewModel()
    val context = LocalContext.current
    // remember keeps one wrapper across recompositions; the LaunchedEffect and DisposableEffect in
    // Map are keyed on this instance, so a new wrapper would restart init and cleanup.
    val map = remember { MelrivoMap(context.getActivity(), null, context.getFragmentManager()) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Map(map, model, searchLocation, currentLocation)
        // Confirm is disabled unless the description is a Success with non-blank text: a loading
        // or error Resource fails the cast and falls to true, and Success("") is blank, so it is
        // also true.
        Controls(this,
            (model.locationDescription.value as? Resource.Success<String>)?.data?.isBlank() ?: true,
            backHandler,
            searchLocation?.shortName ?: "",
            onSearchHandler,
            { model.getCurrentAddress().takeIf { it.shortName.isNotBlank() }?.let(selectionHandler) },
            {
                // With a GPS issue the tap asks for permission instead of moving the camera;
                // otherwise the camera animates to the current location at the map's present zoom,
                // or at 0f while the map is not ready yet.
                if (gpsIssueState.value) askPermissionHandler(context)
                else map.animateCamera(
                    currentLocation.value.latitude,
                    currentLocation.value.longitude,
                    map.mMap?.cameraPosition?.zoom ?: 0f
                )
            }
        )
        // Pin is the last child of the Box, so it draws above both the map and the controls.
        Pin(model)
    }
}

@Composable
fun Pin(model: MapSearchViewModel) = Column(
    Modifier
        .padding(top = 16.dp)
        .fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // This weighted Box and the weighted Spacer below split the height left after the 16dp top
    // padding equally, so the pin's bottom edge sits near the screen centre. On an 800dp screen
    // each gets 392dp, which puts the bottom edge at 408dp, 8dp below the true centre.
    Box(Modifier.weight(1f)) {
        Column(Modifier.align(Alignment.BottomCenter), Arrangement.Top, Alignment.CenterHorizontally) {
            Column(
                Modifier
                    .defaultMinSize(minHeight = 39.dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .background(ExpressTheme.colors.labelNeutralDefault, RoundedCornerShape(40.dp))
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .animateContentSize(),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                // Any state other than Success yields null and shows the spinner row, so loading
                // and errors look the same here; a Success with blank text still takes the label
                // branch.
                val address = (model.locationDescription.value as? Resource.Success<String>)?.data
                if (address != null) {
                    Text(
                        text = stringResource(R.string.address_map_pin_hint).uppercase(),
                        color = ExpressTheme.colors.labelNeutralInverted,
                        textAlign = TextAlign.Center,
                        style = ExpressTheme.typography.Overline_Regular
                    )
                    Text(
                        text = address,
                        color = ExpressTheme.colors.labelNeutralInverted,
                        textAlign = TextAlign.Center,
                        style = ExpressTheme.typography.Caption_SemiBold
                    )
                } else Row(
                    Modifier.padding(vertical = 3.dp),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        Modifier.size(18.dp),
                        color = ExpressTheme.colors.labelNeutralInverted,
                        strokeWidth = 3.dp
                    )
                    Spacer(Modifier.width(7.dp))
                    Text(
                        text = stringResource(R.string.map_address_search),
                        color = ExpressTheme.colors.labelNeutralInverted,
                        textAlign = TextAlign.Center,
                        style = ExpressTheme.typography.Caption_SemiBold
                    )
                }
            }
            // The pin image is the bottom child of a column aligned to BottomCenter, so its lower
            // edge is the point placed at the split described above, and the label floats above
            // it.
            Image(
                painter = painterResource(R.drawable.ic_express_address_map_pin),
                contentDescription = null
            )
        }
    }
    Spacer(Modifier.weight(1F))
}

@Composable
fun Map(
    map: MelrivoMap,
    model: MapSearchViewModel,
    searchLocation: AddressModel?,
    currentLocation: State<AddressModel>
) {
    val context = LocalContext.current
    // Both flags are Compose state, so setting mapInitialized from the ready callback triggers the
    // recomposition that runs configureMap; mapConfigured then keeps the camera from being moved
    // again.
    var mapInitialized by remember { mutableStateOf(false) }
    var mapConfigured by remember { mutableStateOf(false) }

    // Initialize map only once when composable is first created
    LaunchedEffect(map) {
        // The listener is assigned before init so that it is in place when the map reports
        // readiness; the camera idle listener is the only path by which the model learns about new
        // positions.
        map.mapReadyListener = {
            map.setCompassEnabled()
            map.setOnCameraIdleListener { model.onMapIdle(map) }
            mapInitialized = true
        }
        map.init()
    }

    // Configure map once it becomes ready
    if (mapInitialized && !mapConfigured) {
        // The same guarded check also runs in the AndroidView update block; whichever path sees
        // the ready map first moves the camera, and the flag stops the other from repeating it.
        configureMap(map, searchLocation, currentLocation)
        mapConfigured = true
    }

    // Host the map container view
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { ctx ->
            // Remove any previous map fragment before inflating the container
            context.findFragmentAndRemove(true)
            LayoutInflater.from(ctx).inflate(R.layout.melrivo_map_container, null, false)
        },
        update = {
            // Configure the map once it is initialized and not yet configured
            if (mapInitialized && !mapConfigured) {
                configureMap(map, searchLocation, currentLocation)
                mapConfigured = true
            }
        }
    )

    // Clean up fragment when composable is removed from composition
    DisposableEffect(map) {
        onDispose {
            context.findFragmentAndRemove(false)
        }
    }
}

@Composable
fun Controls(
    scope: BoxScope,
    confirmDisabled: Boolean,
    backHandler: () -> Unit,
    searchInitText: String,
    searchHandler: (String) -> Unit,
    selectionHandler: () -> Unit,
    recenterHandler: () -> Unit
) {
    Row(
        Modifier
            .statusBarsPadding()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // The back icon comes from the chat module's R class, while the strings come from this
        // module's R.
        CircleButton(Modifier.shadow(4.dp, CircleShape), com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = backHandler)
        Box(Modifier
            .padding(start = 16.dp)
            .weight(1f)
        , Alignment.TopStart) {
            SearchTextField(
                stringResource(R.string.map_address_find),
                remember { mutableStateOf(TextFieldValue(searchInitText)) },
                ExpressTheme.colors.outlineLow,
                contentPadding = PaddingValues(12.dp),
            )
            // This Spacer is drawn over the whole search field, so taps reach it and not the
            // field. The field acts as a button that passes searchInitText to searchHandler.
            Spacer(
                Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(8.dp))
                    .clickableSingle { searchHandler(searchInitText) })
        }
    }
    // Controls is not called with a BoxScope receiver, so the scope is passed in and applied with
    // with(scope) to anchor this column to the bottom of the parent Box.
    Column(
        with(scope) { Modifier.align(Alignment.BottomCenter) }
            .navigationBarsPadding(),
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(
            Modifier
                .align(Alignment.End)
                .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 26.dp)
                .clip(RoundedCornerShape(40.dp))
                .background(ExpressTheme.colors.surfaceNeutralDefault)
                .clickableSingle(onClick = recenterHandler)
                .padding(8.dp),
            Arrangement.Start,
            Alignment.Top
        ) {
            CompoundText(
                prefixImageVector = painterResource(com.melrivo.android.chat.R.drawable.ic_center),
                text = stringResource(R.string.map_recenter_button),
                color = ExpressTheme.colors.labelNeutralDefault,
                style = ExpressTheme.typography.Body_Regular,
                prefixPaddingHorizontal = 4.dp
            )
        }

        // The same confirmDisabled flag sets the animated alpha, 0.2f when disabled and 1f
        // otherwise, and is the first argument to clickableSingle, so the look and the click
        // setting follow one value.
        Text(
            text = stringResource(R.string.address_map_button_select),
            modifier = Modifier
                .alpha(animateFloatAsState(if (confirmDisabled) 0.2f else 1f).value)
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ExpressTheme.colors.surfacePrimaryDefault)
                .clickableSingle(!confirmDisabled, onClick = selectionHandler)
                .padding(13.dp),
            color = ExpressTheme.colors.labelNeutralInverted,
            textAlign = TextAlign.Center,
            style = ExpressTheme.typography.Subtitles_Bold
        )
    }
}

/**
 * Picks the first camera position without animation and always at zoom 17. A non-null
 * searchLocation wins. Otherwise the current location is used only when its type is ACTUAL. Any
 * other case falls back to fixed coordinates.
 */
fun configureMap(
    map: MelrivoMap,
    searchLocation: AddressModel?,
    currentLocation: State<AddressModel>
) {
    if (searchLocation != null) map.moveCamera(searchLocation.latitude, searchLocation.longitude, 17F)
    else if (currentLocation.value.type == AddressModel.Type.ACTUAL) map.moveCamera(currentLocation.value.latitude, currentLocation.value.longitude, 17F)
    else map.moveCamera(36.7339602, 3.0305712, 17F)
}
