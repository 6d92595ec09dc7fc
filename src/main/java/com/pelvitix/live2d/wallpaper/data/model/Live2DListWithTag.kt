/*
 * Parcels a Live2DItem list together with mainTag and tag. It writes the count, then every item
 * with its class name, then the two strings.
 */
package com.pelvitix.live2d.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class Live2DListWithTag(
    val list: ArrayList<Live2DItem>,
    val mainTag: String,
    val tag: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (item in list) {
            parcel.writeParcelable(item, flags)
        }
        // The tags come after the items. The reader must therefore consume all size items before
        // reading them, or the strings land on item data.
        parcel.writeString(mainTag)
        parcel.writeString(tag)
    }


    companion object CREATOR : Parcelable.Creator<Live2DListWithTag> {
        override fun createFromParcel(parcel: Parcel): Live2DListWithTag {
            val size = parcel.readInt()
            val tempList = ArrayList<Live2DItem?>(size)
            for (i in 0 until size) {
                tempList.add(parcel.readParcelable(Live2DListWithTag::class.java.classLoader))
            }
            // The cast is unchecked and only changes the static element type. Both tag reads throw
            // through !! if a null string was stored.
            @Suppress("UNCHECKED_CAST")
            return Live2DListWithTag(
                tempList as ArrayList<Live2DItem>,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Live2DListWithTag?> {
            return arrayOfNulls(size)
        }
    }
}
