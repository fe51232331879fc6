/*
 * Shows the out-of-range bottom sheet and passes the user's choice back to the caller. Confirming
 * clears the sheet content and then calls onConfirm. onDismiss is called only from onCollapsed,
 * after this sheet is popped, so the dismiss text reaches it by hiding the sheet rather than by
 * calling it.
 */
package com.melrivo.express_cart.ui.checkout.address

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_cart.ui.checkout.DialogButton
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.pop
import kotlinx.coroutines.launch

/** The cart's store does not deliver to the address: empty the cart ([onConfirm]) or keep it ([onDismiss]). */
@Composable
fun CartCheckoutOutOfRangeErrorBottomSheet(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The sheet content stack, its state and a coroutine scope come from composition locals
    // provided higher in the tree, so this must be composed under them.
    val sheet = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    val scope = LocalCoroutineScope.current
    CommonBottomSheet(
        title = stringResource(R.string.checkout_outOfRange_title),
        onCollapsed = {
            sheet.pop()
            onDismiss()
        },
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.checkout_outOfRange_message), style = ExpressTheme.typography.Body_Regular)
            // Clears the whole content before onConfirm runs, not just this sheet as onCollapsed's
            // pop does.
            DialogButton(stringResource(R.string.checkout_outOfRange_confirm)) {
                sheet.clear()
                onConfirm()
            }
            // hide() is a suspend call, so the click handler launches it in the local scope.
            Text(
                stringResource(R.string.checkout_outOfRange_dismiss),
                Modifier.padding(top = 8.dp).clickableSingle { scope.launch { sheetState.hide() } }.padding(14.dp),
                style = ExpressTheme.typography.Subtitles_Regular,
            )
        }
    }
}
