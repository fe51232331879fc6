/*
 * Shows a scrollable form with three single-line text fields for building, floor and door, filled
 * at first from the given AddressDetailsModel, and a confirm button below them. Each field keeps
 * its TextFieldValue in saveable state, so typed text and selection survive recreation. Each field
 * also has its own FocusRequester, so the Next key moves focus from building to floor to door. The
 * button stays dimmed and disabled until at least one field holds non-blank text. Tapping it
 * clears focus, hides the keyboard and passes a new model with trimmed values to onConfirm.
 */
package com.melrivo.express_address.presentation.view.ui.address_details

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.data.AddressDetailsModel
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
fun AddressDetailsForm(
    addressDetailsModel: AddressDetailsModel,
    onConfirm: (AddressDetailsModel) -> Unit,
) {
    val context = LocalContext.current
    // The controller may be null, which is why hide is called through a safe call below.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The initial block runs only on first composition, so a later, different addressDetailsModel
    // does not overwrite what the user has typed. TextFieldValue.Saver lets the text and cursor
    // position be restored after a configuration change.
    val building = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(addressDetailsModel.building))
    }
    // A FocusRequester is plain remembered rather than saved. It only has to live as long as the
    // composition, so the previous field's onNext can move focus here.
    val buildingFR = remember { FocusRequester() }

    val floor = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(addressDetailsModel.floor))
    }
    val floorFR = remember { FocusRequester() }

    val door = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(addressDetailsModel.door))
    }
    val doorFR = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        // Building input is capped at 30 characters. The Next action hands focus to the floor
        // field.
        com.melrivo.express_common.ui.common.TextField(
            placeholderText = stringResource(R.string.address_details_building_field_title),
            singleLine = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            value = building,
            maxLength = 30,
            focusRequester = buildingFR,
            onNext = {
                floorFR.requestFocus()
            }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Floor is capped at 2 characters, and Next moves focus on to the door field.
        com.melrivo.express_common.ui.common.TextField(
            placeholderText = stringResource(R.string.address_details_floor_field_title),
            singleLine = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            value = floor,
            maxLength = 2,
            focusRequester = floorFR,
            onNext = {
                doorFR.requestFocus()
            }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // This is the last field in the chain. Its action is Done and it has no onNext, so focus
        // goes no further. Input is capped at 3 characters.
        com.melrivo.express_common.ui.common.TextField(
            placeholderText = stringResource(R.string.address_details_door_field_title),
            singleLine = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            value = door,
            maxLength = 3,
            focusRequester = doorFR
        )

        Spacer(modifier = Modifier.height(40.dp))

        // derivedStateOf re-evaluates only when one of the three text states changes. Any single
        // non-blank field enables the button. For example, building "  ", floor "" and door "4"
        // gives true, while three fields holding only spaces give false.
        val confirmActive = remember {
            derivedStateOf {
                building.value.annotatedString.text.isNotBlank()
                        || floor.value.annotatedString.text.isNotBlank()
                        || door.value.annotatedString.text.isNotBlank()
            }
        }
        // Fades the button between full opacity and 0.15 when confirmActive flips, instead of
        // jumping between the two values.
        val alpha = animateFloatAsState(if (confirmActive.value) 1f else 0.15f)
        Column(
            modifier = Modifier
                .alpha(alpha.value)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(LocalExpressColors.current.surfacePrimaryDefault)
                .clickableSingle(enabled = confirmActive.value) {
                    // Passing true forces focus off the current field. This is done before
                    // onConfirm, so the keyboard is already closing when the caller reacts.
                    focusManager.clearFocus(true)
                    keyboard?.hide()
                    // Each value is trimmed, so " 12 " becomes "12". A field holding only spaces
                    // is sent as an empty string, because only one non-blank field is needed to
                    // enable the button.
                    onConfirm(
                        AddressDetailsModel(
                            building = building.value.annotatedString.text.trim(),
                            floor = floor.value.annotatedString.text.trim(),
                            door = door.value.annotatedString.text.trim()
                        )
                    )
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box centers the padded label within the full-width rounded button.
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(id = R.string.address_details_confirm),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 13.dp),
                    color = LocalExpressColors.current.labelNeutralInverted,
                    textAlign = TextAlign.Center,
                    style = LocalExpressTypography.current.Subtitles_Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
