package app.text.font

/**
 * The weight of the font.
 *
 * Font weight can be in range [1, 1000].
 *
 * @param weight The font weight encoded as an integer
 */
class FontWeight(@kotlin.jvm.JvmField val weight: Int) :
    Comparable<FontWeight> {
    /**
     * Bounds are inclusive: 1 and 1000 pass, while 0 or 1001 throw IllegalArgumentException.
     */
    init {
        // Font weight can be in range [1, 1000].
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Compares this [FontWeight] to another one by the ascending numeric order of [weight].
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    /**
     * Only weight is compared, so FontWeight(700) equals Bold and compareTo agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    /**
     * Returning weight keeps equal instances on equal hashes.
     */
    override fun hashCode(): Int = weight

    /**
     * All lists 100 to 900 in steps of 100, reusing the named instances.
     */
    companion object {
        /** Normal / regular / plain */
        val Normal: FontWeight = FontWeight(400)

        /** Medium */
        val Medium: FontWeight = FontWeight(500)

        /** Semi Bold */
        val SemiBold: FontWeight = FontWeight(600)

        /** Bold */
        val Bold: FontWeight = FontWeight(700)

        /** a list of all predefined font weights */
        val All: List<FontWeight> = listOf(
            FontWeight(100),
            FontWeight(200),
            FontWeight(300),
            Normal,
            Medium,
            SemiBold,
            Bold,
            FontWeight(800),
            FontWeight(900)
        )
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }
}
