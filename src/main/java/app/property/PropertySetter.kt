package app.property

import kotlin.reflect.KCallable

/**
 * A callable that returns nothing; the base of a mutable property's setter.
 *
 * @param V The type of the property value.
 */
interface PropertySetter<V> : KCallable<Unit>, Function<Unit>
