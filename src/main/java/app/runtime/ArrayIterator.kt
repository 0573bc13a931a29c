/*
 * Walks an array from index 0 to its end as a read-only iterator, where remove() always throws.
 */
package app.runtime

class ArrayIterator<T>(private val array: Array<T>) : MutableIterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        // Reading past the end rolls the index back before rethrowing, so with size 2 a third
        // next() leaves index at 2.
        return try {
            array[index++]
        } catch(e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
