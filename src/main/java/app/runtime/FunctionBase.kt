/*
 * Function type that also exposes its arity, the number of parameters it takes.
 */
package app.runtime

interface FunctionBase<out R> : kotlin.Function<R> {
    val arity: Int
}
