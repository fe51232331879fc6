package com.melrivo.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.melrivo.payment.enums.PaymentMode

/**
 * One payment between the host and the payment module: what is paid (an order, or a wallet top-up
 * of topUpAmount), where the gateway returns (redirectionUrl), and the method the user picked.
 * The host's Java code sets some values through setters and others as fields, so those are both.
 */
class PaymentSession() : Parcelable {
    @JvmField var mode: PaymentMode? = null
    @JvmField var redirectionUrl: String? = null
    @JvmField var walletBalanceCurrency: String? = null
    @JvmField var photoUrl: String? = null
    @JvmField var orderId: String? = null
    var topUpAmount: Float = 0f
    var paymentMethodId: String? = null
    var paymentMethodDisplayName: String? = null

    fun setMode(mode: PaymentMode?) { this.mode = mode }
    fun setRedirectionUrl(url: String?) { redirectionUrl = url }
    fun setWalletBalanceCurrency(currency: String?) { walletBalanceCurrency = currency }
    fun getPhotoUrl(): String? = photoUrl

    private constructor(parcel: Parcel) : this() {
        mode = parcel.readString()?.let { PaymentMode.valueOf(it) }
        redirectionUrl = parcel.readString()
        walletBalanceCurrency = parcel.readString()
        photoUrl = parcel.readString()
        orderId = parcel.readString()
        topUpAmount = parcel.readFloat()
        paymentMethodId = parcel.readString()
        paymentMethodDisplayName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode?.name)
        parcel.writeString(redirectionUrl)
        parcel.writeString(walletBalanceCurrency)
        parcel.writeString(photoUrl)
        parcel.writeString(orderId)
        parcel.writeFloat(topUpAmount)
        parcel.writeString(paymentMethodId)
        parcel.writeString(paymentMethodDisplayName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentSession> {
        override fun createFromParcel(parcel: Parcel) = PaymentSession(parcel)
        override fun newArray(size: Int): Array<PaymentSession?> = arrayOfNulls(size)
    }
}
