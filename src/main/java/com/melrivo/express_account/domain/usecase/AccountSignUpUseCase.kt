/*
 * Signs a user up through the repository. On success, it registers the returned user with
 * analytics and refreshes app info, then reports success. A repository failure is passed through
 * unchanged as the result.
 */
package com.melrivo.express_account.domain.usecase

import com.melrivo.express_account.domain.entity.param.AccountSignUpParam
import com.melrivo.express_account.domain.repository.AccountRepo
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor

internal class AccountSignUpUseCase constructor(
  private val accountRepo: AccountRepo,
  private val analytics: MelrivoExpressAnalyticsInteractor
) {

    suspend operator fun invoke(signupParam: AccountSignUpParam): Result<Unit> {

        return accountRepo.signup(signupParam).fold(
            {
                analytics.setupUser(
                    it.userId,
                    it.userName,
                    it.lastName,
                    it.email,
                    it.countryCode + it.phoneNumber,)
                // Any value it returns is discarded, and success follows once it completes.
                accountRepo.updateAppInfo()
                Result.success(Unit)
            },
            {
                Result.failure(it)
            })


    }
}
