package b.w.b.x.d.n.a

import android.view.View
import androidx.fragment.app.Fragment

/** The soon-opening view's button: back to where the user came from. */
class SoonOpeningActionListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().finish()
    }
}
