/*
 * Maps each element of a source sequence through a function lazily: transform runs once per next
 * call, again on every new iteration, and never for elements not requested.
 */
package sequence

class TransformSequence<T, R>(
        /** Source Sequence */
        val source: Sequence<T>,
        /** Transformer Function */
        val transform: (T)-> R) : Sequence<R> {

    override fun iterator(): Iterator<R> = TransformIterator<T,R>(source,transform)

    private inner class TransformIterator<T, R>(val source: Sequence<T>, val transform: (T)-> R) : Iterator<R> {
    val iterator = source.iterator()
    override fun next(): R {
        return transform(iterator.next())
    }
    override fun hasNext() = iterator.hasNext()
}
}
