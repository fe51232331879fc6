/*
 * Serves as the Saver save function, keeping only the sheet's current value, not its offset.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.runtime.saveable.SaverScope

object ModalBottomSheetStateSaveValue : (SaverScope, ModalBottomSheetState) -> ModalBottomSheetValue {

    override fun invoke(scope: SaverScope, value: ModalBottomSheetState): ModalBottomSheetValue =
        value.currentValue

}
