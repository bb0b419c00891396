/*
 * Wraps an item index as a key that survives saved state. Two keys are equal exactly when their
 * indices match, and the index is the only value written to and read back from the Parcel. A
 * restored key therefore equals the one that was saved.
 */
package app.lazy.layout

import android.os.Parcel
import android.os.Parcelable

internal class DefaultLazyKey(
    private val index: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultLazyKey) return false

        // For example, DefaultLazyKey(3) equals another DefaultLazyKey(3), so both find the same
        // entry in a map or set.
        return index == other.index
    }

    override fun hashCode(): Int = index.hashCode()

    override fun toString(): String = "DefaultLazyKey(index=$index)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultLazyKey> =
            object : Parcelable.Creator<DefaultLazyKey> {
                // Reads the single Int in the same order writeToParcel wrote it.
                override fun createFromParcel(parcel: Parcel): DefaultLazyKey {
                    return DefaultLazyKey(parcel.readInt())
                }

                override fun newArray(size: Int): Array<DefaultLazyKey?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
