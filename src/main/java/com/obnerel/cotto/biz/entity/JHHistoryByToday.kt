package com.obnerel.cotto.biz.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One todayOnhistory event. The list travels to HistoryTodayDetailAty as an intent extra: put by
 * bundleOf (as a Serializable list) and read back as a Parcelable list, hence both.
 */
data class JHHistoryByToday(
    val date: String,
    val title: String?
) : Parcelable, java.io.Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<JHHistoryByToday> {
        override fun createFromParcel(source: Parcel) =
            JHHistoryByToday(source.readString().orEmpty(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<JHHistoryByToday>(size)
    }
}
