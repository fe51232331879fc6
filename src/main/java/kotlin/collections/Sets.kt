package kotlin.collections

/**
 * Returns a set containing all elements of the original set except the given [element].
 */
public operator fun <T> Set<T>.minus(element: T): Set<T> {
    var removed = false
    // Drops at most one matching element and keeps the order of the rest.
    return this.filterTo(LinkedHashSet(mapCapacity(size))) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Returns a set containing all elements both of the original set and the given [elements].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(when (elements) {
        is Collection<*> -> this.size + elements.size
        else -> this.size * 2
    }))
    result.addAll(this)
    // Elements already in this set keep their earlier position.
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set and then the given [element].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    // An element already present leaves the order unchanged.
    result.add(element)
    return result
}
