package app.runtime

import app.property.KDeclarationContainer

/**
 * Declaration container that is backed by a Java class, exposed through jClass.
 */
interface ClassBasedDeclarationContainer : KDeclarationContainer {
    /**
     * Returns the runtime Java class of this reference.
     */
    val jClass: Class<*>
}
