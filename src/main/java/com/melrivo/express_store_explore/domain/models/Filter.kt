package com.melrivo.express_store_explore.domain.models

/** A filter of the store list; id orders the filters on the home. */
sealed class Filter(val id: Int) {
    /** Stores serving one of the kitchens in [list]. */
    class Kitchens : Filter(0) {
        val list = mutableListOf<KitchenModel>()
    }

    /** Stores that deliver for free. */
    object FreeDelivery : Filter(1)
}
