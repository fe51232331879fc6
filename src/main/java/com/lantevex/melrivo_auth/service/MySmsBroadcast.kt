/*
 * Handles SMS Retriever broadcasts: when retrieval succeeds and SmsCodeHolder has a listener, it
 * pulls the digits out of the message text and puts the first six into the PinFragment's otpInput
 * field. The listener is cast to PinFragment, so any other registered type fails the cast.
 */
package com.lantevex.melrivo_auth.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.auth.otp.sms.SmsCodeHolder
import modules.app.auth.fragments.PinFragment

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySmsBroadcast : BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = (extras?.get(SmsRetriever.EXTRA_STATUS) as Status).statusCode

            when (status) {
                // Other status codes, such as a timeout, fall through and do nothing.
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val messageSms = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String

                    val listener = SmsCodeHolder.listener
                    // With no listener registered, the received message is simply dropped.
                    if (listener != null) {
                        // Keep only the digits and take the first six as the code
                        val code = buildString {
                            // For example, "Code 482 913, valid 5 min" gives the digits "4829135",
                            // which are cut to "482913".
                            for (char in messageSms) {
                                if (Character.isDigit(char)) {
                                    append(char)
                                }
                            }
                        }.substring(0, 6)

                        (listener as PinFragment).otpInput.setText(code)
                    }
                }
            }
        }
    }
}
