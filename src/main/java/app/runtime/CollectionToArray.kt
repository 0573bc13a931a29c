package app.runtime

/**
 * Shared zero-length instance returned for every empty collection.
 */
val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    // Estimate the expected size of the copy based on the collection's size:
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        // The size is only an estimate; the iterator decides how many elements are copied.
        if (it.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var resultSize = 0
            while (true) {
                result[resultSize++] = it.next()
                if (resultSize >= result.size) {
                    if (!it.hasNext()) return result
                    // Grow by about half; on overflow fall back to the largest allowed size
                    var newSize = (resultSize * 3 + 1) ushr 1
                    // Overflow check: resultSize 1,500,000,000 wraps to 102,516,352, which is not
                    // larger.
                    if (newSize <= resultSize) {
                        // Already at the cap and still more elements, so no bigger array can be
                        // made.
                        if (resultSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    // Example: a full array of 4 grows to (4*3+1) ushr 1 = 6 slots.
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // Fewer elements than estimated: trim to the collected count
                    return result.copyOf(resultSize)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    // Estimate the expected size of the copy based on the collection's size:
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            // Reuse the given array when it is large enough, else allocate one of the same component type
            var result = if (size <= array.size) array else
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            var resultSize = 0
            while (true) {
                result[resultSize++] = it.next()
                if (resultSize >= result.size) {
                    if (!it.hasNext()) return result
                    // Grow by about half; on overflow fall back to the largest allowed size
                    var newSize = (resultSize * 3 + 1) ushr 1
                    if (newSize <= resultSize) {
                        if (resultSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // Only the caller's array gets a null end marker; grown arrays are trimmed
                    // instead.
                    if (result === array) {
                        // if user-provided array is bigger than resultSize, mark the end with null
                        array[resultSize] = null
                        return array
                    }
                    return result.copyOf(resultSize)
                }
            }
        }
    }
    // Empty collection: the caller's array comes back with slot 0 nulled as the end marker.
    if (array.size > 0) {
        array[0] = null
    }
    return array
}
