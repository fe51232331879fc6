/*
 * Shows the payment methods as a vertical stack of text rows. A row shows a tick when its method
 * is selected, and a click on it passes that method to the caller's callback.
 */
package com.melrivo.payment.ui.components.select_payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivo.payment.R
import com.melrivo.payment.models.PaymentMethodItem

/** The payment sheet's list of methods, one row each; the selected one is ticked. */
class SelectPaymentListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setMethods(methods: List<PaymentMethodItem>, onPick: (PaymentMethodItem) -> Unit) {
        // Old rows are removed first, so calling setMethods again replaces the list instead of
        // adding to it. An empty list leaves the view empty.
        removeAllViews()
        for (method in methods) {
            val row = LayoutInflater.from(context).inflate(R.layout.item_payment_method, this, false) as TextView
            row.text = method.displayName
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (method.selected) R.drawable.ic_check else 0, 0)
            row.setOnClickListener { onPick(method) }
            addView(row)
        }
    }
}
