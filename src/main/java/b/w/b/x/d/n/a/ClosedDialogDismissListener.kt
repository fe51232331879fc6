package b.w.b.x.d.n.a

import android.content.DialogInterface
import app.food.client.base.BaseFragment

/** The closed-store sheet is shown once: closing it remembers that (dark_store_closed). */
class ClosedDialogDismissListener(private val fragment: BaseFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.sessionManager.saveDarkStoreClosedState(true)
    }
}
