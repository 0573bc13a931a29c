package app.functions

/**
 * A function that takes 1 argument.
 */
public interface Function1<in P1, out R> : kotlin.Function<R> {
    /**
     * Applies the function to one argument; input is contravariant, result covariant.
     */
    operator fun invoke(p1: P1): R
}
