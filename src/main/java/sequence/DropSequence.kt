package sequence

/**
 * A sequence that can drop more elements without wrapping itself again: [drop] merges the new
 * count into its own skip.
 */
interface DropSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
