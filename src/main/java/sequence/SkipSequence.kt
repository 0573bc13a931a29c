/*
 * Lazily skips the leading elements of a source sequence; nothing is consumed until an iterator is
 * first queried.
 */
package sequence

/** Sequence that skips the first [count] elements of [source]. */
class SkipSequence<T>( val source: Sequence<T>,  val count: Int) : Sequence<T>, DropSequence<T> {

    init {
        if (!(count >= 0)) {
            throw IllegalArgumentException("count must be non-negative, but was $count.".toString())
        }
    }

    /**
     * Merges repeated drops into one skip over the original source; when the sum overflows, for
     * example count Int.MAX_VALUE plus n 1, it nests a new skip over this sequence instead.
     */
    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        return if (newCount < 0) SkipSequence(this, n) // can overflow
        else SkipSequence<T>(source, newCount)
    }

    override fun iterator(): Iterator<T> = SkipIterator()

    private inner class SkipIterator : Iterator<T> {
        val iterator = source.iterator()
        var left = count

        // Both hasNext and next call this, so the skipping happens on whichever comes first; a
        // shorter source simply ends early.
        private fun skipRemaining() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            skipRemaining()
            return iterator.hasNext()
        }

        override fun next(): T {
            skipRemaining()
            return iterator.next()
        }
    }
}
