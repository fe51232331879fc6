/*
 * Click listener that moves the owning fragment's navigation up one destination. It throws if that
 * fragment is not inside a NavHost.
 */
package app.food.client.ui.view.darkstore.products

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The back arrow: back to the categories. */
class BackButtonClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
