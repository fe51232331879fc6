package app.food.client.ui.view.darkstore.products

import android.view.View
import androidx.fragment.app.Fragment
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity

/** The cart bar: hands the cart to the server and goes to the home screen's cart. */
class CartInfoClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as DarkStoreActivity).submitCartToServer()
    }
}
