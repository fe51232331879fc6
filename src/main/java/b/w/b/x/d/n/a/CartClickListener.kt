package b.w.b.x.d.n.a

import android.view.View
import androidx.fragment.app.Fragment
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity

/** The cart bar: hands the cart to the server and goes to the home screen's cart. */
class CartClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as DarkStoreActivity).submitCartToServer()
    }
}
