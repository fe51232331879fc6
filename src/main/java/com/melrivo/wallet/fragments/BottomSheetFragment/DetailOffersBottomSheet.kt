/*
 * Shows one wallet offer in a bottom sheet and lets the user buy it. onCreateView fills in the
 * availability days, the localized name and conditions, the price button and an advantages list.
 * Tapping the button locks it and sends the offer id with the Utils coordinates through
 * ApiInterface.SetOffers. A body with a non-null id opens the success sheet, logs analytics,
 * passes the new balance to mycallbackBalance and dismisses this sheet. Every other outcome
 * unlocks the button through resetBuyButton and opens the error sheet.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrivo.analytics.MelrivoEvent
import com.melrivo.android.chat.R
import com.melrivo.wallet.adapters.AvantagesAdapter
import com.melrivo.wallet.entities.OffersR
import com.melrivo.wallet.entities.ResponseByOffer
import com.melrivo.wallet.entities.locations
import com.melrivo.wallet.new_utils.callAnalyticsEvent
import com.melrivo.wallet.server.Api
import com.melrivo.wallet.server.ApiInterface
import com.melrivo.wallet.utils.MycallbackBalance
import com.melrivo.wallet.utils.Utils
import com.lantevex.yassirfoodclient.R as FoodR
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is used only to read the persisted language. mycallbackBalance receives the balance
 * string after a successful purchase.
 */
class DetailOffersBottomSheet(val offersRS: OffersR, @JvmField val context: Context, val mycallbackBalance: MycallbackBalance) : BottomSheetDialogFragment() {

    /**
     * Inside this class, `activity` refers to this field, which is the sheet itself and not the
     * host activity. getActivity() is called explicitly wherever the host is needed.
     */
    @JvmField
    var activity: DetailOffersBottomSheet = this
    /**
     * Assigned in onCreateView. resetBuyButton and the request callbacks rely on that having
     * happened, which holds because they run only after a tap.
     */
    lateinit var btn_by_offer: TextView
    /**
     * Holds the HTML "bold condition label + description" for the chosen language. It stays null
     * when the language is not en, fr or ar.
     */
    var sourceString: String? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(FoodR.layout.detail_offes_botttomsheet, container, false);

        val recyclerview_avantages: RecyclerView = view.findViewById(FoodR.id.recyclerview_avantages)!!
        Utils.setNavigationBarColor(activity);

        var bar_title: TextView = view.findViewById(FoodR.id.title_toolbar_bottomsheet)!!
        bar_title.setText(FoodR.string.forfait)
        // The white navigation bar is applied only on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            Utils.setWhiteNavigationBar(requireDialog())

        var rv_forfait: RelativeLayout = view.findViewById(FoodR.id.rv_forfait)!!;
        var ln_first_use: LinearLayout = view.findViewById(FoodR.id.ln_first_use)!!;
        var ln_credit_inssufisante: LinearLayout = view.findViewById(FoodR.id.ln_credit_inssufisante)!!;

        var txt_date_exp_card: TextView = view.findViewById(FoodR.id.txt_date_exp_card)!!
        var img_exit: ImageView = view.findViewById(FoodR.id.img_exit)!!

        img_exit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.dismiss()

            }
        });

        /** set Date expire offering   **/
        var txt_avai_nbrd = getString(FoodR.string.available) + " " + offersRS.duration + " " + getString(FoodR.string.days);
        txt_date_exp_card.text = txt_avai_nbrd;


        /** btn_by_offer buys the offer  **/

        var colorBg = offersRS.colors.primary
        colorBg = colorBg.replace("#", "#1A")

        btn_by_offer = view.findViewById(FoodR.id.btn_by_offer)!!
        btn_by_offer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Locks and dims the button so a second tap cannot send another purchase while
                // this one is pending. resetBuyButton reverses this on every failure path.
                btn_by_offer.setEnabled(false);
                btn_by_offer.setClickable(false);
                btn_by_offer.setAlpha(.5f);
                btn_by_offer.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

                // The loading icon is drawn as the left compound drawable until the button is
                // reset or the sheet is dismissed.
                var icon = getContext()!!.getResources().getDrawable(R.drawable.action_icn_loading)
                btn_by_offer.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                val method = Api.getRetrofitClient().create(ApiInterface::class.java)
                val data = locations()
                val localisation = HashMap<String, String>()
                // Coordinates are sent as strings under the keys "lat" and "lng", together with
                // the offer id.
                localisation.put("lat", Utils.latitude.toString())
                localisation.put("lng", Utils.longitude.toString())
                data.offerId = offersRS.id
                data.localisation = localisation
                // enqueue is asynchronous. On Android, Retrofit delivers both callbacks on the
                // main thread.
                val call = method.SetOffers(data)
                call.enqueue(object : Callback<ResponseByOffer>{

                    override fun onFailure(call: Call<ResponseByOffer>, t: Throwable) {
                        // The sheet may have been dismissed before the reply arrives. Returning
                        // here keeps the view and getFragmentManager()!! from being used once the
                        // fragment is detached.
                        if (!isAdded) return
                        resetBuyButton()
                        var errorBtmSheetOffer = ErrorBottomSheetOffer(offersRS)
                        errorBtmSheetOffer.show(getFragmentManager()!!, errorBtmSheetOffer.tag)
                    }

                    override fun onResponse(call: Call<ResponseByOffer>, response: Response<ResponseByOffer>){
                        if (!isAdded) return
                        // A purchase counts as successful only if the body exists and carries a
                        // non-null id. An HTTP error with no body and a body without an id both
                        // take the error path.
                        if (response?.body() != null) {
                            var responseByOffer: ResponseByOffer = response.body()!!
                            if (responseByOffer.id != null) {
                                var sucsBottomSheetOffer = SuccesBottomSheetOffer(offersRS)
                                sucsBottomSheetOffer.show(getFragmentManager()!!, sucsBottomSheetOffer.tag)

                                // Runs the remaining steps as a later message on this thread's
                                // queue instead of inline, after the success sheet has been asked
                                // to show.
                                val handler = Handler()
                                handler.postDelayed(Runnable {
                                    val fragmentActivity: FragmentActivity? = getActivity()
                                    val analyticsEventParams = HashMap<String, String>()
                                    // The activation event is sent with an empty parameter map and
                                    // needs the host activity to be present.
                                    callAnalyticsEvent(
                                        MelrivoEvent.WALLET_BUNDLE_ACTIVATION,
                                        analyticsEventParams,
                                        fragmentActivity!!
                                    )
                                    mycallbackBalance.updateBalance(responseByOffer.balanceAmount.toString())
                                    getActivity()!!.overridePendingTransition(
                                        FoodR.anim.mainfadein,
                                        FoodR.anim.splashfadeout
                                    );
                                    // Dismisses only this sheet. The success sheet opened above is
                                    // a separate fragment and stays up.
                                    activity?.dismiss()

                                }, 0)


                            } else {
                                resetBuyButton()
                                var errorBtmSheetOffer = ErrorBottomSheetOffer(offersRS)
                                errorBtmSheetOffer.show(getFragmentManager()!!, errorBtmSheetOffer.tag)
                            }
                        } else {
                            resetBuyButton()
                            var errorBtmSheetOffer = ErrorBottomSheetOffer(offersRS)
                            errorBtmSheetOffer.show(getFragmentManager()!!, errorBtmSheetOffer.tag)
                        }
                    }

                });

            }
        });

        // For example, an offerPrice of 500 gives "<achete_a> 500 DA".
        btn_by_offer.setText(getString(FoodR.string.achete_a) + " " + offersRS.offerPrice + " DA")

        var txt_name_offer: TextView = view.findViewById(FoodR.id.txt_name_offer)!!
        // Assigns the same value the field already held from its initializer.
        activity = this;

        val txteee: TextView = view.findViewById(FoodR.id.txteee)!!



        var strCond = getString(FoodR.string.condition_used)
        // The persisted language code picks which translation of the name and description is
        // shown. Any other value leaves the name unset.
        var lang: String? = Utils.getPersistedData(context)
        // Color.parseColor throws on a malformed colour string. Any exception in this block is
        // caught here, so the views not yet set keep their layout defaults.
        try {
            when (lang) {
                "en" -> {
                    // For example, "<b>" + label + "</b> " + description renders the condition
                    // label in bold, followed by the English text.
                    sourceString = "<b>" + strCond + "</b> " + offersRS.description.en
                    txteee.setText(Html.fromHtml(sourceString))
                    var displayAdvantages = ArrayList<Any>()
                    txt_name_offer.setTextColor(Color.parseColor(offersRS.colors.primary))
                    txt_name_offer.setText(offersRS.name.en)
                    displayAdvantages.addAll(offersRS.displayAdvantages.en)
                }
                "fr" -> {
                    sourceString = "<b>" + strCond + "</b> " + offersRS.description.fr
                    var displayAdvantages = ArrayList<Any>()
                    txt_name_offer.setTextColor(Color.parseColor(offersRS.colors.primary))
                    txt_name_offer.setText(offersRS.name.fr)
                    displayAdvantages.addAll(offersRS.displayAdvantages.fr)
                }
                "ar" -> {
                    sourceString = "<b>" + strCond + "</b> " + offersRS.description.ar
                    var displayAdvantages = ArrayList<Any>()
                    txt_name_offer.setTextColor(Color.parseColor(offersRS.colors.primary))
                    txt_name_offer.setText(offersRS.name.ar)
                    displayAdvantages.addAll(offersRS.displayAdvantages.ar)
                }
            }
            // Applies the description HTML for whichever language branch ran.
            txteee.setText(Html.fromHtml(sourceString))
        } catch (e: Exception) {

        }

        // Only the French list's size decides whether the advantages list is shown. The adapter
        // receives the whole offer, not one language's list.
        var list_size_advantages: Int = offersRS.displayAdvantages.fr.size

        if (list_size_advantages != 0) {
            val adapter = AvantagesAdapter(offersRS, getContext())
            val flexboxLayoutManager = FlexboxLayoutManager(getContext())
            // Advantages are laid out in a row, centered both along the row and across it.
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.justifyContent = JustifyContent.CENTER
            flexboxLayoutManager.alignItems = AlignItems.CENTER
            recyclerview_avantages.layoutManager = flexboxLayoutManager
            recyclerview_avantages.adapter = adapter
        }

        return view;
    }

    /**
     * Restores the enabled, clickable and full-opacity state set on tap and removes the loading
     * icon. The tint list set on tap is left unchanged.
     */
    private fun resetBuyButton() {
        btn_by_offer.setEnabled(true)
        btn_by_offer.setClickable(true)
        btn_by_offer.setAlpha(1f)
        btn_by_offer.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }


}
