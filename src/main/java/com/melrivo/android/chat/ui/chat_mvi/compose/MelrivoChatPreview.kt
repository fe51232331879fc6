package com.melrivo.android.chat.ui.chat_mvi.compose

import androidx.compose.ui.tooling.preview.Preview

/** The chat's previews: light, and in the dark theme. */
@Preview(name = "light")
@Preview(name = "dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class MelrivoChatPreview
