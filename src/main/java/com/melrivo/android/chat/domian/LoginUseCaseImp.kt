/*
 * Implements LoginUseCase by passing each call unchanged to IUserRepository: login goes to
 * backendLogin, and the two token methods go to setLastLoginParsedToken and
 * getChachedLoginParsedToken. It holds no state of its own, so whatever getCachedLoginData returns
 * depends entirely on what the repository stored.
 */
package com.melrivo.android.chat.domian

import com.melrivo.android.chat.data.model.LoginParsedToken
import com.melrivo.android.chat.data.model.login.LoginParams
import com.melrivo.android.chat.data.model.login.LoginResponse
import com.melrivo.android.chat.data.repository.IUserRepository

class LoginUseCaseImp(val userRepository: IUserRepository) : LoginUseCase {

    override suspend fun cacheLoginParsedToken(parsedToken: LoginParsedToken) {
        userRepository.setLastLoginParsedToken(parsedToken)
    }

    override suspend fun getCachedLoginData(): LoginParsedToken? {
        return userRepository.getChachedLoginParsedToken()
    }

    override suspend fun login(loginRequest: LoginParams): LoginResponse {
        return userRepository.backendLogin(loginRequest)
    }
}
