package com.melrivo.express_tipping.domain.model

/** A tip for the courier: one of the amounts offered, or one the user typed. */
sealed class Tip {
    abstract val amount: Float

    data class PredefinedTip(override val amount: Float) : Tip()

    data class CustomTip(override val amount: Float) : Tip()
}
