/*
 * Tells whether a descriptor is inline and is one of the four built-in unsigned integer
 * descriptors, matched by set membership.
 */
package app.serialization

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal object InlineSerializers {

    private val inlineClasses =
        setOf(
            UInt.serializer().descriptor,
            ULong.serializer().descriptor,
            UByte.serializer().descriptor,
            UShort.serializer().descriptor
        )

    fun SerialDescriptor.isInlineSerializable(): Boolean {
        return isInline && inlineClasses.contains(this)
    }
}
