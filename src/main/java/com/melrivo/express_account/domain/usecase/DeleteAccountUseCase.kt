/*
 * Deletes the account by delegating to the repository and returning its Boolean Result unchanged.
 */
package com.melrivo.express_account.domain.usecase

import com.melrivo.express_account.domain.repository.AccountRepo

internal class DeleteAccountUseCase constructor(
    private val accountRepo: AccountRepo,
) {
    suspend operator fun invoke(): Result<Boolean> {
        return accountRepo.deleteAccount()
    }
}
