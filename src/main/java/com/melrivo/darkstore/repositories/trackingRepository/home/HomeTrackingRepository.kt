package com.melrivo.darkstore.repositories.trackingRepository.home

interface HomeTrackingRepository {
    /** The user saw the dark store's home screen. */
    suspend fun trackHomeEvent()
}
