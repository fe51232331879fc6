/*
 * Shows a single delivery-time label by inflating its layout into this ConstraintLayout. It
 * exposes the inflated root and the text view through `binding`, which callers use to set the
 * text. Construction throws a NullPointerException naming the resource if the label is missing.
 */
package com.melrivo.darkstore.customeView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.melrivo.darkstore.databinding.GseModuleHomeScreenDeliveryTimeViewBinding
import com.lantevex.yassirfoodclient.R

@SuppressLint("UseCompatTextViewDrawableApis")
class HomeScreenDeliveryTimeView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding: GseModuleHomeScreenDeliveryTimeViewBinding

    init {
        // Inflated without attaching, then added, so the inflated root sits as one nested child of
        // this view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.gse_module_home_screen_delivery_time_view, this, false)
        addView(view)
        val tvDeliveryTime = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_delivery_time)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_delivery_time)
            )
        // Callers set the delivery-time text through `binding.tvDeliveryTime`.
        binding = GseModuleHomeScreenDeliveryTimeViewBinding(view as ConstraintLayout, tvDeliveryTime)
    }

}
