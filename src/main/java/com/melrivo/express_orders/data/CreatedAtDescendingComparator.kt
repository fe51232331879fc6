/*
 * Sorts orders newest first by their creation time in whole seconds, so orders created in the same
 * second compare equal.
 */
package com.melrivo.express_orders.data

import com.melrivo.express_orders.domain.models.OrderModel

class CreatedAtDescendingComparator : Comparator<OrderModel> {
    override fun compare(o1: OrderModel, o2: OrderModel): Int =
        compareValues(o2.createdAt.epochSecond, o1.createdAt.epochSecond)
}
