package sequence

/** Creates a [Sequence] from a given [Iterator]. */
public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    // The lambda returns this same iterator on every call, so the sequence can only be walked
    // once.
    return ConstrainedOnceSequence(Sequence { this })
}
