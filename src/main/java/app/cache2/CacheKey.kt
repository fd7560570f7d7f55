/*
 * Identifies a cached entry by a string key plus string extras, and writes it to a Parcel so it
 * can be passed between Android components. writeToParcel and createFromParcel must stay in step:
 * the key, then the count of extras, then each key and value pair.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable

data class CacheKey(
    val key: String,
    val extras: Map<String, String> = emptyMap()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(extras.size)
        for ((k, v) in extras) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object CREATOR : Parcelable.Creator<CacheKey> {
        override fun createFromParcel(parcel: Parcel): CacheKey {
            val key = parcel.readString()!!
            val extras = LinkedHashMap<String, String>()
            // This reads exactly the count that writeToParcel wrote. LinkedHashMap keeps the pairs
            // in the order they were read.
            repeat(parcel.readInt()) { extras[parcel.readString()!!] = parcel.readString()!! }
            return CacheKey(key, extras)
        }

        override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
    }
}
