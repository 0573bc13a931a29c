package app.property

import kotlin.reflect.KCallable

/**
 * Represents a general property.
 *
 * If the property is read-only, use [ReadOnlyProperty].
 * If it is also declared with `var`, use [MutableProperty].
 *
 * @param V The type of the property value.
 */
interface Property<out V> : KCallable<V> {

    /**
     * An accessor to the property.
     *
     * @param V The type of the property value.
     */
    interface PropertyAccessor<out V> : KCallable<V>, Function<V>

    /**
     * `true` if the property is a `lateinit` property; `false` otherwise.
     */
    val isLateinit: Boolean

    /**
     * `true` if the property is a constant; `false` otherwise.
     */
    val isConst: Boolean
}
