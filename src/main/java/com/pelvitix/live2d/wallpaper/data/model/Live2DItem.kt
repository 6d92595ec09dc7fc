/*
 * Open base model for a Live2D entry, carrying image, video, local file, sound and tag data. It is
 * Parcelable by writing all nineteen constructor values in declaration order and reading them back
 * positionally into a new Live2DItem. AdvertiseItem subclasses it and replaces writeToParcel, so
 * the field order here concerns only base instances.
 */
package com.pelvitix.live2d.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

open class Live2DItem(
    open val id: String, val img: String,
    var live2d: String, open val downloadurl: String, val imgurl: String, var videourl: String?,
    var localUrl: String?="", open var file: String?="", var localVideoUrl: String?="", val rolename: String="", val ip: String="",
    var needShare: String="",  val tag: String, val author: String?, val jump: String, val sound: String?,
    val soundurl: String?, val favoriteCount: Int =0,val starttime:String?) : Model() , Parcelable {

    /**
     * id, downloadurl and file are open. Reading them goes through the getter, so a subclass
     * override is what gets written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(img)
        parcel.writeString(live2d)
        parcel.writeString(downloadurl)
        parcel.writeString(imgurl)
        parcel.writeString(videourl)
        parcel.writeString(localUrl)
        parcel.writeString(file)
        parcel.writeString(localVideoUrl)
        parcel.writeString(rolename)
        parcel.writeString(ip)
        parcel.writeString(needShare)
        parcel.writeString(tag)
        parcel.writeString(author)
        parcel.writeString(jump)
        parcel.writeString(sound)
        parcel.writeString(soundurl)
        // favoriteCount is the only int. It sits eighteenth, and createFromParcel reads readInt at
        // the same slot; moving either side shifts every later value.
        parcel.writeInt(favoriteCount)
        parcel.writeString(starttime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Live2DItem> {
        override fun createFromParcel(parcel: Parcel): Live2DItem {
            // Arguments follow the write order. Non-null parameters use !!, so a null at their
            // slot throws NullPointerException. createFromParcel always yields the base class,
            // never a subclass.
            return Live2DItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Live2DItem?> {
            return arrayOfNulls(size)
        }
    }

}
