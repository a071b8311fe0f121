/*
 * Holds one shared marker object, exposed as a static field for Java callers.
 */
package support

/**
 * Shared sentinel values.
 */
object Sentinels {

    @JvmField
    val REMOVED_MARKER: Any = NamedMarker("REMOVE_PREPARED")

    @JvmStatic
    fun warmUp() {}
}
