package app.bundle

import android.os.Bundle
import app.adapter.BundleAdapter
import app.codec.JsonCodec

class LongBundleAdapter(nullable: Boolean) : BundleAdapter<Long>(nullable) {
    override fun read(bundle: Bundle, name: String) = bundle[name] as? Long

    override fun decode(value: String): Long? =
        if (value == "\u0002null\u0003") null else JsonCodec.longCodec.decode(value) as Long

    override fun write(bundle: Bundle, name: String, value: Long?) {
        // Null is stored as a byte, so the Long cast in read turns it back into null.
        if (value == null) bundle.putByte(name, 0) else bundle.putLong(name, value)
    }

    companion object {
        @JvmField
        val instance = LongBundleAdapter(true)
    }
}
