package app.cache2

import android.os.Parcel
import android.os.Parcelable
import com.facebook.s_2

data class CacheKey(
    val key: String,
    val extras: Map<String, String> = emptyMap()
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is key, then the extras count, then each pair in map iteration order; the reader
     * must match it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(extras.size)
        for ((k, v) in extras) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object CREATOR : Parcelable.Creator<CacheKey> by s_2(9)
}
