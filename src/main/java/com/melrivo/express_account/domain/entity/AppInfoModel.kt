/*
 * Immutable data holder for a user's ID, contact details, two Boolean flags and a group string.
 */
package com.melrivo.express_account.domain.entity

data class AppInfoModel(
    val userId: String,
    val email: String,
    val phone: String,
    val zendeskSupport: Boolean,
    val zendeskGroup: String,
    val walletSupport: Boolean
)
