package app.property

/**
 * Represents a general property for an extension. Its value is read by invoking it with the receiver.
 *
 * @param T The type of the extension receiver.
 * @param V The type of the property value.
 */
interface ExtensionProperty<T, V> : Property<V>, (T) -> V {

    /**
     * A function invoker that returns the value of the extension property when invoked.
     */
    val getter: ExtensionGetter<T, V>

    /**
     * Represents an extension getter for a property.
     *
     * @param T The type of the extension receiver.
     * @param V The type of the property value.
     */
    interface ExtensionGetter<T, V> : Property.PropertyAccessor<V>, (T) -> V
}
