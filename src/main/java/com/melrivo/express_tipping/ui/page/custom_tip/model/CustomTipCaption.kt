package com.melrivo.express_tipping.ui.page.custom_tip.model

import androidx.annotation.StringRes

/** The line under the custom tip field: a string resource and its format arguments. */
class CustomTipCaption(@StringRes val resId: Int, vararg val formatArgs: Any)
