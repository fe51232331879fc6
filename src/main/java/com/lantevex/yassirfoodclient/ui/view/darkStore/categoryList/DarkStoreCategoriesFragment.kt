/*
 * Builds the dark store's category list screen from details that the host DarkStoreActivity reads
 * off its intent. With a non-empty store id it posts a categories request answered by
 * ApiResponseListener, and it shows either a first-visit bottom sheet or the closed-store dialog.
 * In that case it also fills a cart summary bar from the cart manager; with an empty id it swaps
 * the list for a soon-opening view. onAction, given a DarkStoreCategory, navigates to the products
 * screen with the category list and the tapped position. The view setup casts requireActivity() to
 * DarkStoreActivity, so the fragment works only inside that activity.
 */
package com.lantevex.yassirfoodclient.ui.view.darkStore.categoryList

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.food.client.base.BaseFragment
import com.android.volley.Request
import com.lantevex.yassirfoodclient.base.ActionHandler
import b.w.b.x.a.ApiClient
import app.food.client.ui.model.DarkStoreCategory
import b.w.b.x.d.n.a.ApiResponseListener
import b.w.b.x.d.n.a.BackClickListener
import b.w.b.x.d.n.a.CartClickListener
import b.w.b.x.d.n.a.ClosedDialogDismissListener
import b.w.b.x.d.n.a.DialogStartClickListener
import b.w.b.x.d.n.a.SoonOpeningActionListener
import b.w.b.x.d.n.a.ViewedDialogDismissListener
import b.w.b.x.d.n.a.ViewedDialogStartClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.transition.MaterialFadeThrough
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity
import java.text.DecimalFormat

class DarkStoreCategoriesFragment : BaseFragment(), ActionHandler {
    lateinit var rootView: View
    /**
     * onAction reads categories to find the tapped item's position; while it is null, the position
     * passed on is null too.
     */
    var categories: ArrayList<DarkStoreCategory>? = null
    var apiClient: ApiClient? = null

    var handler: Handler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.dark_store_categories_fragment, container, false)

            // An empty display name leaves the layout's own title text; getDisplayName throws if
            // the extra is missing.
            if (!(requireActivity() as DarkStoreActivity).getDisplayName().equals("", true)) {
                rootView.findViewById<TextView>(R.id.serviceTitle)!!.text = (requireActivity() as DarkStoreActivity).getDisplayName()
            }
                    // An empty store id skips loading entirely and shows the soon-opening view in
                    // the else branch below.
                    if (!(requireActivity() as DarkStoreActivity).getStoreId().equals("", true)) {
                        rootView.findViewById<TextView>(R.id.darkStore_estimated_delivery_time)!!.text =
                            (requireActivity() as DarkStoreActivity).getDeliveryTime()

                        val params = HashMap<String, String>()
                        // darkstore_id is sent only when an address is selected; otherwise the
                        // request goes out with empty params.
                        if (sessionManager.selectedAddress != null) {
                            params["darkstore_id"] = (requireActivity() as DarkStoreActivity).getStoreId()
                        }
                        Log.i("darkStoreID", (requireActivity() as DarkStoreActivity).getStoreId())
                        apiRequest.sendRequest(
                            "${getString(R.string.BASE_URL)}${getString(R.string.DARK_STORE_CATEGORIES)}",
                            Request.Method.POST,
                            params,
                            ApiResponseListener(this)
                        )

                        // A failed preference read counts as not viewed, so the introduction sheet
                        // is shown.
                        val isDarkStoreViewed = try {
                            sessionManager.preferences.getBoolean("dark_store_viewed", false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                // The first-visit sheet and the closed dialog are exclusive on this pass, and the
                // closed dialog is considered only when dark_store_viewed is already true. The
                // sheet's text uses getDeliveryTime()!!, so a missing delivery_time extra throws
                // here.
                if (!isDarkStoreViewed) {
                    val bottomSheetDialog = BottomSheetDialog(
                        requireActivity() as DarkStoreActivity,
                        R.style.BottomSheetDialogTheme
                    )
                    bottomSheetDialog.setContentView(R.layout.fragment_dark_store_dialog)
                    bottomSheetDialog.findViewById<TextView>(R.id.time_feature_message)!!.text =
                        "${getString(R.string.darkStore_time_feature_message1)}" +
                                " ${(requireActivity() as DarkStoreActivity).getDeliveryTime()!!} " +
                                getString(R.string.darkStore_time_feature_message2)
                    bottomSheetDialog.findViewById<Button>(R.id.start_button)!!
                        .setOnClickListener(ViewedDialogStartClickListener(bottomSheetDialog, this))
                    bottomSheetDialog.setOnDismissListener(ViewedDialogDismissListener(this))
                    bottomSheetDialog.show()
                }else {
                            showClosedDialog()
                        }
                // The closed warning is shown whenever orders are accepted while closed,
                // independent of the dialogs above.
                if ((requireActivity() as DarkStoreActivity).isAcceptOrdersWhenClosed()) {
                    rootView.findViewById<LinearLayout>(R.id.dark_store_closed_waring)!!
                        .visibility = View.VISIBLE
                }

                        val df = DecimalFormat("0.00")
                        val gSaverCart = cartManager.getCartItems()

                        // Sums quantities and total prices over all cart lines; for quantities "2"
                        // and "1" with totals 3.5 and 1.25, ss is 3 and sp is 4.75, shown as "3
                        // <items text> 4.75" plus the currency symbol. Both fields must parse as
                        // numbers.
                        if (gSaverCart.size > 0) {
                            var ss = 0
                            var sp = 0f
                            for (b in gSaverCart.indices) {
                                ss += gSaverCart[b].quantity.toInt()
                                sp += gSaverCart[b].totalPrice.toFloat()
                            }

                            // A total quantity of exactly one takes the singular label; any other
                            // count, including zero from zero-quantity lines, takes the plural.
                            if (ss == 1)
                                rootView.findViewById<TextView>(R.id.cart_state_receipt)!!.text =
                                    "$ss ${resources.getString(R.string.item_TXT_slash)} ${df.format(
                                        sp)} $currencySymbol"
                            else
                                rootView.findViewById<TextView>(R.id.cart_state_receipt)!!.text =
                                    "$ss ${resources.getString(R.string.items_TXT_slash)} ${df.format(sp)} $currencySymbol"


                            // Only a hidden bar is revealed and animated, so a bar that is already
                            // visible does not slide up again.
                            if (rootView.findViewById<LinearLayout>(R.id.cart_state_LAY)!!.visibility == View.GONE) {
                                rootView.findViewById<LinearLayout>(R.id.cart_state_LAY)!!.visibility =
                                    View.VISIBLE
                                val bottomUp = AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.slide_up
                                )
                                rootView.findViewById<LinearLayout>(R.id.cart_state_LAY)!!
                                    .startAnimation(bottomUp)
                            }
                        }
                    } else {
                        // With no store id, the categories are hidden and the soon-opening panel's
                        // button gets a listener holding this fragment.
                        rootView.findViewById<Group>(R.id.categories_LAY)!!.visibility = View.GONE
                        rootView.findViewById<View>(R.id.dark_store_soon_opening)!!.visibility =
                            View.VISIBLE
                        rootView.findViewById<View>(R.id.dark_store_soon_opening)!!
                            .findViewById<Button>(R.id.soon_opening_action)!!
                            .setOnClickListener(SoonOpeningActionListener(this))
                    }

                // The back and cart-bar listeners are set in both branches.
                rootView.findViewById<ImageView>(R.id.back_btn)!!.setOnClickListener(BackClickListener(this))
        rootView.findViewById<LinearLayout>(R.id.cart_state_LAY)!!.setOnClickListener(CartClickListener(this))
        return rootView
    }

    /**
     * Shows the closed-store sheet only when the dark_store_closed preference is false or
     * unreadable and the store accepts orders while closed. Its start button gets the dialog, and
     * its dismissal reports to this fragment.
     */
    private fun showClosedDialog() {
        val isDarkStoreClosed = try {
            sessionManager.preferences.getBoolean("dark_store_closed", false)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!isDarkStoreClosed){
            if ((requireActivity() as DarkStoreActivity).isAcceptOrdersWhenClosed()) {
                val bottomSheetDialog = BottomSheetDialog(
                    requireActivity() as DarkStoreActivity,
                    R.style.BottomSheetDialogTheme
                )
                bottomSheetDialog.setContentView(R.layout.fragment_dark_store_closed_dialog)
                bottomSheetDialog.findViewById<Button>(R.id.start_button)!!
                    .setOnClickListener(DialogStartClickListener(bottomSheetDialog))
                bottomSheetDialog.setOnDismissListener(ClosedDialogDismissListener(this))
                bottomSheetDialog.show()
            }
        }
    }

    // The cart's own currency symbol, or the user's one when the cart has none
    val currencySymbol: String
        get() = cartManager.restaurant.currency ?: sessionManager.user.currencySymbol

    /**
     * MaterialFadeThrough as the exit transition fades this screen out when another destination
     * replaces it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialFadeThrough()
    }

    /**
     * Ignores any argument that is not a DarkStoreCategory; indexOf uses equality, giving the
     * first equal entry's position or -1 if it is absent.
     */
    override fun onAction(argument: Any?) {
        if (argument is DarkStoreCategory) {
            val position = categories?.indexOf(argument)
            findNavController()
                .navigate(
                    R.id.action_darkStoreCategoryListFragment_to_darkStoreProductsFragment,
                    bundleOf("category_list" to categories, "position" to position)
                )
        }
    }
}
