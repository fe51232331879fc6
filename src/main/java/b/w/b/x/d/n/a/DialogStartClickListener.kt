package b.w.b.x.d.n.a

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The sheet's start button closes the sheet. */
class DialogStartClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
