/*
 * Parcelable holder for an optional ad Page, whose fields are link, file, type, package and schema
 * strings. A missing Page is written as the int 0. A present Page is written as 1, followed by its
 * six strings in a fixed order. The parcel constructors read everything back in exactly that
 * order.
 */
package com.pelvitix.live2d.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class ADEntity(val page: Page?) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Page.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel constructor reads this same int first and only calls Page.CREATOR when it is
        // nonzero.
        if (page == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            page.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Page(val downloadurl: String?,
                    val file: String?,
                    val filetype: String?,
                    val jumpurl: String?,
                    val `package`: String?,
                    val schemas: String?) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * This order must match the secondary constructor's reads. For example, swapping file and
         * filetype here would swap their values when the Page is restored.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(downloadurl)
            parcel.writeString(file)
            parcel.writeString(filetype)
            parcel.writeString(jumpurl)
            parcel.writeString(`package`)
            parcel.writeString(schemas)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * for when it rebuilds a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
                return Page(parcel)
            }

            /**
             * Returns an array of the requested size in which every slot is null.
             */
            override fun newArray(size: Int): Array<Page?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ADEntity> {
        override fun createFromParcel(parcel: Parcel): ADEntity {
            return ADEntity(parcel)
        }

        override fun newArray(size: Int): Array<ADEntity?> {
            return arrayOfNulls(size)
        }
    }
}
