package com.melrivo.express_store_details.data.remote.models

/** Whether a store is busy, and until when: the same response the store explorer reads. */
typealias StoreCapacityResponse = com.melrivo.express_store_explore.data.remote.models.StoreCapacityResponse
