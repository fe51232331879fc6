package com.melrivo.express_account.domain.entity.param

/** What the user gives to sign up (the device's push token is added by the repository), and where the user is. */
data class AccountSignUpParam(
    val firstName: String,
    val lastName: String,
    val email: String,
    val countryCode: String,
    val phoneNumber: String,
    val referalCode: String,
    val latitude: Double,
    val longitude: Double,
)
