package com.melrivo.darkstore.repositories.homeRepository.model

/** Where the user is, sent with the store's general-info request (JSON body). */
data class GeneralInfoRequest(val address: String?, val zoneId: String?, val cityId: String?)
