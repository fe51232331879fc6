/*
 * Serves as the Saver restore function, rebuilding a sheet state that starts at the saved value.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.animation.core.AnimationSpec

class ModalBottomSheetStateRestoreState(
    private val animationSpec: AnimationSpec<Float>,
    private val confirmStateChange: (ModalBottomSheetValue) -> Boolean
) : (ModalBottomSheetValue) -> ModalBottomSheetState {

    override fun invoke(restoredValue: ModalBottomSheetValue): ModalBottomSheetState {
        // Spec and callback are not saved; the constructor supplies them.
        return ModalBottomSheetState(
            initialValue = restoredValue,
            animationSpec = animationSpec,
            confirmStateChange = confirmStateChange
        )
    }

}
