/*
 * Adapts a Sequence to places that need an Iterable, with each iterator() call delegating to it.
 */
package sequence

class SequenceIterable<T>(val sequence: Sequence<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = sequence.iterator()
}
