/*
 * Shows the checkout step where the user picks a drop-off option, fills in the address details and
 * note that option asks for, and saves them to CartCheckoutViewModel. The overload that takes only
 * the view model observes its delivery options, chosen option, selected address and note. It draws
 * nothing until the options arrive as Resource.Success, then passes plain values to the second
 * overload. That overload keeps the chosen mode and four text fields as local state, seeds the
 * fields once from the address and note, and draws each option as a CartCheckoutDropOffOption row.
 * The bottom button hands the mode, note and details to selectDeliveryOption and then reports the
 * mode id through onSaved.
 */
package com.melrivo.express_cart.ui.checkout

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrivo.express_cart.domain.models.DeliveryModeModel
import com.melrivo.express_common.data.AddressDetailsModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.HtmlText
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.TextField
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

/**
 * Draws one radio-style row: a ring that gets a filled dot when selected, the title in bold when
 * selected, and the fee line rendered as HTML. Tapping the row only calls onSelect and never
 * changes the look by itself, so the caller must pass the new choice back in through selected.
 */
@Composable
fun CartCheckoutDropOffOption(
    title: String,
    fees: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    // One shape is used for both the clip and the border, so the click ripple and the outline
    // follow the same 8dp rounded corners.
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(shape)
            .clickableSingle { onSelect() }
            .run {
                val borderColor = if (selected) {
                    LocalExpressColors.current.outlineActive
                } else {
                    LocalExpressColors.current.outlineLowAlternative
                }
                border(1.dp, borderColor, shape)
            }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        val color = if (selected) LocalExpressColors.current.labelNeutralDefault else LocalExpressColors.current.outlineDefault
        // A 20dp ring with a 2dp border. When selected, a 12dp dot is centered inside it, which
        // leaves (20 - 12) / 2 = 4dp on each side, or a 2dp gap inside the border.
        Row(
            modifier = Modifier
                .size(20.dp)
                .border(2.dp, color, CircleShape),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            if (selected) {
                val c = LocalExpressColors.current.labelNeutralDefault
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .clip(CircleShape)
                        .background(c)
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all the width left after the 20dp ring and the 8dp
        // spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and fee lines have fixed heights of 22dp and 16dp, plus a 4dp spacer,
            // which is 42dp in the 64dp row. Text taller than its line is cut off by that height.
            Text(
                text = title,
                modifier = Modifier.height(22.dp),
                color = LocalExpressColors.current.labelNeutralDefault,
                textAlign = TextAlign.Start,
                style = if (selected) LocalExpressTypography.current.Subtitles_Bold else LocalExpressTypography.current.Subtitles_Regular,
            )
            HtmlText(
                text = fees,
                modifier = Modifier.height(16.dp),
                color = LocalExpressColors.current.labelNeutralAlternative,
                textAlign = TextAlign.Start,
                style = LocalExpressTypography.current.Caption_Regular,
            )
            Spacer(Modifier.height(4.dp))
        }
    }
}

/**
 * Loading is the starting value, and the screen stays empty for every state other than Success.
 * Once it is Success, the current values of the chosen option, the address details and the note
 * are passed to the stateful overload.
 */
@Composable
fun CartCheckoutDropOffOptions(model: CartCheckoutViewModel, onSaved: (String) -> Unit) {
    val optionsResource by model.deliveryOptions.observeAsStateNotNull(Resource.Loading())
    val selectedMode by model.deliveryOption.observeAsState()
    val selectedAddress by model.selectedAddress.collectAsState()
    val deliveryNoteState = model.deliveryNote.observeAsState()
    // The delegated property is copied into a local val so the is-check can smart-cast it to
    // Resource.Success and reach data.
    val optionsResourceData = optionsResource
    if (optionsResourceData is Resource.Success) {
        CartCheckoutDropOffOptions(
            model = model,
            modes = optionsResourceData.data,
            selected = selectedMode,
            details = selectedAddress.details,
            deliveryNoteState.value,
            onSaved = onSaved
        )
    }
}

/**
 * Keeps its own copies of the mode and the field text, so edits stay local until the button is
 * pressed. The incoming selected, details and deliveryNote are read only when this first enters
 * composition. Later values do not overwrite what the user is editing.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CartCheckoutDropOffOptions(
    model: CartCheckoutViewModel, modes: List<DeliveryModeModel>, selected: DeliveryModeModel?,
    details: AddressDetailsModel?, deliveryNote: String?, onSaved: (String) -> Unit
) {
    val locale = LocalExpressLocale.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Remembers across activity recreation that the fields were already seeded.
    val seeded = rememberSaveable { mutableStateOf(false) }
    // Computed once for this composition. On first open seeded is false, so seedNow is true and
    // the effects below fill the fields. After the activity is recreated, seeded comes back as
    // true, so seedNow is false and the restored typed text stays.
    val seedNow = remember { !seeded.value }
    // Set during composition so the saved value is already true before any state is saved.
    seeded.value = true
    // TextFieldValue.Saver saves both the text and the cursor selection of each field.
    val buildingState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    // Runs once when this first enters composition and seeds the field from the saved address;
    // restored text is kept. The floor, door and note fields below do the same.
    LaunchedEffect(key1 = Unit) { if (seedNow) buildingState.value = TextFieldValue(details?.building ?: "") }
    val floorState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    LaunchedEffect(key1 = Unit) { if (seedNow) floorState.value = TextFieldValue(details?.floor ?: "") }
    val doorState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    LaunchedEffect(key1 = Unit) { if (seedNow) doorState.value = TextFieldValue(details?.door ?: "") }
    val noteState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    LaunchedEffect(key1 = Unit) { if (seedNow) noteState.value = TextFieldValue(deliveryNote ?: "") }
    // Not keyed on `selected`, so later changes to `selected` are ignored once shown. Falls back to
    // the option flagged isDefault when nothing is chosen.
    val mode = remember { mutableStateOf(selected ?: modes.firstOrNull { it.isDefault }) }
    // Saving is possible when the mode needs no address details or any detail has been entered
    val enabled = remember {
        // Recomputed only when the mode or the building, floor or door text changes. For example,
        // with a mode that requires details and all three fields blank the result is false, and
        // typing "B" in the building field makes it true. The note field never affects it.
        derivedStateOf {
            val mode = mode.value
            (mode != null && !mode.addressDetailsRequired)
                    || buildingState.value.text.isNotBlank()
                    || floorState.value.text.isNotBlank()
                    || doorState.value.text.isNotBlank()
        }
    }
    // The button background fades to 15% opacity while saving is not possible, and the change is
    // animated.
    val alpha by animateFloatAsState(targetValue = if (enabled.value) 1f else 0.15f)
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, true) makes the scrolling area fill the space above the divider and the
        // button, which keeps the button pinned at the bottom.
        Column(
            Modifier
                .fillMaxSize()
                .weight(1f, true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.cart_checkout_delivery_details_options),
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalExpressColors.current.labelNeutralDefault,
                    textAlign = TextAlign.Start,
                    style = LocalExpressTypography.current.Subtitles_Bold,
                )
                Spacer(Modifier.height(16.dp))
                // Rows are 16dp apart, with no spacer after the last one.
                modes.forEachIndexed { index, option ->
                    val title = locale.getString(option.name)
                    // Only a positive additionalFees is formatted through locale.formatMoney with
                    // model.currency. Zero or a negative value shows the no-extra-fee text.
                    val fees = if (option.additionalFees > 0) {
                        locale.formatMoney(option.additionalFees, model.currency, 2)
                    } else {
                        stringResource(R.string.checkout_dropOffOptions_noExtraFee)
                    }
                    val current = mode.value
                    // When nothing is chosen, the option flagged isDefault is drawn as selected,
                    // matching the fallback value of `mode`.
                    CartCheckoutDropOffOption(
                        title, fees,
                        selected = if (current != null) current.id == option.id else option.isDefault,
                        onSelect = { mode.value = option }
                    )
                    // lastIndex is -1 for an empty list, so an empty modes list draws nothing
                    // here.
                    if (index != modes.lastIndex) Spacer(Modifier.height(16.dp))
                }
            }
            // A 4dp band separates the option list from the details section.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(LocalExpressColors.current.surfaceNeutralAlternative)
            )
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null mode counts as false for both flags, so no extra section is shown until a
                // mode exists.
                val reqAddress = mode.value?.addressDetailsRequired == true
                val reqComment = mode.value?.comment == true
                // The shared header is shown when either the address fields or the note field are
                // needed.
                if (reqAddress || reqComment) {
                    Text(
                        text = stringResource(R.string.checkout_dropOffOptions_additionalInformation),
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalExpressColors.current.labelNeutralDefault,
                        textAlign = TextAlign.Start,
                        style = LocalExpressTypography.current.Subtitles_Bold,
                    )
                    Spacer(Modifier.height(16.dp))
                }
                if (reqAddress) {
                    // These FocusRequesters live only while this branch is composed and are
                    // created again each time the branch comes back.
                    val buildingFr = remember { FocusRequester() }
                    val floorFr = remember { FocusRequester() }
                    val doorFr = remember { FocusRequester() }
                    // Building allows 30 characters, and floor and door allow 3 each. Next on
                    // building moves focus to floor, Next on floor moves to door, and door ends
                    // with Done.
                    TextField(
                        label = stringResource(R.string.checkout_dropOffOptions_building),
                        singleLine = true,
                        maxLines = 1,
                        imeAction = ImeAction.Next,
                        value = buildingState,
                        maxLength = 30,
                        focusRequester = buildingFr,
                        onImeAction = { floorFr.requestFocus() },
                    )
                    Spacer(Modifier.height(12.dp))
                    TextField(
                        label = stringResource(R.string.checkout_dropOffOptions_floor),
                        singleLine = true,
                        maxLines = 1,
                        imeAction = ImeAction.Next,
                        value = floorState,
                        maxLength = 3,
                        focusRequester = floorFr,
                        onImeAction = { doorFr.requestFocus() },
                    )
                    Spacer(Modifier.height(12.dp))
                    TextField(
                        label = stringResource(R.string.checkout_dropOffOptions_door),
                        singleLine = true,
                        maxLines = 1,
                        imeAction = ImeAction.Done,
                        value = doorState,
                        maxLength = 3,
                        focusRequester = doorFr,
                    )
                    Spacer(Modifier.height(12.dp))
                } else {
                    // While the chosen mode needs no address details, this branch runs on each
                    // composition and empties the three fields. Switching back to a mode that
                    // needs them then shows blank fields, and a save sends empty strings.
                    buildingState.value = TextFieldValue("")
                    floorState.value = TextFieldValue("")
                    doorState.value = TextFieldValue("")
                }
                if (reqComment) {
                    // Next on the note field requests focus for the same field, so the cursor
                    // stays in the note.
                    val instructionsFr = remember { FocusRequester() }
                    TextField(
                        label = stringResource(R.string.checkout_dropOffOptions_instructions),
                        singleLine = false,
                        maxLines = 4,
                        imeAction = ImeAction.Next,
                        value = noteState,
                        focusRequester = instructionsFr,
                        onImeAction = { instructionsFr.requestFocus() },
                    )
                } else {
                    // While the mode takes no comment, the note is kept empty, so saving sends an
                    // empty note.
                    noteState.value = TextFieldValue("")
                }
            }
        }
        // A 1dp divider separates the scrolling content from the pinned button.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalExpressColors.current.surfaceNeutralAlternative)
        )
        // The click is disabled while enabled is false. On click, focus is cleared with force =
        // true and the keyboard is hidden before saving. The mode must be non-null here. The
        // details are always built from the three fields, even when they are empty. The view model
        // is updated before onSaved receives the mode id.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(LocalExpressColors.current.surfacePrimaryDefault.copy(alpha))
                .clickableSingle(enabled = enabled.value, onClick = {
                    focusManager.clearFocus(true)
                    keyboard?.hide()
                    val mode = mode.value!!
                    val details = AddressDetailsModel(
                        building = buildingState.value.text,
                        floor = floorState.value.text,
                        door = doorState.value.text,
                    )
                    model.selectDeliveryOption(mode, noteState.value.text, details)
                    onSaved(mode.id)
                }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.checkout_dropOffOptions_saveContinue),
                color = LocalExpressColors.current.labelNeutralInverted,
                textAlign = TextAlign.Center,
                style = LocalExpressTypography.current.Subtitles_Bold
            )
        }
    }
}
