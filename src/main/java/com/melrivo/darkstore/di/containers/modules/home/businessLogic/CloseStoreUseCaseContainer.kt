/*
 * Holds one nullable CloseStoreUseCase slot in a process-wide object; nothing here creates it, so
 * it stays null until a caller assigns it.
 */
package com.melrivo.darkstore.di.containers.modules.home.businessLogic

import com.melrivo.darkstore.modules.home.businessLogic.usecase.closeStoreUseCase.CloseStoreUseCase

object CloseStoreUseCaseContainer {
    @JvmField
    var closeStoreUseCase: CloseStoreUseCase? = null
}
