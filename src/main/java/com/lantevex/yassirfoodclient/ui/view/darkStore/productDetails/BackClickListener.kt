/*
 * Sends the details page back up the navigation graph, through the fragment's own NavController.
 */
package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.view.View
import androidx.navigation.fragment.findNavController

/** The back arrow: back to the products. */
class BackClickListener(private val fragment: DarkStoreProductDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigateUp()
    }
}
