/*
 * Names the views of the address flow; back from any non-summary state returns to SUMMARY.
 */
package com.melrivo.express_address.ui

enum class ScreenState {
    SUMMARY,
    TEXT_SEARCH,
    MAP_SEARCH,
    TEXT_FOR_MAP_SEARCH,
}
