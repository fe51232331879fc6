/*
 * Shows the payment failure screen with the reason from the message_key extra and closes when its
 * button is pressed. For its whole life it sets isFailureActivityActive on the shared MelrivoPay
 * instance and clears it in onDestroy. Both updates are skipped when INSTANCE is null.
 */
package com.melrivo.payment.ui.activities

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.R

/** A payment that could not go on: the reason (extra message_key); OK closes it. */
class FailureResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_result)
        MelrivoPay.INSTANCE?.isFailureActivityActive = true
        findViewById<TextView>(R.id.paymentResultTitle)!!.setText(R.string.payment_failure_title)
        // If the extra is missing, the message is set to null and shows empty.
        findViewById<TextView>(R.id.paymentResultMessage)!!.text = intent.getStringExtra("message_key")
        findViewById<Button>(R.id.paymentResultButton)!!.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        MelrivoPay.INSTANCE?.isFailureActivityActive = false
        super.onDestroy()
    }
}
