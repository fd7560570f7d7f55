/*
 * Argument type for nullable Long navigation values. The overridden get, parseValue and put hand
 * off to read, decode and write. A null is stored as a byte under the key, so read's safe cast to
 * Long gives null for it.
 */
package app.bundle

import android.os.Bundle
import androidx.navigation.NavType

class LongBundleAdapter(nullable: Boolean) : NavType<Long?>(nullable) {
    fun read(bundle: Bundle, name: String) = bundle[name] as? Long

    override fun get(bundle: Bundle, key: String): Long? = read(bundle, key)

    /**
     * A marker string decodes to null; any other text goes to the stock Long parser, which throws
     * on non-numeric input.
     */
    fun decode(value: String): Long? =
        if (value == "\u0002null\u0003") null else NavType.LongType.parseValue(value)

    override fun parseValue(value: String): Long? = decode(value)

    fun write(bundle: Bundle, name: String, value: Long?) {
        if (value == null) bundle.putByte(name, 0) else bundle.putLong(name, value)
    }

    override fun put(bundle: Bundle, key: String, value: Long?) = write(bundle, key, value)

    companion object {
        @JvmField
        val instance = LongBundleAdapter(true)

        /** The name the navigation routes read it by. */
        val longType: LongBundleAdapter get() = instance
    }
}
