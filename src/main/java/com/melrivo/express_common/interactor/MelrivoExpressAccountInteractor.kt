package com.melrivo.express_common.interactor

/** The signed-in user of the host app, as the express modules need it. */
interface MelrivoExpressAccountInteractor {

    data class UserProfile(
        val userId: String,
        val userName: String,
        val countryCode: String,
        val phoneNumber: String,
    )

    suspend fun getUserId(): String

    suspend fun getUserProfile(): UserProfile
}
