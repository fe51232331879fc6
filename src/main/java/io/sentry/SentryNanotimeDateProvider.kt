/*
 * Supplies dates as SentryNanotimeDate instances and, as an interactor, signals a received request
 * by running the callback after a one-second suspension.
 */
package io.sentry

import com.melrivo.darkstore.modules.onBoarding.storeSoonOpeningBottomSheet.businessLogic.interactor.StoreSoonOpeningBottomSheetInteractorInterface

import kotlinx.coroutines.delay

class SentryNanotimeDateProvider : StoreSoonOpeningBottomSheetInteractorInterface, SentryDateProvider {
    override fun now(): SentryDate {
        return SentryNanotimeDate()
    }

    override suspend fun setRequestReceived(callback: () -> Unit) {
        delay(1000L)
        callback.invoke()
    }
}
