package app.functions

/**
 * A function that takes 2 arguments.
 */
public interface Function2<in P1, in P2, out R> : kotlin.Function<R> {
    /**
     * Applies the function to two arguments and returns its result.
     */
    operator fun invoke(p1: P1, p2: P2): R
}
