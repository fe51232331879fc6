package com.melrivo.payment.models

import android.os.Parcel
import android.os.Parcelable

/** The parts of a payment status reply (Response) that the app reads or parcels. */
class Currency(val code: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(code)
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel) = Currency(parcel.readString())
        override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
    }
}

class Infos(val phone: String?, val logo: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(logo)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Infos> {
        override fun createFromParcel(parcel: Parcel) = Infos(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<Infos?> = arrayOfNulls(size)
    }
}

/** End messages of a transaction; the app shows none of their texts. */
class LocalizedString : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocalizedString> {
        override fun createFromParcel(parcel: Parcel) = LocalizedString()
        override fun newArray(size: Int): Array<LocalizedString?> = arrayOfNulls(size)
    }
}

/** The gateway's tracking of a transaction; the app reads none of it. */
class Tracker : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Tracker> {
        override fun createFromParcel(parcel: Parcel) = Tracker()
        override fun newArray(size: Int): Array<Tracker?> = arrayOfNulls(size)
    }
}

/** The transaction a refund cancelled; the app reads none of it. */
class CanceledTransaction : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CanceledTransaction> {
        override fun createFromParcel(parcel: Parcel) = CanceledTransaction()
        override fun newArray(size: Int): Array<CanceledTransaction?> = arrayOfNulls(size)
    }
}
