package com.melrivo.payment.ui.fragments.bottomsheets

/** The verification sheet of a wallet top-up. */
class WalletVerificationBottomSheet : EpayVerificationBottomSheet()
