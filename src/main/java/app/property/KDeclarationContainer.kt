package app.property

/**
 * An entity that may hold declarations, such as a class or a package.
 */
interface KDeclarationContainer
