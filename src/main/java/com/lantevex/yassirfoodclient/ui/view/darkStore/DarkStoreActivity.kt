/*
 * Backs the dark store screens: it lazily caches store details read from the launching intent and,
 * on checkout, turns the cart into a form-encoded add-to-cart request. Each getter returns its
 * cached field or reads the matching extra once and stores it, so fragments can call them
 * repeatedly. submitCartToServer posts the flattened cart and resets the shared CartPriceState
 * amounts and codes. It then marks the dark store closed state in the session and hands control
 * back to HomeActivity, finishing this task's activities.
 */
package com.lantevex.yassirfoodclient.ui.view.darkStore

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.android.volley.Request
import app.food.client.network.ApiRequest
import app.food.client.base.BaseActivity2
import app.client.core.cart.CartPriceState
import app.food.client.models.BasePack
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.activities.HomeActivity
import org.json.JSONException
import org.json.JSONObject

class DarkStoreActivity : BaseActivity2() {
    private var storeId: String? = null
    private var displayName: String? = null
    private var acceptOrdersWhenClosed: Boolean? = null
    var _deliveryTime: String? = null
    var _storeName: String? = null
    var _storeImage: String? = null
    var sessionHolder: DarkStoreProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dark_store)
    }

    /**
     * Caches the extra on first read; apply returns the same Boolean it stores, and a missing
     * extra counts as false.
     */
    fun isAcceptOrdersWhenClosed(): Boolean {
        return acceptOrdersWhenClosed
            ?: intent.getBooleanExtra("acceptOrdersWhenClosed", false).apply {
                acceptOrdersWhenClosed = this
            }
    }

    /**
     * Throws a NullPointerException if display_name is missing, since the !! runs on the extra
     * itself.
     */
    fun getDisplayName(): String {
        return displayName ?: intent.getStringExtra("display_name").apply {
            displayName = this
        }!!
    }

    /**
     * Unlike the other getters this one may return null; a missing extra leaves the cache null, so
     * the intent is read again on each call.
     */
    fun getDeliveryTime(): String? {
        return _deliveryTime ?: intent.getStringExtra("delivery_time").apply {
            _deliveryTime = this
        }
    }

    /**
     * The store id comes from the ID extra and throws if it is absent; submitCartToServer and the
     * categories fragment both rely on it.
     */
    fun getStoreId(): String {
        return storeId ?: intent.getStringExtra("ID").apply {
            storeId = this
        }!!
    }

    /**
     * Keys follow nested bracket naming per cart index; for example one item with two addons
     * yields food[0][id], food[0][instruction], food[0][quantity], food[0][addons][0][_id] and
     * food[0][addons][1][_id].
     */
    fun submitCartToServer() {
        val cartItem = cartManager.getCartItems()
        val params = HashMap<String, String>()

        params["user_id"] = sessionManager.user.userId
        params["restaurant_id"] = getStoreId()

        if (cartItem.size > 0) {
            for (y in cartItem.indices) {
                params["food[$y][id]"] = cartItem[y].foodId
                params["food[$y][instruction]"] = cartItem[y].instruction
                params["food[$y][quantity]"] = cartItem[y].quantity

                // Zero means the field is unset, so maxQuantity and the unit block are sent only
                // when they are non-zero.
                if (cartItem[y].maxQuantity!=0){
                    params["food[$y][maxQuantity]"] = cartItem[y].maxQuantity.toString()
                }

                if (cartItem[y].quantityPerUnit!=0){
                    params["food[$y][quantityPerUnit]"] = cartItem[y].quantityPerUnit.toString()
                    params["food[$y][unit][code]"] = cartItem[y].unitCode
                    params["food[$y][unit][name]"] = cartItem[y].unitName
                }

                // addonsJson is parsed as a JSON array of addon id strings; null or empty skips
                // the addon keys entirely.
                if (cartItem[y].addonsJson != null && !cartItem[y].addonsJson.equals(
                        "",
                        true
                    )
                ) {
                    val addonsList = Gson().fromJson<ArrayList<String>>(
                        cartItem[y].addonsJson,
                        object : TypeToken<ArrayList<String>>() {}.type
                    )
                    if (addonsList.size > 0) {
                        for (z in addonsList.indices) {
                            params["food[$y][addons][$z][_id]"] = addonsList[z]
                        }
                    }
                }
                if (cartItem[y].basePacksJson != null && !cartItem[y].basePacksJson.equals(
                        "",
                        true
                    )
                ) {
                    val basePackList = Gson().fromJson<ArrayList<BasePack>>(
                        cartItem[y].basePacksJson,
                        object : TypeToken<ArrayList<BasePack>>() {}.type
                    )
                    if (basePackList.size > 0) {
                        for (z in basePackList.indices) {
                            params["food[$y][base_pack][$z][_id]"] = basePackList[z].id
                            // Sub-pack child ids are sent only when subPackJson is non-empty. Their
                            // indices come from subPacks.
                            if (!basePackList[z].subPackJson.equals("", true)) {
                                for (a in basePackList[z].subPacks.indices) {
                                    params["food[$y][base_pack][$z][sub_pack][$a][_id]"] =
                                        basePackList[z].subPacks[a].id
                                }
                            }
                        }
                    }
                }
            }
        }

        apiRequest.sendRequest(
            getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_ADD_CART_URL),
            Request.Method.POST, params, AddCartResponseListener()
        )

        // These resets run right after sendRequest returns; nothing here waits for
        // AddCartResponseListener, so the cart price state is cleared whatever the server answers.
        CartPriceState.discountAmount = "0.0"
        CartPriceState.vatAmount = "0.0"
        CartPriceState.promotionAmount = "0.0"
        CartPriceState.tippingAmount = "0.0"
        CartPriceState.packingCharge = "0.0"
        CartPriceState.feesAmount = "0.0"
        CartPriceState.couponAmount = "0.0"
        CartPriceState.billAmount = "0.0"
        CartPriceState.couponCode = ""
        CartPriceState.couponId = ""
        CartPriceState.promotionCode = ""
        CartPriceState.promotionId = ""

        sessionManager.saveDarkStoreClosedState(true)
        // REORDER_TO_FRONT reuses an existing HomeActivity instance if one is in the task, and
        // finishAffinity then closes this activity and those below it that share its affinity.
        startActivity(Intent(this, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        })
        finishAffinity()
    }

    /**
     * Logs the raw response and reads its status field without using it; malformed JSON only
     * prints a stack trace, and onError does nothing.
     */
    internal class AddCartResponseListener : ApiRequest.ApiCallback {
        override fun onSuccess(response: String) {
            Log.e("add", response)
            try {
                JSONObject(response).get("status").toString()
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        }

        override fun onError() {
        }
    }
}
