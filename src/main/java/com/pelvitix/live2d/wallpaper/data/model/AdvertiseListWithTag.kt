/*
 * Sends a list of AdvertiseItem through a Parcel by writing a count, then each item's own fields
 * one after another.
 */
package com.pelvitix.live2d.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class AdvertiseListWithTag(
    val list: ArrayList<AdvertiseItem>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Items are written inline with no class header. So for a count of 3 the reader must call
     * AdvertiseItem.createFromParcel exactly three times in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<AdvertiseListWithTag> {
        override fun createFromParcel(parcel: Parcel): AdvertiseListWithTag {
            val size = parcel.readInt()
            val tempList = ArrayList<AdvertiseItem>(size)
            for (i in 0 until size) {
                tempList.add(AdvertiseItem.createFromParcel(parcel))
            }

            return AdvertiseListWithTag(tempList)
        }

        override fun newArray(size: Int): Array<AdvertiseListWithTag?> {
            return arrayOfNulls(size)
        }
    }
}
