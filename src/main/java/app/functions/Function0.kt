package app.functions

/**
 * A function that takes 0 arguments.
 */
public interface Function0<out R> : kotlin.Function<R> {
    /**
     * Calls the function with no arguments and returns its result.
     */
    operator fun invoke(): R
}
