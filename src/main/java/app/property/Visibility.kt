package app.property

/**
 * Visibility of a declaration.
 */
enum class Visibility {
    /**
     * The visibility of public declarations.
     */
    PUBLIC,

    /**
     * The visibility of protected declarations.
     */
    PROTECTED,

    /**
     * The visibility of internal declarations.
     */
    INTERNAL,

    /**
     * The visibility of private declarations.
     */
    PRIVATE,
}
