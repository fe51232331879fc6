package com.melrivo.express_common.ui.common

/**
 * Sheet states, listed from least to most visible height.
 */
enum class ModalBottomSheetValue {

    /**
     * The bottom sheet is not visible.
     */
    Hidden,

    /**
     * The bottom sheet is visible at a height that is halfway between a collapsed and expanded
     * state.
     */
    HalfExpanded,

    /**
     * The bottom sheet is visible at its maximum height.
     */
    Expanded
}
