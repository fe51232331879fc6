/*
 * Renders a scrollable form of three text fields (building, floor, door), prefilled from an
 * AddressDetailsModel, with a confirm button below them that returns a new model to the caller.
 * Each field's text lives in saveable state, so it survives configuration changes. Focus
 * requesters chain the keyboard's Next action from building to floor to door. The button stays
 * faded and disabled until at least one field has non-blank text. When tapped, it clears focus,
 * hides the keyboard and passes the trimmed values to onConfirm.
 */
package com.melrivo.express_address.ui.address_details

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
import androidx.compose.runtime.getValue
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
import com.melrivo.express_common.ui.common.TextField
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
fun AddressDetailsForm(
    addressDetailsModel: AddressDetailsModel,
    onConfirm: (AddressDetailsModel) -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // TextFieldValue.Saver keeps both text and selection across recreation, and the model is read
    // only on the first composition, so a later change to addressDetailsModel does not overwrite
    // what the user typed.
    var buildingNumberState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(
        TextFieldValue(addressDetailsModel.building)
    ) }
    var buildingFocusRequester = remember { FocusRequester() }
    var floorState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(addressDetailsModel.floor)) }
    // This requester is the target of the building field's Next action and is attached to the
    // floor field below.
    var floorFocusRequester = remember { FocusRequester() }
    var doorNumberState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(addressDetailsModel.door)) }
    // This requester is the target of the floor field's Next action, which makes door the last
    // stop in the focus chain.
    var doorNumberFocusRequester = remember { FocusRequester() }

    val horizontalPadding = 16.dp
    val spacerHeight = 12.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(spacerHeight))

        // The Next action moves focus to the floor field, so the keyboard walks through the fields
        // in order.
        TextField(
            title = stringResource(id = R.string.address_details_building_field_title),
            hasStartIcon = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            value = buildingNumberState,
            maxLength = 30,
            focusRequester = buildingFocusRequester,
            onImeAction = {
                floorFocusRequester.requestFocus()
            }
        )

        Spacer(modifier = Modifier.height(spacerHeight))

        TextField(
            title = stringResource(id = R.string.address_details_floor_field_title),
            hasStartIcon = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            value = floorState,
            maxLength = 2,
            focusRequester = floorFocusRequester,
            onImeAction = {
                doorNumberFocusRequester.requestFocus()
            }
        )

        Spacer(modifier = Modifier.height(spacerHeight))

        // No onImeAction is passed for this last field, so onConfirm is reached only through the
        // button further down.
        TextField(
            title = stringResource(id = R.string.address_details_door_field_title),
            hasStartIcon = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            value = doorNumberState,
            maxLength = 3,
            focusRequester = doorNumberFocusRequester
        )

        Spacer(modifier = Modifier.height(40.dp))

        // Wrapping derivedStateOf in remember means the check reruns only when one of the three
        // states changes, and readers are notified only when the result flips. For example,
        // building "  ", floor "" and door "4" gives true, while three blank fields give false.
        val isConfirmEnabled by remember {
            derivedStateOf {
                !buildingNumberState.value.text.isBlank() || !floorState.value.text.isBlank() || !doorNumberState.value.text.isBlank()
            }
        }
        // This fades the button between fully opaque (1f) and 0.15f whenever the enabled flag
        // changes, instead of jumping between the two.
        val buttonAlpha by animateFloatAsState(
            targetValue = if (isConfirmEnabled) 1f else 0.15f
        )

        // This styled Column acts as the button, and its clicks are tied to isConfirmEnabled.
        // Focus is force-cleared and the keyboard hidden before onConfirm runs. Each value is
        // trimmed, so " 3 " becomes "3" and a blank field becomes an empty string.
        Column(
            modifier = Modifier
                .alpha(buttonAlpha)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(LocalExpressColors.current.surfacePrimaryDefault)
                .clickableSingle(enabled = isConfirmEnabled,
                    onClick = {
                    focusManager.clearFocus(force = true)
                    keyboardController?.hide()
                    onConfirm.invoke(
                        AddressDetailsModel(
                            building = buildingNumberState.value.text.trim(),
                            floor = floorState.value.text.trim(),
                            door = doorNumberState.value.text.trim()
                        )
                    )
                }),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.Center) {
                    // The vertical and horizontal padding around the label sets the button's touch
                    // height and inner margins.
                    Text(
                        modifier = Modifier.padding(vertical = 13.dp, horizontal = 16.dp),
                        text = stringResource(id = R.string.address_details_confirm),
                        style = LocalExpressTypography.current.Subtitles_Bold,
                        color = LocalExpressColors.current.labelNeutralInverted,
                        textAlign = TextAlign.Center
                    )
                }
        }
        // This bottom gap reuses horizontalPadding, which is 16 dp.
        Spacer(modifier = Modifier.height(horizontalPadding))

    }
}
