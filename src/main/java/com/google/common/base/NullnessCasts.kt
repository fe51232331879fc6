/*
 * Holds two unrelated helpers: a graph-neighbor function that maps a value parameter descriptor to
 * its overridden descriptors, and a function that shifts a text range after a span of text is
 * deleted. The URI callback does nothing. Neither helper keeps state between calls.
 */
package com.google.common.base

import androidx.compose.ui.text.TextRange
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import zendesk.android.messaging.UrlSource
import zendesk.messaging.android.internal.UriHandler

object NullnessCasts : DFS.Neighbors<Any?>, UriHandler {
    override fun onUriClicked(uri: String, source: UrlSource) {
    }

    override fun getNeighbors(current: Any?): Iterable<Any?>? {
        // The cast throws for anything other than a ValueParameterDescriptor, so callers must only
        // walk graphs of those.
        val descriptor = current as ValueParameterDescriptor
        val overriddenDescriptors = descriptor.overriddenDescriptors
        val list = ArrayList<Any?>(overriddenDescriptors.size)
        for (item in overriddenDescriptors) {
            // Each overridden descriptor is swapped for its original before it is returned.
            list.add(item.original)
        }
        return list
    }

    @JvmStatic
    fun updateRangeAfterDelete(range: TextRange, deleted: TextRange): TextRange {
        // Using min and max normalizes reversed ranges, so the result always runs forward.
        var start = range.min
        var end = range.max

        // Spans that only touch, such as [2,4] and [4,6], do not count as intersecting here.
        if (deleted.min < range.max && range.min < deleted.max) {
            // intersecting
            if (deleted.min <= range.min
                && range.max <= deleted.max
            ) {
                // deleted range contains current range
                start = deleted.min
                end = start
            } else if (range.min <= deleted.min &&
                deleted.max <= range.max
            ) {
                // current range contains deleted range
                end -= deleted.max - deleted.min
            } else if (deleted.min <= start &&
                start < deleted.max
            ) {
                // deleted range contains the start of current range
                start = deleted.min
                // Range [5,10] with [3,7] deleted becomes [3,6].
                end -= deleted.max - deleted.min
            } else {
                // deleted range contains the end of current range
                end = deleted.min
            }
        } else { // not intersecting
            // Range [6,8] with [4,6] deleted shifts to [4,6]. A range wholly before the deletion
            // is unchanged.
            if (end > deleted.min) {
                // current range lies after the deleted range
                start -= deleted.max - deleted.min
                end -= deleted.max - deleted.min
            }
        }
        return TextRange(start, end)
    }
}
