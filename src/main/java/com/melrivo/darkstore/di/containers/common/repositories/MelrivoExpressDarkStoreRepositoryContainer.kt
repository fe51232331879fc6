/*
 * Declares a private, nullable slot for a MelrivoExpressDarkStoreRepoImpl instance, which starts
 * as null.
 */
package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.repositories.melrivoExpressDarkStoreRepository.MelrivoExpressDarkStoreRepoImpl

internal object MelrivoExpressDarkStoreRepositoryContainer {

     private var expressDarkStoreRepository:MelrivoExpressDarkStoreRepoImpl ? = null

}
