package com.melrivo.express_common.domain.models

import androidx.compose.runtime.Composable

/** A problem an express screen shows in place of its content (a failed request, say), with its view. */
class Issue(val type: String, val ui: @Composable () -> Unit)
