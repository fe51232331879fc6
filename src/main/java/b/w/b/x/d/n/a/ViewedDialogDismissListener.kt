package b.w.b.x.d.n.a

import android.content.DialogInterface
import app.food.client.base.BaseFragment

/** The intro sheet is shown on the first visit only: closing it remembers it (dark_store_viewed). */
class ViewedDialogDismissListener(private val fragment: BaseFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.sessionManager.editor.putBoolean("dark_store_viewed", true).commit()
    }
}
