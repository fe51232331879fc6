/*
 * Declares a private, nullable AgeRestrictionRepositoryImpl slot for this container, which starts
 * as null.
 */
package com.melrivo.darkstore.di.containers.modules.ageRestriction.data

import com.melrivo.darkstore.repositories.ageRestrictionRepository.AgeRestrictionRepositoryImpl

internal object AgeRestrictionRepositoryContainer {

    private var ageRestrictionRepository: AgeRestrictionRepositoryImpl? = null

}
