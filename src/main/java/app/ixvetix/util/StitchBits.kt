package app.ixvetix.util

import android.util.Base64

/**
 * The stored form of a work's cells: one bit a cell packed into bytes, and those bytes as
 * Base64 text (the Work fields data, lockData and paintData).
 */
object StitchBits {
    @JvmStatic
    public fun unpackBits(bytes: ByteArray): BooleanArray {
      // The output always has exactly eight entries per input byte; an empty array gives an empty
      // result.
      val bits = BooleanArray(bytes.size * 8)

      for ((offset, byte) in bytes.withIndex()) {
        val b = byte.toInt()
        val offsetBits = offset * 8
        // Bits are read most significant first: bit 7 of each byte lands at the lowest index, so
        // 0x81 gives true, then six false, then true.
        bits[offsetBits + 7] = b and (1 shl 0) != 0
        bits[offsetBits + 6] = b and (1 shl 1) != 0
        bits[offsetBits + 5] = b and (1 shl 2) != 0
        bits[offsetBits + 4] = b and (1 shl 3) != 0
        bits[offsetBits + 3] = b and (1 shl 4) != 0
        bits[offsetBits + 2] = b and (1 shl 5) != 0
        bits[offsetBits + 1] = b and (1 shl 6) != 0
        bits[offsetBits] = b and (1 shl 7) != 0
      }
      return bits
    }

    @JvmStatic
    public fun packBits(bits: BooleanArray): ByteArray {
      // Pad with false up to a whole number of bytes.
      val mod = if (bits.size % 8 > 0) bits.copyOf(bits.size + 8 - bits.size % 8) else bits
      val bytes = ByteArray(mod.size / 8)
      for (i in bytes.indices) {
        val offset = i * 8
        var byte = 0.toByte()
        for (bit in 0..7) {
          if (mod[offset + bit]
          ) {
            // Flag 0 of each group of eight becomes bit 7, which matches the order unpackBits
            // reads back.
            byte = (byte.toInt() or (1 shl (7 - bit))).toByte()
          }
        }
        bytes[i] = byte
      }
      return bytes
    }

    /** The bytes as Base64 text, on one line. */
    @JvmStatic
    public fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** The bytes that [encode] wrote. */
    @JvmStatic
    public fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
