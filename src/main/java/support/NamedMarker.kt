package support

/**
 * A unique marker object, told apart by identity; its name shows only in toString.
 */
class NamedMarker(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
