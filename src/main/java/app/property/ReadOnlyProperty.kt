package app.property

/**
 * Represents a read-only variant of Property that can only be read but not changed.
 */
interface ReadOnlyProperty<out V> : Property<V>, () -> V {

    /**
     * An accessor to a read-only property.
     */
    interface Getter<out V> : Property.PropertyAccessor<V>, () -> V

    /**
     * Returns the current value of the property.
     */
    fun get(): V

    /**
     * The delegate of the property, if it has one.
     */
    val delegate: Any?

    /**
     * A function invoker that returns the value of the read-only property when invoked.
     */
    val getter: Getter<V>
}
