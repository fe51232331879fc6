/*
 * Inflates chat_header into this ConstraintLayout and sets its header image from the drawable
 * resource id held by the ZendeskModule singleton.
 */
package com.melrivo.zendesk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lantevex.yassirfoodclient.R

class CustomHeader(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        val view = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // below can find headerImage.
        view.inflate(R.layout.chat_header, this)
        val ivHeaderImg =
            findViewById<ImageView>(R.id.headerImage)!!

        // ZendeskModule must be initialized before this view is built, and its headerImageRes must
        // be non-null, or construction throws.
        val module = ZendeskModule.instance ?: throw RuntimeException("zendesk module isn't initialized yet.")
        val option = module.headerImageRes!!
        ivHeaderImg.setImageDrawable(ContextCompat.getDrawable(context, option))
    }
}
