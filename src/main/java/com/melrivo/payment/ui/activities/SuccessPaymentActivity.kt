/*
 * Shows the payment success screen from the SuccessScreenData in the status_response_key extra.
 * Its button returns RESULT_OK to the caller and then finishes.
 */
package com.melrivo.payment.ui.activities

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrivo.payment.R
import com.melrivo.payment.models.SuccessScreenData

/** A payment done: its amount and reference (extra status_response_key); OK closes it. */
class SuccessPaymentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_result)
        val data = intent.getSerializableExtra("status_response_key") as SuccessScreenData?
        findViewById<TextView>(R.id.paymentResultTitle)!!.setText(R.string.payment_success_status)
        // Builds the message as the amount with its currency, then the order id, skipping any
        // null. For example, amount 250.0, currency EUR and id A1 give "250.0 EUR" and "A1" on two
        // lines, and a missing extra gives an empty message.
        findViewById<TextView>(R.id.paymentResultMessage)!!.text =
            listOfNotNull(data?.amount?.let { "$it ${data.currency.orEmpty()}" }, data?.paymentOrderId).joinToString("\n")
        findViewById<Button>(R.id.paymentResultButton)!!.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }
}
