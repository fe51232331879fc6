package com.melrivo.express_store_details.data.remote.models

/** A partnership the store takes part in: the same response the store explorer reads. */
typealias PartnershipDetailsResponse = com.melrivo.express_store_explore.data.remote.models.PartnershipDetailsResponse
