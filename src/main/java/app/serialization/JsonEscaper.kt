package app.serialization

/** Escaper that converts a subset of characters into JSON escape sequences. */
internal object JsonEscaper {

    internal val escapeTable: Array<String?>
    internal val escapeFlags: ByteArray
    internal const val Escape: Byte = 1
    internal const val Quote: Byte = 34 // '"'
    internal const val Slash: Byte = 92 // '\\'

    init {
        // Sized so the highest index is 92, the backslash; getOrNull returns null for larger
        // codes, so they pass through unchanged.
        val array = arrayOfNulls<String>(0x5D)
        for (i in 0 until 0x20) {
            array[i] =
                "\\u" + hexDigit(i shr 12) + hexDigit(i shr 8) +
                    hexDigit(i shr 4) + hexDigit(i)
        }
        array[34] = "\\\""
        array[92] = "\\\\"
        array[9] = "\\t"
        array[8] = "\\b"
        array[10] = "\\n"
        array[13] = "\\r"
        array[12] = "\\f"
        escapeTable = array

        val bytes = ByteArray(0x5D)
        for (i in 0 until 0x20) {
            bytes[i] = Escape
        }
        bytes[34] = Quote
        bytes[92] = Slash
        bytes[9] = 0x74.toByte()
        bytes[8] = 0x62.toByte()
        bytes[10] = 0x6E.toByte()
        bytes[13] = 0x72.toByte()
        bytes[12] = 0x66.toByte()
        escapeFlags = bytes
    }

    internal fun appendEscaped(target: StringBuilder, value: String) {
        target.append('"')
        var lastEscape = 0
        val length = value.length
        // Copies unescaped runs in bulk: for a\nb, "a" is appended, then the escape, lastEscape
        // becomes 2, and "b" is appended after the loop.
        for (i in 0 until length) {
            val c = value[i]
            val escaped = escapeTable.getOrNull(c.code)
            if (escaped != null) {
                target.append(value, lastEscape, i)
                target.append(escaped)
                lastEscape = i + 1
            }
        }
        if (lastEscape != 0) {
            target.append(value, lastEscape, value.length)
        } else {
            target.append(value)
        }
        target.append('"')
    }

    private fun hexDigit(i: Int): Char {
        val digit = i and 0xF
        return (if (digit < 10) digit + 0x30 else digit + 0x57).toChar()
    }
}
