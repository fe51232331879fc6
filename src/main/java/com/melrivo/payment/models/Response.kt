/*
 * Holds one payment transaction result that Gson fills from the JSON keys named in each
 * @SerializedName and that Android can pass between components as a Parcelable. The secondary
 * constructor reads values in exactly the order writeToParcel writes them, so any field added,
 * removed or moved must change both places the same way. The nested LocalizedString, Currency,
 * Tracker and CanceledTransaction values are written inline by their own writeToParcel and read
 * back through their CREATOR objects. The optional infos value is preceded by an int presence
 * flag.
 */
package com.melrivo.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key comes only from the annotation string, so renaming a property keeps its JSON
 * mapping but changes its Kotlin accessor name.
 */
data class Response (
    @SerializedName("MICRO_SERVICE_TRANSACTION_ID")
    val MICRO_SERVICE_TRANSACTION_ID            :String,

    @SerializedName("MELRIVO_ACTION_ID")
    val melriVo_ACTION_ID                        :String,

    @SerializedName("PAYMENT_ORDER_ID")
    val PAYMENT_ORDER_ID                        :String,

    @SerializedName("CLIENT_SECRET_KEY")
    val cLIENT_SECRET_KEY                       :String,

    @SerializedName("ACTION")
    val aCTION                                  :String,

    @SerializedName("INTERNAL_STATUS")
    val iNTERNAL_STATUS                         :String,

    @SerializedName("INTERNAL_ERROR_MESSAGE")
    val iNTERNAL_ERROR_MESSAGE                  :String?,

    @SerializedName("REMOTE_STATUS_CODE")
    val REMOTE_STATUS_CODE                      :Int,

    @SerializedName("REMOTE_STATUS")
    val rEMOTE_STATUS                           :String,

    @SerializedName("REMOTE_ERROR_MESSAGE")
    val rEMOTE_ERROR_MESSAGE                    :String?,

    @SerializedName("REGION_CODE")
    val rEGION_CODE                             :String,

    @SerializedName("AMOUNT")
    val AMOUNT                                  :Double,

    @SerializedName("CHARGES_AMOUNT")
    val cHARGES_AMOUNT                          :Double,


    @SerializedName("DONATE_AMOUNT")
    val dONATE_AMOUNT                           :Double,

    @SerializedName("DONATE_FOR")
    val dONATE_FOR                              :String,


    @SerializedName("REFUNDED_AMOUNT")
    val rEFUNDED_AMOUNT                         :Double,

    @SerializedName("END_MESSAGES")
    val eND_MESSAGES                            :LocalizedString,


    @SerializedName("CURRENCY")
    val CURRENCY                                :Currency,

    @SerializedName("AUTH_CODE")
    val aUTH_CODE                               :String?,

    @SerializedName("AUTH_CODE_DESC")
    val aUTH_CODE_DESC                          :String?,

    @SerializedName("APPROVAL_CODE")
    val APPROVAL_CODE                           :String?,

    @SerializedName("LAST_UPDATE")
    val LAST_UPDATE                             :String,

    @SerializedName("TRACKER")
    val tRACKER                                 :Tracker,

    @SerializedName("CANCELED_TRANSACTION")
    val cANCELED_TRANSACTION                    :CanceledTransaction,

    @SerializedName("infos")
    val infos                                   :Infos?,


):Parcelable {
    // Each !! read throws NullPointerException if a null string arrives for a non-null field. The
    // five nullable strings use a plain readString, which returns null when null was written. A
    // read out of order shifts every value after it, for example a double read where an int was
    // written.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        LocalizedString.CREATOR.createFromParcel(parcel),
        Currency.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        Tracker.CREATOR.createFromParcel(parcel),
        CanceledTransaction.CREATOR.createFromParcel(parcel),
        // A leading 0 marks an absent infos value
        if (parcel.readInt() == 0) null else Infos.CREATOR.createFromParcel(parcel)
    ) {
    }

    // The flags are passed unchanged to each nested writeToParcel call.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(MICRO_SERVICE_TRANSACTION_ID)
        parcel.writeString(melriVo_ACTION_ID)
        parcel.writeString(PAYMENT_ORDER_ID)
        parcel.writeString(cLIENT_SECRET_KEY)
        parcel.writeString(aCTION)
        parcel.writeString(iNTERNAL_STATUS)
        // writeString accepts null here, and the constructor reads it back as null without !!.
        parcel.writeString(iNTERNAL_ERROR_MESSAGE)
        parcel.writeInt(REMOTE_STATUS_CODE)
        parcel.writeString(rEMOTE_STATUS)
        parcel.writeString(rEMOTE_ERROR_MESSAGE)
        parcel.writeString(rEGION_CODE)
        parcel.writeDouble(AMOUNT)
        parcel.writeDouble(cHARGES_AMOUNT)
        parcel.writeDouble(dONATE_AMOUNT)
        parcel.writeString(dONATE_FOR)
        parcel.writeDouble(rEFUNDED_AMOUNT)
        // Nested values are written with no presence marker, so they must be non-null; the
        // constructor calls createFromParcel on them directly.
        eND_MESSAGES.writeToParcel(parcel, flags)
        CURRENCY.writeToParcel(parcel, flags)
        parcel.writeString(aUTH_CODE)
        parcel.writeString(aUTH_CODE_DESC)
        parcel.writeString(APPROVAL_CODE)
        parcel.writeString(LAST_UPDATE)
        tRACKER.writeToParcel(parcel, flags)
        cANCELED_TRANSACTION.writeToParcel(parcel, flags)
        // infos is the only nested value that may be null. A null writes just the int 0, and the
        // constructor then returns null without calling Infos.CREATOR. A present value writes 1
        // followed by its own fields.
        if (infos == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            infos.writeToParcel(parcel, flags)
        }
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The Parcelable framework looks up this object by the name CREATOR to rebuild instances.
    companion object CREATOR : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            return Response(parcel)
        }

        /**
         * The array starts with every slot null; the caller fills the slots.
         */
        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }


}
