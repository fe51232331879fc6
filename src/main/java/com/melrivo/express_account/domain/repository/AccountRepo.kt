package com.melrivo.express_account.domain.repository

import com.melrivo.express_account.domain.entity.UserModel
import com.melrivo.express_account.domain.entity.param.AccountSignUpParam

/** The user's express account on the server. */
interface AccountRepo {
    /** A new express user; fails with the server's reason (a phone number already signed up, say). */
    suspend fun signup(signupParam: AccountSignUpParam): Result<UserModel>

    /** Tells the server which device and app version the user runs now. */
    suspend fun updateAppInfo()

    /** Deletes the user's account; true once the server has deleted it. */
    suspend fun deleteAccount(): Result<Boolean>
}
