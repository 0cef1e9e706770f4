/*
 * Carries one workout record through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and Creator reads them back in that same order, so any change to one must be made in the
 * other.
 */
package com.zendatro.nexring.db

import android.os.Parcel
import android.os.Parcelable

data class WorkoutData(
  val startTs: Long,
  var endTs: Long,
  val date: String,
  val account: String,
  val type: Int,
  val intensity: Int,
  var syncData: Int?
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(startTs)
    out.writeLong(endTs)
    out.writeString(date)
    out.writeString(account)
    out.writeInt(type)
    out.writeInt(intensity)
    // A 1 or 0 marker says whether syncData follows, so null survives the round trip: 5 is written
    // as 1 then 5, and null as a single 0.
    syncData?.let {
      out.writeInt(1)
      out.writeInt(it)
    } ?: out.writeInt(0)
  }

  class Creator : Parcelable.Creator<WorkoutData> {
    override fun createFromParcel(parcel: Parcel): WorkoutData {
      return WorkoutData(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<WorkoutData?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WorkoutData> = Creator()
  }
}
