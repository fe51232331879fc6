package com.melrivo.home.domain.model

/** The home's wallet card: whether the user has a wallet, and its balance. */
data class WalletWidgetUIState(val registered: Boolean, val amount: Double, val currency: String)
