/*
 * Plain advert record read from JSON through Gson, with @SerializedName mapping the keys jumpurl,
 * package and finishtime. It extends Live2DItem but passes empty strings for every inherited
 * field. It sends only its own seven fields through a Parcel.
 */
package com.pelvitix.live2d.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdvertiseItem(
    val type: String,
    var title: String,
    @SerializedName("jumpurl")
    val jumpUrl: String,
    val weight: Int,
    @SerializedName("package")
    val packageName: String,
    val schemas: String,
    @SerializedName("finishtime")
    val finishTime:String
): Live2DItem("", "", "", "", "", "", file = "", tag = "", author = "", jump = "", sound = "", soundurl = "", starttime = "") , Parcelable
{
    // Writes only this class's seven fields, in a fixed order that createFromParcel must read back
    // exactly. Inherited Live2DItem fields are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(jumpUrl)
        parcel.writeInt(weight)
        parcel.writeString(packageName)
        parcel.writeString(schemas)
        parcel.writeString(finishTime)
    }

    companion object CREATOR : Parcelable.Creator<AdvertiseItem> {
        override fun createFromParcel(parcel: Parcel): AdvertiseItem {
            // Reads the values in write order; any null string throws through !!. The inherited
            // fields come back as the constructor's empty strings.
            return AdvertiseItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AdvertiseItem?> {
            return arrayOfNulls(size)
        }
    }
}
