/*
 * Wraps a list of Live2DItem as a Model and parcels it as a count followed by each item written
 * with its class name.
 */
package com.pelvitix.live2d.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class Live2DList (val list: List<Live2DItem>): Model(), Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (item in list) {
            // writeParcelable records the runtime class, so readParcelable picks that class's
            // CREATOR, such as AdvertiseItem's for an advert.
            parcel.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Live2DList> {
        override fun createFromParcel(parcel: Parcel): Live2DList {
            val size = parcel.readInt()
            // MutableList runs the lambda for indices 0 until size in order, so items are read
            // sequentially. Each result is nullable, and the cast below only changes the static
            // type.
            val list = MutableList(size) {
                parcel.readParcelable<Live2DItem>(Live2DList::class.java.classLoader)
            }
            @Suppress("UNCHECKED_CAST")
            return Live2DList(list as List<Live2DItem>)
        }

        override fun newArray(size: Int): Array<Live2DList?> {
            return arrayOfNulls(size)
        }
    }
}
