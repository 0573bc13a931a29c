package app.property

/**
 * Represents a mutable variant of Property that is writable, not only readable.
 */
interface MutableProperty<V> : ReadOnlyProperty<V>, Property<V> {

    /**
     * A setter of a mutable property.
     *
     * @param V The type of the property value.
     */
    interface MutableSetter<V> : PropertySetter<V>, (V) -> Unit

    /**
     * A function invoker that enables changing the value of the mutable property when invoked.
     */
    val setter: MutableSetter<V>
}
