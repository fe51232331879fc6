package com.melrivo.express_account.domain.entity

/** A signed-up express user as the analytics know it. */
data class UserModel(
    val userId: String,
    val userName: String,
    val lastName: String,
    val email: String,
    val countryCode: String,
    val phoneNumber: String,
)
