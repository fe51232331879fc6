package b.w.b.x.d.n.a

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lantevex.yassirfoodclient.ui.view.darkStore.categoryList.DarkStoreCategoriesFragment

/** The intro sheet's start button: the store is seen, the sheet closes. */
class ViewedDialogStartClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: DarkStoreCategoriesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.sessionManager.editor.putBoolean("dark_store_viewed", true).commit()
        dialog.dismiss()
    }
}
