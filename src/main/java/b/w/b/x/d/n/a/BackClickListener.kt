package b.w.b.x.d.n.a

import android.view.View
import androidx.fragment.app.Fragment

/** The header's back arrow: leaves the dark store. */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().finish()
    }
}
