package codec

/**
 * The cipher the old app version stored its bean count ("video_coins") with. Its key is not part
 * of this source, so the old value cannot be read back: every call fails, and the one-time
 * migration then leaves that count alone (new installs never call it).
 */
object Codec {
    private fun unavailable(): Nothing = throw UnsupportedOperationException("the old bean cipher is not available")

    fun encryptBytes(bytes: ByteArray): ByteArray = unavailable()

    fun decryptBytes(bytes: ByteArray): ByteArray = unavailable()

    fun encode(bytes: ByteArray): CharArray = unavailable()

    fun decode(chars: CharArray): ByteArray = unavailable()
}
