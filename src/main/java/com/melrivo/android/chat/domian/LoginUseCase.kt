/*
 * Suspending contract for a backend login that returns a LoginResponse, plus storing a parsed
 * login token and reading it back, which may yield null.
 */
package com.melrivo.android.chat.domian

import com.melrivo.android.chat.data.model.LoginParsedToken
import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.model.login.LoginResponse

interface LoginUseCase {
    suspend fun login(loginRequest: LoginParams): LoginResponse
    suspend fun cacheLoginParsedToken(parsedToken: LoginParsedToken)
    suspend fun getCachedLoginData(): LoginParsedToken?
}
